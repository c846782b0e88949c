/*
 * Shows the path entries from CustomPathViewModel in a two-column grid. A tap opens the tapped
 * item's url in WebViewActivity. The adapter is built in initView, so click handling depends on
 * initRecyclerView having run first.
 */
package com.braleno.taxipassenger.ui.fragment.custompath

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.braleno.taxipassenger.ui.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_custom_path.*

class CustomPathFragment : BaseFragment(), OnItemClickListener {
    // The view model is created on first access and scoped to this fragment, so it survives
    // configuration changes.
    private val viewModelLazy: Lazy<CustomPathViewModel> = lazy {
        ViewModelProvider(this).get(CustomPathViewModel::class.java)

    }

    fun getViewModel(): CustomPathViewModel = viewModelLazy.value

    override fun getLayoutId() = R.layout.fragment_custom_path

    // This is assigned only in initRecyclerView. Reading it before initView has run throws
    // UninitializedPropertyAccessException.
    lateinit var customAdapter: CustomPathAdapter

    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun initRecyclerView() {
        // With two columns, the four entries fill two rows.
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        // getPathItems returns a new list on each call, and the adapter keeps that list as its
        // data.
        customAdapter = CustomPathAdapter(getViewModel().getPathItems())
        recyclerView.adapter = customAdapter
        customAdapter.setOnItemClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // requireContext throws when the fragment is detached, and the item lookup can also fail.
        // Either exception is printed and the tap does nothing.
        try {
            WebViewActivity.start(requireContext(), customAdapter.getItem(position).url)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
