/*
 * Shows a paged list of action items and opens the tapped item's url in WebViewActivity. initView
 * builds the adapter before it starts observing, because handleResult writes into that lateinit
 * adapter. Pull-to-refresh and load-more only ask actionList for a page. The result comes back
 * through actionListData into handleResult, which replaces or extends the rows, updates the
 * refresh layout and sets the empty view.
 */
package com.braleno.taxipassenger.ui.fragment.action

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.concurrent.isNotBlankText
import app.map.helper.RefreshHelper
import app.map.helper.createObserver
import app.map.helper.showEmptyView
import app.network.Resource
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quadedex.respository.model.ActionListDataBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ad.AdViewModel
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.braleno.taxipassenger.ui.base.BaseFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_action_list.*

class ActionListFragment : BaseFragment(), OnRefreshLoadMoreListener, OnItemClickListener {
    // The view model is scoped to this fragment and is created on first access, which is the
    // observe call in observeData.
    private val adViewModelLazy = lazy { ViewModelProvider(this).get(AdViewModel::class.java) }
    private val adViewModel: AdViewModel by adViewModelLazy
    private lateinit var actionRvAdapter: ActionListRvAdapter


    override fun getLayoutId(): Int {
        return R.layout.fragment_action_list
    }

    override fun initView(rootView: View, saveInstanceState: Bundle?) {
        initRecyclerView()
        observeData()
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        actionRvAdapter = ActionListRvAdapter()
        recyclerView.adapter = actionRvAdapter
        actionRvAdapter.setOnItemClickListener(this)
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)
    }

    // Loading and success resources both go through handleResult, so a loading first page also
    // updates the list and the refresh state.
    private fun observeData() {
        adViewModel.actionListData
            .observe(this, createObserver(
                onLoading = { handleResult(it) },
                onSuccess = { handleResult(it) },
                showLoading = { it?.isSuccess() == true }
            ))
    }


    // A missing or blank url does nothing. Any exception thrown here, such as from getItem with a
    // stale position, is printed and not rethrown.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            val url = actionRvAdapter.getItem(position).url ?: return
            if (url.isNotBlankText()) {
                WebViewActivity.Launcher.start(requireContext(), url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleResult(result: Resource<List<ActionListDataBean>>) {
        // The first page replaces the list with the result. A later page appends its rows, and
        // null data adds nothing.
        if (result.state?.isFirstPage() == true) {
            actionRvAdapter.setNewInstance(result.data?.toMutableList())
        } else {
            actionRvAdapter.addData(result.data ?: arrayListOf())
        }
        // The refresh and load-more indicators follow result.state, so they stop once a page has
        // arrived.
        RefreshHelper.applyLoadState(smartRefreshLayout, result.state)
        // The empty view's retry action asks for the first page again, the same as a
        // pull-to-refresh.
        actionRvAdapter.showEmptyView(
            requireContext(),
            getString(R.string.empty_message_action),
            R.drawable.ic_no_data_activity
        ) { adViewModel.actionList.resetPage() }
    }

    // Pull to refresh: reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        adViewModel.actionList.resetPage()
    }

    // Load the next page
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        adViewModel.actionList.nextPage()
    }

    // This only calls super and adds no cleanup.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
