/*
 * Tests the message centre's coupon activity list against a reset backend. AppInitializer runs
 * first so the refresh layouts get their footers. The paging test expects a first page of 20 rows
 * and a load-more that brings the total to 25. An empty third page then leaves the list alone and
 * shows the footer's no-more text, and a row tap starts WebViewActivity with that activity's page
 * in INTENT_URL. The second test sets zero activities to get the empty view, and cuts the network
 * through the shadow ConnectivityManager to get the offline hint and its retry button. It then
 * restores data before retrying.
 */
package com.braleno.taxipassenger.ui.activity.message

import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.chat.awaitUntil
import app.chat.shownTexts
import app.init.AppInitializer
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.braleno.taxipassenger.ui.fragment.action.ActionListRvAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.TestBackend

/** The message centre's coupon activity list, paged from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class MessageCenterActivityTest {

    private val server = TestBackend.server

    @Before
    fun setUp() {
        server.reset()
        // The start of an app whose user has agreed (App.onCreate): the refresh layouts' footers.
        AppInitializer(RuntimeEnvironment.getApplication()).start()
    }

    private fun open() = Robolectric.buildActivity(MessageCenterActivity::class.java).setup().get()

    private fun MessageCenterActivity.list() = findViewById<RecyclerView>(R.id.recyclerView)

    @Test
    fun listsTheActivitiesPageByPageAndOpensOneInTheWebView() {
        val activity = open()
        val adapter = activity.list().adapter as ActionListRvAdapter
        // Two separate waits are needed, because the adapter can hold the data before the
        // RecyclerView has laid out the rows whose text is read.
        awaitUntil("first page") { adapter.data.size == 20 }
        awaitUntil("rows shown") { shownTexts(activity.list()).contains("优惠活动1") }

        val refresh = activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        refresh.autoLoadMore()
        // The wait is for any size other than 20 rather than for 25, so a wrong count fails on the
        // assert below with the real number instead of timing out.
        awaitUntil("second page") { adapter.data.size != 20 }
        assertEquals(25, adapter.data.size)
        assertEquals("优惠活动21", adapter.data[20].title)
        // Row 0 still holding the first title shows that the second page was appended, not swapped
        // in.
        assertEquals("优惠活动1", adapter.data[0].title)
        // The third page is empty: the list stays, the footer says there is no more.
        awaitUntil("footer idle") { refresh.state == RefreshState.None }
        refresh.autoLoadMore()
        awaitUntil("no more") { shownTexts(refresh).contains("没有更多数据了") }
        assertEquals(25, adapter.data.size)

        // Only laid-out children are searched, and the row is chosen by its text rather than by
        // adapter position.
        val row = (0 until activity.list().childCount).map { activity.list().getChildAt(it) }
            .first { shownTexts(it).contains("优惠活动2") }
        row.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertEquals("https://gateway.example/h5/#/activity/2", next.getStringExtra("INTENT_URL"))
    }

    @Test
    fun noActivitiesShowTheEmptyViewOfflineItsRetryReloads() {
        server.setActivityCount(0)
        val activity = open()
        awaitUntil("empty view") { shownTexts(activity.list()).contains("暂无活动") }
        val icon = activity.findViewById<ImageView>(R.id.iv_hint_icon)
        assertEquals(R.drawable.ic_no_data_activity, shadowOf(icon.drawable).createdFromResId)
        // With the data simply absent, the retry button stays GONE; it appears only in the offline
        // case below.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.bt_retry).visibility)

        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // A null active network puts the refresh below into the no-network hint and icon instead
        // of a list.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        awaitUntil("offline hint") { shownTexts(activity.list()).contains("网络不可用，请检查网络后重试") }
        assertEquals(R.drawable.ic_no_network, shadowOf(activity.findViewById<ImageView>(R.id.iv_hint_icon).drawable).createdFromResId)

        // The count is changed before the retry so that a successful reload shows as exactly three
        // rows.
        server.setActivityCount(3)
        activity.findViewById<View>(R.id.bt_retry).performClick()
        awaitUntil("reloaded") { (activity.list().adapter as ActionListRvAdapter).data.size == 3 }
    }
}
