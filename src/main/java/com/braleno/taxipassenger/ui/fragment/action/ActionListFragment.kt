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
import f.m.a.b.d.a.f_2
import f.m.a.b.d.d.h_2
import kotlinx.android.synthetic.main.fragment_action_list.*

class ActionListFragment : BaseFragment(), h_2, OnItemClickListener {
    // The ViewModel is scoped to this fragment, not the activity, and is created on first access.
    private val adViewModelLazy = lazy { ViewModelProvider(this).get(AdViewModel::class.java) }
    private val adViewModel: AdViewModel by adViewModelLazy
    private lateinit var actionRvAdapter: ActionListRvAdapter


    override fun getLayoutId(): Int {
        return R.layout.fragment_action_list
    }

    // The adapter must exist before observing, because handleResult uses the lateinit
    // actionRvAdapter and would throw if data arrived first.
    override fun initView(rootView: View, saveInstanceState: Bundle?) {
        initRecyclerView()
        observeData()
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        actionRvAdapter = ActionListRvAdapter()
        recyclerView.adapter = actionRvAdapter
        actionRvAdapter.setOnItemClickListener(this)
        smartRefreshLayout.a(this)
    }

    private fun observeData() {
        adViewModel.actionListData
            .observe(this, createObserver(
                loading = { handleResult(it) },
                success = { handleResult(it) },
                statePredicate = { it?.isSuccess() == true }
            ))
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // A null url ends the click without opening anything. An out-of-range position throws
            // inside the try, and the exception is only printed.
            val url = actionRvAdapter.getItem(position).url ?: return
            if (url.isNotBlankText()) {
                WebViewActivity.Launcher.start(requireContext(), url)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleResult(result: Resource<List<ActionListDataBean>>) {
        // On a success state the list is replaced with the result. Any other state appends its
        // rows, and null data adds nothing.
        if (result.state?.isSuccess() == true) {
            actionRvAdapter.setNewInstance(result.data)
        } else {
            actionRvAdapter.addData(result.data ?: arrayListOf())
        }
        RefreshHelper.applyLoadState(smartRefreshLayout, result.state)
        // The empty view's retry action restarts the source from its first page.
        actionRvAdapter.showEmptyView(
            requireContext(),
            getString(R.string.empty_message_action),
            R.drawable.ic_no_data_activity
        ) { adViewModel.actionListSource.resetPage() }
    }

    // Pull to refresh: reload from the first page
    override fun a(refreshLayout: f_2) {
        adViewModel.actionListSource.resetPage()
    }

    // Load the next page
    override fun b(refreshLayout: f_2) {
        adViewModel.actionListSource.nextPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
