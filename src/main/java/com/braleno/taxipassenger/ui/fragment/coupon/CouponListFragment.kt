/*
 * Shows one tab of coupons from the CouponViewModel that is shared with the host activity.
 * newInstance picks the tab through a type argument. All setup runs in onLazyLoad, because
 * initView is empty: it gets the view model, reads type, calls loadTab, then builds the list and
 * observes. That order matters because initList and handleCouponResult depend on couponVm and
 * couponAdapter. When intentData.selectable is set, a tap toggles one selected coupon code, and
 * confirm posts it in a SelectCouponEvent and closes the activity.
 */
package com.braleno.taxipassenger.ui.fragment.coupon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.concurrent.isNotBlankText
import app.concurrent.show
import app.map.helper.EmptyViewHelper
import app.map.helper.RefreshHelper
import app.map.helper.createObserver
import app.network.Resource
import app.util.ToastUtil.showFragmentToast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quadedex.respository.eventbus.AppEvent
import com.quadedex.respository.eventbus.SelectCouponEvent
import com.quadedex.respository.model.CouponItemBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.ui.activity.coupon.CouponRvAdapter
import com.braleno.taxipassenger.ui.activity.coupon.CouponViewModel
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.braleno.taxipassenger.ui.base.BaseLazyFragment
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_coupon_list.*

class CouponListFragment : BaseLazyFragment(), OnRefreshLoadMoreListener, OnItemClickListener {
    // The tab index is read from the arguments and is 0 when none was given.
    private var type: Int = 0
    private lateinit var couponVm: CouponViewModel
    private lateinit var couponAdapter: CouponRvAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_coupon_list
    }

    override fun initView(rootView: View, saveInstanceState: Bundle?) {

    }

    override fun onLazyLoad() {
        // The view model is scoped to the activity, so every coupon tab reads the same intentData
        // and the same per-tab sources.
        couponVm = ViewModelProvider(requireActivity()).get(CouponViewModel::class.java)
        type = arguments?.getInt(BUNDLE_TYPE) ?: 0
        couponVm.loadTab(type)
        // A non-blank intentData.title turns off load-more for this tab.
        if (couponVm.intentData.title.isNotBlankText()) {
            smartRefreshLayout.setEnableLoadMore(false)
        }
        initList()
        observeCoupons()
    }

    // The help header is inflated without a parent. headerWithEmptyEnable keeps it visible while
    // the empty view is shown, and its link opens the coupon use-rule page.
    private fun addUseRuleHeader() {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_coupon_use_help, null)
        couponAdapter.headerWithEmptyEnable = true
        couponAdapter.addHeaderView(view)

        view.findViewById<TextView>(R.id.tv_use_rule).setOnClickListener {
            WebViewActivity.Launcher.start(requireContext(), CommonUrl.Web.couponUseRule)
        }
    }

    private fun initList() {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        couponAdapter = CouponRvAdapter()
        // The adapter starts with the coupon id already chosen by the caller, so that coupon is
        // marked selected on the first bind.
        couponAdapter.selectedCouponId = couponVm.intentData.selectedCouponId
        recyclerView.adapter = couponAdapter
        couponAdapter.setOnItemClickListener(this)
        smartRefreshLayout.setOnRefreshLoadMoreListener(this)

        addUseRuleHeader()

        // The confirm bar is shown only when coupons can be selected.
        val showBottom = couponVm.intentData.selectable
        rl_bottom.show(showBottom)
        tv_confirm.setOnClickListener {
            // The event carries whatever the adapter currently reports as selected, then the
            // activity finishes.
            AppEvent.bus.post(SelectCouponEvent(couponAdapter.getSelectedCoupon()))
            requireActivity().finish()
        }
    }


    private fun observeCoupons() {
        couponVm.getResultByTab(type).observe(
            this,
            createObserver(
                onLoading = {
                    handleCouponResult(it)
                },
                onSuccess = {
                    handleCouponResult(it)
                },
                showLoading = { false }
            ))
    }

    // Taps are ignored unless selection is enabled. A coupon can be picked only if its code is
    // non-blank, it is unused and it is valid; otherwise a toast is shown.
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!couponVm.intentData.selectable) return
        val coupon = couponAdapter.getItem(position)
        val isValidCoupon = coupon.couponCode.isNotBlankText() && !coupon.isUsed && coupon.isValid

        // 可用优惠券 支持选择
        if (isValidCoupon) {
            // Tapping the selected coupon again clears the selection and redraws only that row.
            // The adapter position counts header rows, so with one header, data position 2 is row
            // 3.
            if (coupon.couponCode == couponAdapter.selectedCouponId) {
                couponAdapter.selectedCouponId = null
                couponAdapter.notifyItemChanged(position + couponAdapter.headerLayoutCount)
            } else {
                couponAdapter.selectedCouponId = coupon.couponCode
                // The previously selected row's position is not kept, so every row is rebound to
                // clear its old mark.
                couponAdapter.notifyDataSetChanged()
            }
        } else {
            showFragmentToast(this, "该券已使用或无效")
        }
    }

    // Pull to refresh: reload from the first page
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // getSourceByTab can return null, in which case refresh does nothing.
        couponVm.getSourceByTab(type)?.resetPage()
    }

    // Load the next page
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Like refresh, this does nothing when the tab has no source.
        couponVm.getSourceByTab(type)?.nextPage()
    }

    private fun handleCouponResult(result: Resource<List<CouponItemBean>>) {
        // The first page replaces the list (its LOADING clears it); later pages are appended.
        if (result.state?.isFirstPage() == true) {
            // Only tab 0 asks for a re-layout of the fragment view before its first page replaces
            // the rows.
            if (type == 0) {
                view?.requestLayout()
            }
            // setNewInstance with null data leaves the adapter with no rows, which lets the empty
            // view appear.
            couponAdapter.setNewInstance(result.data?.toMutableList())
        } else {
            // A later page's LOADING has null data and leaves the list unchanged.
            result.data?.let {
                couponAdapter.addData(it)
            }
        }
        RefreshHelper.applyLoadState(smartRefreshLayout, result.state)
        // The true flag is passed to EmptyViewHelper together with the adapter. The retry action
        // reloads this tab's first page.
        EmptyViewHelper.showEmptyView(
            couponAdapter, requireContext(),
            getString(R.string.empty_message_coupon),
            R.drawable.ic_no_data_coupon, true
        ) { couponVm.getSourceByTab(type)?.resetPage() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // newInstance stores type in the fragment arguments, which Android restores when the fragment
    // is recreated, so onLazyLoad still reads the right tab.
    companion object Factory {
        private const val BUNDLE_TYPE = "BUNDLE_TYPE"
        fun newInstance(type: Int): CouponListFragment {
            val fragment = CouponListFragment()
            val bundle = Bundle()
            bundle.putInt(BUNDLE_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
