/*
 * Tests the complaint screen on the test server. It is opened with extra_need_request so that it
 * fetches the trips and binds the latest one. The tests cover label picking, the content counter,
 * submitting and the checks that refuse a submit. They also pick another trip through
 * MyTripActivity's result, and check the complaint mark in MyTripActivity's rows. complainedOrders
 * asks the order history directly which orders the server now marks as complained.
 */
package com.braleno.taxipassenger.ui.activity.complanint

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.trip.MyTripActivity
import com.google.gson.JsonObject
import com.quadedex.respository.model.MyTripBeanItem
import com.quadedex.respository.model.UserInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.MineAreaSupport
import testsupport.MineAreaSupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class ComplanintActivityTest {

    @Before
    fun setUp() = MineAreaSupport.server.reset()

    /** Opened as MineFragment opens it: fetch the trips, bind the latest. */
    private fun open(): ComplanintActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ComplanintActivity::class.java)
            .putExtra("extra_need_request", true)
        val activity = Robolectric.buildActivity(ComplanintActivity::class.java, intent).setup().visible().get()
        val labels = activity.findViewById<RecyclerView>(R.id.rv_complanint)
        // Waiting for the view holder at position 4 means all five labels the tests tap are bound.
        idleUntil("the labels") { labels.findViewHolderForAdapterPosition(4) != null }
        return activity
    }

    private fun ComplanintActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun ComplanintActivity.tapLabel(position: Int) =
        findViewById<RecyclerView>(R.id.rv_complanint).findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /**
     * Queries the whole history (is_query_by_month "0") and keeps the ids whose is_complain is 1.
     */
    private fun complainedOrders(user: UserInfoBean): List<String> =
        MineAreaSupport.call("service-order-query/passenger/order_history", user.token, JsonObject().apply {
            addProperty("is_query_by_month", "0")
        }).getAsJsonArray("data").map { it.asJsonObject }
            .filter { it.get("is_complain").asInt == 1 }.map { it.get("order_id").asString }

    /** The result as Android hands it over: written to a parcel and read back with the app's class loader. */
    private fun acrossProcesses(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            // Rewinds the parcel to the start so it can be read back. The extras class loader lets
            // the MyTripBeanItem extra be unparceled. recycle runs in finally, even if reading
            // fails.
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(MyTripBeanItem::class.java.classLoader) }
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun theLatestTripIsBoundAndTheComplaintIsSubmitted() {
        val user = MineAreaSupport.logIn("13800000041")
        // Two finished orders; only the latest must be bound and then complained.
        MineAreaSupport.finishedOrder(user)
        val latest = MineAreaSupport.finishedOrder(user)
        val activity = open()
        idleUntil("the latest trip") { activity.text(R.id.tv_complanint_order_endpoint) == "武汉站" }
        assertEquals("汉口火车站", activity.text(R.id.tv_complanint_order_startpoint))
        assertEquals("13800000041", activity.text(R.id.et_complanint_phone))

        // Tapping 0, 2 and 4 marks those three, giving the enabled pattern true, false, true,
        // false, true.
        listOf(0, 2, 4).forEach { activity.tapLabel(it) }
        val labels = activity.findViewById<RecyclerView>(R.id.rv_complanint)
        idleUntil("three labels marked") {
            listOf(true, false, true, false, true) == (0..4).map {
                labels.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View>(R.id.complain_tag)?.isEnabled
            }
        }
        activity.findViewById<EditText>(R.id.et_complanint_name).setText("张先生")
        activity.findViewById<EditText>(R.id.et_complanint_content).setText("司机绕路，车费比平时多了一倍")
        // The counter shows the content length over 500. The text has 14 characters, counting the
        // Chinese comma.
        assertEquals("14/500", activity.text(R.id.tv_complanint_content))
        activity.findViewById<View>(R.id.btn_complanint_commite).performClick()

        idleUntil("the submitted complaint") { activity.isFinishing }
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast())
        // Only the latest order is recorded as complained.
        assertEquals(listOf(latest), complainedOrders(user))

        // My trips in complaint mode stamp the complained trip; its amount stays clear of the stamp.
        MyTripActivity.start(activity, true)
        val trips = Robolectric.buildActivity(MyTripActivity::class.java, shadowOf(activity).nextStartedActivity).setup().visible().get()
        val rows = trips.findViewById<RecyclerView>(R.id.rvMyTrip)
        idleUntil("my trips") { rows.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_done_my_compaint_order_item) != null }
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // Asserts that the view is visible and returns its on-screen rectangle; the stamp and the
        // amount must not overlap.
        fun area(id: Int) = Rect().also { assertTrue(row.findViewById<View>(id).getGlobalVisibleRect(it)) }
        assertFalse(Rect.intersects(area(R.id.iv_done_my_compaint_order_item), area(R.id.tv_conpon_preferential)))

        // A row that showed the complained trip and is reused for the other one loses the complaint card.
        val adapter = rows.adapter as ComplanintAdapter
        // Binding the complained trip gives the row a GradientDrawable background. Rebinding the
        // same holder to row 1 must drop it, so binding has to reset the background.
        val reused = adapter.createViewHolder(rows, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
        assertTrue(reused.itemView.background is GradientDrawable)
        adapter.bindViewHolder(reused, 1)
        assertFalse(reused.itemView.background is GradientDrawable)
    }

    @Test
    fun changeOrderPicksAnotherTripFromMyTripsAndComesBackWithIt() {
        val user = MineAreaSupport.logIn("13800000042")
        // A paid order with no destination. Its end point shows as the throughtrain string once
        // picked.
        val older = MineAreaSupport.placeOrder(user, toNowhere = true).also { MineAreaSupport.server.markOrderPaid(it) }
        MineAreaSupport.finishedOrder(user)
        val activity = open()
        idleUntil("the latest trip") { activity.text(R.id.tv_complanint_order_endpoint) == "武汉站" }

        activity.findViewById<View>(R.id.tv_complanint_change_order).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MyTripActivity::class.java.name, pick.intent.component!!.className)
        val trips = Robolectric.buildActivity(MyTripActivity::class.java, pick.intent).setup().visible().get()
        val rows = trips.findViewById<RecyclerView>(R.id.rvMyTrip)
        idleUntil("my trips") { rows.findViewHolderForAdapterPosition(1) != null }
        // Row 1 is the older trip here. Tapping it must finish MyTripActivity with a result.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(trips.isFinishing)
        // The result is passed through a parcel round trip before delivery, as it would be between
        // processes.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(trips).resultCode, acrossProcesses(shadowOf(trips).resultIntent))

        assertEquals(activity.getString(R.string.activity_order_detail_throughtrain), activity.text(R.id.tv_complanint_order_endpoint))
        activity.findViewById<EditText>(R.id.et_complanint_content).setText("没有终点的行程也多收了费用")
        activity.findViewById<View>(R.id.btn_complanint_commite).performClick()
        idleUntil("the submitted complaint") { activity.isFinishing }
        assertEquals(listOf(older), complainedOrders(user))
    }

    @Test
    fun shortContentAFourthLabelAndNoTripAreRefused() {
        MineAreaSupport.logIn("13800000043")
        val activity = open()
        // A user with no trips gets the no-orders toast, and the order group is hidden.
        idleUntil("the empty trip list") { ShadowToast.getTextOfLatestToast() == "暂无可投诉订单" }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.group_complanint).visibility)

        (0..3).forEach { activity.tapLabel(it) }
        assertEquals("最多选择三个标签项", ShadowToast.getTextOfLatestToast())

        val content = activity.findViewById<EditText>(R.id.et_complanint_content)
        // Content this short is refused first with the et_complanint_content toast. Longer content
        // passes that check and then fails on the missing trip, so the content is checked before
        // the trip.
        content.setText("太慢了")
        activity.findViewById<View>(R.id.btn_complanint_commite).performClick()
        assertEquals(activity.getString(R.string.et_complanint_content), ShadowToast.getTextOfLatestToast())
        content.setText("等了很久司机都没有来接我")
        activity.findViewById<View>(R.id.btn_complanint_commite).performClick()
        assertEquals("请选择要投诉订单", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
