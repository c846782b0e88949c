/*
 * Robolectric tests of MyTripActivity against the MineAreaSupport backend, which is reset before
 * each test so orders from an earlier test never reach these lists. Each test logs a user in and
 * creates orders on the server. It then opens the activity in plain or complaint mode and waits
 * with idleUntil for the adapter to fill. Finally it taps rows or the footer and checks the
 * started activity, the toast or the result intent.
 */
package com.braleno.taxipassenger.ui.activity.trip

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CarryIntentData
import com.braleno.taxipassenger.ui.activity.carrying.CarryingActivity
import com.google.gson.JsonObject
import com.quadedex.respository.model.MyTripBeanItem
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MyTripActivityTest {

    @Before
    fun setUp() = MineAreaSupport.server.reset()

    /**
     * The flag is sent under "extra_is_complanint": false gives the trip list backed by
     * myTripAdapter, true gives the picker backed by complanintAdapter. setup().visible() takes
     * the activity to resumed with an attached window, so rows are laid out and can be clicked.
     */
    private fun open(complaintMode: Boolean): MyTripActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MyTripActivity::class.java)
            .putExtra("extra_is_complanint", complaintMode)
        return Robolectric.buildActivity(MyTripActivity::class.java, intent).setup().visible().get()
    }

    /**
     * A row has a view holder only after the RecyclerView has laid it out, so the click waits for
     * it; a position that never lays out ends in idleUntil's timeout instead of a null
     * dereference.
     */
    private fun tap(activity: MyTripActivity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.rvMyTrip)
        idleUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Returns the year and the one-based month as text, for the month monthsBack before the
     * current one. Calendar.MONTH counts from 0, hence the +1. add rolls the year, so in a January
     * monthsBack 1 gives the previous year and "12". Day 1 is pinned before the subtraction.
     */
    private fun monthText(monthsBack: Int): Pair<String, String> {
        val c = Calendar.getInstance()
        c.set(Calendar.DAY_OF_MONTH, 1)
        c.add(Calendar.MONTH, -monthsBack)
        return c.get(Calendar.YEAR).toString() to (c.get(Calendar.MONTH) + 1).toString()
    }

    @Test
    fun listsThisMonthsTripsOpensAnUnfinishedOneRefreshesAndLoadsThePreviousMonth() {
        // The finished order is created first and the running one second; the list is expected
        // newest first.
        val user = MineAreaSupport.logIn("13800000011")
        val done = MineAreaSupport.finishedOrder(user)
        val running = MineAreaSupport.placeOrder(user)
        val activity = open(false)
        idleUntil("this month's trips") { activity.myTripAdapter.data.size == 2 }
        assertEquals(listOf(running, done), activity.myTripAdapter.data.map { it.orderId })
        // After the current month has loaded, the footer names the month the next load would
        // fetch, one month back (monthText(1)).
        val footer = activity.findViewById<TextView>(R.id.tvPageText)
        val (year1, month1) = monthText(1)
        assertEquals(activity.getString(R.string.template_month_trip_desc, year1, month1), footer.text.toString())

        // Tapping the unfinished trip opens CarryingActivity with that order's id and
        // EXTRA_IS_PROGRESS set.
        tap(activity, 0)
        val carrying = shadowOf(activity).nextStartedActivity
        assertEquals(CarryingActivity::class.java.name, carrying.component!!.className)
        assertEquals(running, carrying.getParcelableExtra<CarryIntentData>("EXTRA_CARRY_DATA")!!.orderId)
        assertTrue(carrying.getBooleanExtra("EXTRA_IS_PROGRESS", false))

        (footer.parent as View).performClick() // the footer (foot_my_trip) holds the label
        // That earlier month has no trips, so the toast names it (year1, month1). The footer moves
        // on to two months back while the list keeps its two rows.
        val (year2, month2) = monthText(2)
        idleUntil("the previous month") {
            footer.text.toString() == activity.getString(R.string.template_month_trip_desc, year2, month2)
        }
        assertEquals(activity.getString(R.string.tips_not_found_month_trip, year1, month1), ShadowToast.getTextOfLatestToast())
        assertEquals(2, activity.myTripAdapter.data.size)

        // Paying the running order and placing a newer one, then pulling to refresh, reloads from
        // the current month. The result is three rows, newest first, and the footer returns to one
        // month back, so a refresh resets the paging month.
        MineAreaSupport.server.markOrderPaid(running)
        val newest = MineAreaSupport.placeOrder(user)
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        idleUntil("the refreshed list") { activity.myTripAdapter.data.size == 3 }
        assertEquals(listOf(newest, running, done), activity.myTripAdapter.data.map { it.orderId })
        assertEquals(activity.getString(R.string.template_month_trip_desc, year1, month1), footer.text.toString())
    }

    @Test
    fun complaintModeRefusesAComplainedTripAndHandsAnotherBack() {
        val user = MineAreaSupport.logIn("13800000012")
        val complained = MineAreaSupport.finishedOrder(user)
        // A complaint is filed through the API before the screen opens, so the list already marks
        // that order as complained.
        MineAreaSupport.call("service-order-evaluation/customer/complain/submit", user.token, JsonObject().apply {
            addProperty("order_id", complained)
            addProperty("content", "司机绕路，多收了费用")
        })
        val other = MineAreaSupport.finishedOrder(user)
        val activity = open(true)
        idleUntil("the trips") { activity.complanintAdapter.data.size == 2 }
        // The other order was finished later, so it comes first.
        assertEquals(listOf(other, complained), activity.complanintAdapter.data.map { it.orderId })

        // The complained trip at position 1 is refused with the "already complained" toast, and
        // the screen stays open.
        tap(activity, 1)
        assertEquals("已经投诉过了", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // Picking the other trip finishes with RESULT_OK and hands the chosen MyTripBeanItem back
        // under "extra_complanint_order", with "extra_need_request" false.
        tap(activity, 0)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertFalse(result.getBooleanExtra("extra_need_request", true))
        assertEquals(other, result.getParcelableExtra<MyTripBeanItem>("extra_complanint_order")!!.orderId)
    }
}
