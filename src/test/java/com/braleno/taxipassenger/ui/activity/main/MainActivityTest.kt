/*
 * Checks the home screen MainActivity with a fresh backend, a logged-in user and the device at
 * HomeTestKit's default position, all set before each test. The tests tap tab-strip rows found by
 * their label text, then wait on the ViewPager's current item. They also look at the map frame,
 * the banner popup and the hint bar under the map. HomeTestKit.await idles the main looper in 100
 * ms steps for up to 5 s. settle is used where something must not happen, since a wait for it
 * would only time out.
 */
package com.braleno.taxipassenger.ui.activity.main

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.storage.ConfigStore
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.await
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.findText
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.settle
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.startHome
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.started
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.tapRow
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.TestBackend

/**
 * The zh-rCN qualifier makes the tab labels and notice text searched for below resolve to their
 * Chinese strings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class MainActivityTest {

    @Before
    fun loggedIn() {
        TestBackend.server.reset()
        HomeTestKit.login("13900000101")
        HomeTestKit.deviceAt()
    }

    /**
     * This finds a showing dialog by the banner view in its window, not by text. firstOrNull picks
     * the earliest such dialog shown, while HomeTestKit.dialogWith picks the latest.
     */
    private fun bannerDialog(): Dialog? =
        ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.window?.decorView?.findViewById<View>(R.id.banner) != null }

    @Test
    fun tabsSwitchPagesAndTheMapShowsOnlyUnderTheHomeTab() {
        val activity = startHome()
        val pager = activity.findViewById<ViewPager>(R.id.vp_main)
        val tabs = activity.findViewById<RecyclerView>(R.id.rv_main_tab)
        await("tab strip") { findText(tabs, "更多") != null }
        // The icon leaves half of its cell for the label.
        val cell = findText(tabs, "更多")!!
        assertTrue(cell.compoundDrawables[1].bounds.height() <= cell.height / 2)

        tapRow(tabs, "更多")
        // In this test the tabs lead to pages 0, 2 and 3. Off the home page, the map frame is
        // INVISIBLE rather than GONE.
        await("more tab") { pager.currentItem == 2 }
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.fl_map).visibility)
        assertNotNull(findText(pager, activity.getString(R.string.main_more_coming)))

        tapRow(tabs, "我的")
        await("mine tab") { pager.currentItem == 3 && findText(pager, "我的行程") != null }

        tapRow(tabs, "首页")
        await("home tab") { pager.currentItem == 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fl_map).visibility)
    }

    @Test
    fun bannerPopupShowsOnceADayAndItsTapOpensTheLink() {
        val activity = startHome()
        await("banner popup") { bannerDialog() != null }
        // Once the popup has shown, the stored banner rule reads "1". The second start below then
        // shows no popup.
        assertEquals("1", ConfigStore.create().getHomeBannerAdRule())

        // The click goes to the page that holds ivPic, not to the picture itself.
        val page = bannerDialog()!!.findViewById<View>(R.id.ivPic).parent as View
        page.performClick()
        val web = started(activity).single { it.component?.className == WebViewActivity::class.java.name }
        assertTrue(web.extras!!.keySet().any { web.extras!!.get(it) == "https://gateway.example/h5/#/activity/newcomer" })

        bannerDialog()!!.dismiss()
        startHome()
        // settle gives the second home screen time to show a popup that must not appear.
        settle()
        assertEquals(null, bannerDialog())
    }

    @Test
    fun homeNoticesScrollInTheHintBar() {
        val activity = startHome()
        val hintBar = HomeTestKit.mapFragment(activity).requireView().findViewById<View>(R.id.bottomHintLayout)
        await("notice") { findText(hintBar, "雨天路滑，请系好安全带") != null }
    }
}
