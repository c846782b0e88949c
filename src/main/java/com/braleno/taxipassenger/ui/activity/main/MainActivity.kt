package com.braleno.taxipassenger.ui.activity.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.map.helper.createObserver
import app.ui.loading.ActivityTracker
import app.user.session.UserSession
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ad.AdViewModel
import com.braleno.taxipassenger.data.MainMoreTabItemBean
import com.braleno.taxipassenger.dialog.HomeBannerAdDialog
import com.braleno.taxipassenger.jmessage.ui.fragment.ChatListFragment
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import com.braleno.taxipassenger.ui.activity.main.adapter.MainTabMoreAdapter
import com.braleno.taxipassenger.ui.activity.main.adapter.MainVpAdapter
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.braleno.taxipassenger.ui.fragment.mainmap.MainMapFragment
import com.braleno.taxipassenger.ui.fragment.mine.MineFragment
import com.braleno.taxipassenger.ui.fragment.other.EmptyFragment
import com.quadedex.respository.eventbus.AppEvent
import com.quadedex.respository.eventbus.MainTabEvent
import com.quadedex.respository.eventbus.RequestFailEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home screen. The AMap map (mapFragment) lies under a pager of tab fragments: the home map
 * overlay, messages, a placeholder and "mine", chosen from the tab strip at the bottom. Also
 * shows the home banner popup and sends the user to login when the server reports the login
 * expired.
 */
class MainActivity : BaseActivity() {

    private val adViewModel: AdViewModel by lazy {
        ViewModelProvider(this).get(AdViewModel::class.java)
    }

    private lateinit var tabItems: List<MainMoreTabItemBean>
    private lateinit var tabAdapter: MainTabMoreAdapter

    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        AppEvent.bus.register(this)
        tabItems = listOf(
            MainMoreTabItemBean(getString(R.string.main_tab_home), R.drawable.ic_main_tab_home, MainMapFragment.create()),
            MainMoreTabItemBean(getString(R.string.main_tab_message), R.drawable.ic_main_tab_message, ChatListFragment()),
            MainMoreTabItemBean(getString(R.string.main_tab_more), R.drawable.ic_main_tab_more, EmptyFragment()),
            MainMoreTabItemBean(getString(R.string.main_tab_mine), R.drawable.ic_main_tab_mine, MineFragment())
        )
        val viewPager = findViewById<ViewPager>(R.id.vp_main)
        // Every page stays alive, so the map tab keeps its state while another tab is shown.
        viewPager.offscreenPageLimit = tabItems.size
        viewPager.adapter = MainVpAdapter(tabItems, supportFragmentManager)

        val tabStrip = findViewById<RecyclerView>(R.id.rv_main_tab)
        tabStrip.layoutManager = GridLayoutManager(this, tabItems.size)
        tabAdapter = MainTabMoreAdapter()
        tabAdapter.setOnItemClickListener { _, _, position -> selectTab(position) }
        tabStrip.adapter = tabAdapter
        tabAdapter.setNewInstance(tabItems.toMutableList<MainMoreTabItemBean?>())
        tabStrip.post { selectTab(viewPager.currentItem) }

        observeBanner()
    }

    /** Shows the tab's page; the map under the pager is shown only with the home map tab. */
    fun selectTab(position: Int) {
        if (position !in tabItems.indices) return
        findViewById<ViewPager>(R.id.vp_main).currentItem = position
        findViewById<View>(R.id.fl_map).visibility =
            if (tabItems[position].fragment is MainMapFragment) View.VISIBLE else View.INVISIBLE
        for (i in tabItems.indices) {
            tabAdapter.getViewByPosition(i, R.id.tabCenter)?.isSelected = i == position
        }
    }

    /**
     * The popup list is asked for only as often as the stored rule allows ("1": once a day). The
     * first item's rule is stored for the next start, and today is marked as shown.
     */
    private fun observeBanner() {
        adViewModel.bannerNewData.observe(this, createObserver(onSuccess = { result ->
            val items = result.data
            if (!items.isNullOrEmpty()) {
                items[0].rule?.let { adViewModel.updateRule(it) }
                adViewModel.markAdShownToday()
                HomeBannerAdDialog.Builder(this, items).showBanner()
            }
        }, showLoading = { false }, shouldShowLoading = false))
        adViewModel.refreshBannerNew()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainTabEvent(event: MainTabEvent) {
        selectTab(event.position)
    }

    /** 4010 (login expired) and 40250: the session is dropped and the user logs in again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestFailEvent(event: RequestFailEvent) {
        if (event.isLoginExpired() || event.isCode40250()) {
            UserSession.logout()
            LoginActivity.start(this)
            ActivityTracker.ActivityStack.finishAll()
        }
    }

    override fun onDestroy() {
        AppEvent.bus.unregister(this)
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
