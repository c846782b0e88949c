/*
 * Exercises trip cancellation through the TripScreens helpers. Each test resets the backend and
 * logs a passenger in. It then creates orders on the server, opens them in the trip screen by the
 * panel expected for their state, and reads the server's stored order afterwards. One path goes
 * from the trip screen's More menu through the confirm dialog to CancelOrderActivity, picks a
 * reason and commits. Another shows that the commit is refused without a reason. The last cancels
 * a waiting order from its own panel and has the server refuse an order already under way. Status
 * values are compared as the strings the backend returns.
 */
package com.braleno.taxipassenger.ui.activity.order

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base2.PassengerApp
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.TripScreens
import testsupport.TripScreens.idleFor
import testsupport.TripScreens.idleUntil
import testsupport.TripScreens.nextPoll
import testsupport.TripScreens.server
import testsupport.TripScreens.shown
import testsupport.TripScreens.text
import testsupport.TripScreens.texts

@RunWith(RobolectricTestRunner::class)
class CancelOrderActivityTest {
    private val phone = "13811110002"

    @Before
    fun passenger() {
        server.reset()
        TripScreens.login(phone)
    }

    @Test
    fun cancelWithAReasonOnceTheDriverIsComingThenHomeHasNoOrder() {
        val orderNo = TripScreens.newOrder()
        // With a driver attached, the trip screen shows the carrying panel, which openOrder is
        // told to expect by its id.
        server.attachDriver(orderNo)
        val carrying = TripScreens.openOrder(orderNo, R.id.taxiCarryingStatusLayout)

        // More -> cancel ride -> confirm -> the reasons.
        carrying.findViewById<View>(R.id.tv_more).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_other_cancel_ride).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel_done).performClick()
        // The reasons screen is built from the intent the trip screen actually started, so it
        // receives the same order extra as in the app.
        val reasons = Robolectric.buildActivity(CancelOrderActivity::class.java, shadowOf(carrying).nextStartedActivity).setup().get()
        val commit = reasons.findViewById<View>(R.id.tv_commit)
        // Commit stays inactive until a reason row has been chosen.
        assertFalse(commit.isActivated)

        val list = reasons.findViewById<RecyclerView>(R.id.rvCancelOrder)
        // Position 2 is chosen; its reason is the R.string.sijichidao text the server is expected
        // to store.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(commit.isActivated)
        commit.performClick()
        // A successful commit finishes the reasons screen, and that is the signal to read the
        // server's state.
        idleUntil("cancelled") { reasons.isFinishing }
        assertEquals("521", server.orderState(orderNo).get("status").asString)
        assertEquals(reasons.getString(R.string.sijichidao), server.orderState(orderNo).get("cancel_reason").asString)

        // The cancelled panel replaces the carrying one and still names both ends of the trip.
        nextPoll(carrying) { shown(carrying, R.id.orderCancelledLayout) }
        assertFalse(shown(carrying, R.id.taxiCarryingStatusLayout))
        assertEquals(TripScreens.start.locationName, text(carrying, R.id.tv_start))
        assertEquals(TripScreens.end.locationName, text(carrying, R.id.tv_end))

        // Home asks the server for the current order and finds none (it would show 行程进行中).
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil("home's order query", 10000) { PassengerApp.channelId == "" }
        // The assert message prints every text on the home screen, so a failure shows what was
        // there in place of the in-progress label.
        assertFalse(texts(home.window.decorView), texts(home.window.decorView).contains(home.getString(R.string.xingchengjinxingzhong1)))
    }

    @Test
    fun noReasonKeepsTheCommitOffAndSendsNothing() {
        val orderNo = TripScreens.newOrder()
        server.attachDriver(orderNo)
        val host = TripScreens.host()
        // Here the reasons screen is reached through CancelOrderActivity.start from a plain host,
        // skipping the trip screen, because only the commit check is under test.
        CancelOrderActivity.start(host, orderNo)
        val reasons = Robolectric.buildActivity(CancelOrderActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        reasons.findViewById<View>(R.id.tv_commit).performClick()
        // There is no condition to wait for, since nothing should happen; 500 ms gives any stray
        // request time to reach the server.
        idleFor(500)

        assertFalse(reasons.findViewById<View>(R.id.tv_commit).isActivated)
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast())
        assertFalse(reasons.isFinishing)
        // The order keeps status "100", so no cancellation reached the server.
        assertEquals("100", server.orderState(orderNo).get("status").asString)
    }

    @Test
    fun waitingOrderCancelsFromItsPanelAndAFinishedTripCannotBeCancelled() {
        val orderNo = TripScreens.newOrder()
        val carrying = TripScreens.openOrder(orderNo, R.id.waitReceiveOrderLayout)
        carrying.findViewById<View>(R.id.tv_cancel_order).performClick()
        // The dialog's cancel side (取消等待) cancels; its confirm side (继续等待) only closes it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvCancel).performClick()
        idleUntil("cancelled panel") { shown(carrying, R.id.orderCancelledLayout) }
        assertEquals("520", server.orderState(orderNo).get("status").asString)

        // A trip already under way: the server refuses and the reasons screen stays with its message.
        val started = TripScreens.newOrder()
        // Setting status "201" on the server turns this order into one the server refuses to
        // cancel.
        server.setOrderStatus(started, "201")
        val reasons = Robolectric.buildActivity(CancelOrderActivity::class.java,
            android.content.Intent(carrying, CancelOrderActivity::class.java).putExtra("EXTRA_ORDER_ID", started)).setup().get()
        reasons.findViewById<RecyclerView>(R.id.rvCancelOrder).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        reasons.findViewById<View>(R.id.tv_commit).performClick()
        idleUntil("refusal") { ShadowToast.getTextOfLatestToast() == "行程已开始，无法取消" }
        assertFalse(reasons.isFinishing)
    }
}
