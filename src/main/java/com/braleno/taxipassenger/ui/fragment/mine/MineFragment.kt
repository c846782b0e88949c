/*
 * Shows the passenger's profile screen: a header with the app version and the masked phone number
 * of the stored user, a menu list supplied by MineViewModel and shown through MineRvAdapter, and a
 * clause link that opens a web page. initView runs three setup steps, and each one looks up views
 * through requireView(), so they need the fragment view to exist already. A tap on a menu row
 * comes back through onItemClick. That method passes the bound MineItemBean to handleMenuClick,
 * where the item's type code picks the screen to open.
 */
package com.braleno.taxipassenger.ui.fragment.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppInfoUtil
import app.util.NumberUtils
import app.map.helper.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quadedex.respository.model.UserInfoBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.data.MineItemBean
import com.braleno.taxipassenger.fresco.FrescoImageView
import com.braleno.taxipassenger.ui.activity.complanint.ComplanintActivity
import com.braleno.taxipassenger.ui.activity.coupon.CouponActivity
import com.braleno.taxipassenger.ui.activity.feedback.FeedBackActivity
import com.braleno.taxipassenger.ui.activity.settings.SettingsActivity
import com.braleno.taxipassenger.ui.activity.trip.MyTripActivity
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.braleno.taxipassenger.ui.base.BaseFragment

class MineFragment : BaseFragment(), OnItemClickListener {


    /**
     * Created on first use and scoped to this fragment through ViewModelProvider(this), so every
     * access returns the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(MineViewModel::class.java)
    }


    private var userInfo: UserInfoBean? = null


    private lateinit var mineAdapter: MineRvAdapter


    override fun initView(view: View, savedInstanceState: Bundle?) {
        setupHeader()
        setupRecyclerView()
        setupClauseClick()
    }

    private fun setupRecyclerView() {
        mineAdapter = MineRvAdapter()

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@MineFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mineAdapter
        // The click listener is registered before setList, and setList fills the adapter with a
        // list that the view model builds new on each call.
        mineAdapter.setOnItemClickListener(this)
        mineAdapter.setList(viewModel.getMenuItems())
    }


    private fun setupHeader() {
        // The version label is the localized prefix string followed directly by the version name,
        // with no separator added here.
        requireView().findViewById<TextView>(R.id.tv_version).text =
            getString(R.string.update_apv_version) + AppInfoUtil.getVersionName(requireContext())

        requireView().findViewById<FrescoImageView>(R.id.riv_user_icon).apply {
            ImageLoader.loadImageToUserAvatar(this, "")
        }
        userInfo = viewModel.getUserInfo()
        // Runs only when the store returned a user; otherwise the name TextView keeps the text
        // from the layout. The phone number is masked before it is shown.
        userInfo?.apply {
            requireView().findViewById<TextView>(R.id.tv_user_name).text =
                NumberUtils.instance.maskPhoneNumber(phone)
        }

    }


    private fun setupClauseClick() {
        requireView().findViewById<TextView>(R.id.tv_clause).setOnClickListener {
            CommonUrl.Web.apply {

                WebViewActivity.start(requireContext(), CommonUrl.Web.agreementDocument)
            }
        }
    }


    override fun getLayoutId() = R.layout.fragment_mine


    /**
     * The type check also casts the adapter, so getItem returns a MineItemBean; clicks from any
     * other adapter are ignored.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (adapter is MineRvAdapter) {
            handleMenuClick(adapter.getItem(position))
        }
    }


    /**
     * Each type code maps to one destination, and codes without a branch fall through the when and
     * do nothing. Codes 2 and 3 both open the web view and differ only in the URL taken from
     * CommonUrl.Web.
     */
    fun handleMenuClick(item: MineItemBean) {
        when (item.type) {
            0 -> MyTripActivity.start(requireContext(), false)
            1 -> CouponActivity.start(requireContext())
            2 -> WebViewActivity.start(
                requireContext(),
                CommonUrl.Web.safeCenter
            )

            3 -> WebViewActivity.start(
                requireContext(),
                CommonUrl.Web.customerService
            )
            //意见反馈
            4 -> FeedBackActivity.start(requireContext())

            5 -> SettingsActivity.start(requireContext())

            6 -> ComplanintActivity.launcher.start(
                requireContext(),
                true,
                null
            )
        }
    }

}
