/*
 * Walks the payment of an order awaiting payment against the test server. A chosen coupon lowers
 * the amount due, and the pay dialog shows the fare with that coupon. WeChat, UnionPay and Alipay
 * each leave the order unpaid when no payment happens. The second test has WeChat report success,
 * which only counts once the server has the order marked paid, then tries both buttons on the
 * pay-done screen. Before each test the server is reset and a passenger logged in. awaitingPayment
 * creates an order, sets it to status 300 and opens it on CarryingActivity.
 */
package app.order.paydialog

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.carrying.CarryingActivity
import com.braleno.taxipassenger.ui.activity.coupon.CouponActivity
import com.braleno.taxipassenger.ui.activity.donepay.OrderPayDoneActivity
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import com.braleno.taxipassenger.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.TripScreens
import testsupport.TripScreens.idleFor
import testsupport.TripScreens.idleUntil
import testsupport.TripScreens.server
import testsupport.TripScreens.shown
import testsupport.TripScreens.text
import testsupport.TripScreens.texts

@RunWith(RobolectricTestRunner::class)
class PayChannelDialogTest {
    private val phone = "13811110003"

    @Before
    fun passenger() {
        server.reset()
        TripScreens.login(phone)
    }

    /**
     * This waits for tv_select_coupon to show, so the coupon row is filled before a test taps it.
     */
    private fun awaitingPayment(): Pair<String, CarryingActivity> {
        val orderNo = TripScreens.newOrder()
        server.setOrderStatus(orderNo, "300")
        val carrying = TripScreens.openOrder(orderNo, R.id.ll_pay)
        idleUntil("the order's coupons") { shown(carrying, R.id.tv_select_coupon) }
        return orderNo to carrying
    }

    /**
     * Reads status as a string from the server's JSON state for the order. The tests expect 301
     * after a pay order has been placed.
     */
    private fun status(orderNo: String) = server.orderState(orderNo).get("status").asString

    @Test
    fun couponChosenThenEachChannelAndWeChatAndAlipayAnswerNotPaid() {
        val (orderNo, carrying) = awaitingPayment()
        // 23.25 is the amount with no coupon. The coupon at list position 1 brings it to 18.25,
        // which is 5.00 less.
        assertEquals("23.25元", text(carrying, R.id.tv_need_pay_price))

        // The coupon list in its select mode, for this order.
        carrying.findViewById<View>(R.id.tv_select_coupon).performClick()
        // The coupon screen is built from the intent CarryingActivity just started, so it gets the
        // extras that screen passed for this order.
        val coupons = Robolectric.buildActivity(CouponActivity::class.java, shadowOf(carrying).nextStartedActivity).setup().get()
        val list = coupons.findViewById<RecyclerView>(R.id.recyclerView)
        // The list is filled from the server after setup, so the test waits until position 1 has a
        // bound holder.
        idleUntil("coupons listed") { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        coupons.findViewById<View>(R.id.tv_confirm).performClick()
        // Advancing the looper by 100 ms lets the confirmed choice reach CarryingActivity before
        // its texts are read.
        idleFor(100)
        assertEquals("新人立减券", text(carrying, R.id.tv_coupon_name))
        assertEquals("18.25元", text(carrying, R.id.tv_need_pay_price))

        // Pay: the server computes the fare with the coupon.
        carrying.findViewById<View>(R.id.tv_go_pay).performClick()
        idleUntil("pay dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_confirm_pay)?.isShown == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's texts are the assertion message, so a failure prints everything the dialog
        // shows.
        assertTrue(texts(dialog.window!!.decorView), dialog.findViewById<TextView>(R.id.tv_pay_content).text.startsWith("18.25"))

        // WeChat, the default channel: the server's pay order goes to WeChat, which hands its
        // result back to WXPayEntryActivity as not paid.
        dialog.findViewById<View>(R.id.tv_confirm_pay).performClick()
        val app = RuntimeEnvironment.getApplication()
        var result: Intent? = null
        // Each poll takes the next started intent off the application and drops it unless it
        // targets WXPayEntryActivity.
        idleUntil("WeChat's answer to WXPayEntryActivity") {
            result = shadowOf(app).nextStartedActivity
            result?.component?.className == WXPayEntryActivity::class.java.name
        }
        assertEquals("301", status(orderNo))
        // The WeChat trans_no is kept to show later that the UnionPay tap placed no new pay order.
        val weChatPayment = server.orderState(orderNo).get("trans_no").asString
        // Building the entry activity from that intent delivers WeChat's not-paid result. The
        // screen toasts pay_cancel and finishes.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, result).setup().get()
        assertEquals(carrying.getString(R.string.pay_cancel), ShadowToast.getTextOfLatestToast())
        assertTrue(entry.isFinishing)

        // UnionPay is not on this device: nothing goes to the server.
        dialog.findViewById<View>(R.id.clUnionPay).performClick()
        dialog.findViewById<View>(R.id.tv_confirm_pay).performClick()
        // A fixed 300 ms is used because, with nothing sent to the server, there is no event to
        // wait for.
        idleFor(300)
        assertEquals(weChatPayment, server.orderState(orderNo).get("trans_no").asString)

        // Alipay: the server's pay order goes to the provider, which answers "not completed".
        dialog.findViewById<View>(R.id.clAlipayPay).performClick()
        dialog.findViewById<View>(R.id.tv_confirm_pay).performClick()
        idleUntil("Alipay's answer") { ShadowToast.getTextOfLatestToast() == carrying.getString(R.string.zhifuquxiao) }
        assertEquals("301", status(orderNo))
        // Both values are generated by the server, so only their prefixes are checked.
        assertTrue(server.orderState(orderNo).get("coupon_code").asString.startsWith("CP"))
        assertTrue(server.orderState(orderNo).get("trans_no").asString.startsWith("PAY"))
        // No activity was started, so an unpaid answer keeps the passenger on CarryingActivity.
        assertNull(shadowOf(carrying).nextStartedActivity)
    }

    @Test
    fun weChatResultIsConfirmedByTheServerThenPayDoneGoesHomeOrToRating() {
        val (orderNo, carrying) = awaitingPayment()
        carrying.findViewById<View>(R.id.tv_go_pay).performClick()
        idleUntil("pay dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_confirm_pay)?.isShown == true }

        // WeChat hands its result to WXPayEntryActivity; the server has no payment yet.
        deliverWeChatResult(0)
        idleUntil("unpaid answer") { ShadowToast.getTextOfLatestToast() == carrying.getString(R.string.server_create_order_fail) }
        assertNull(shadowOf(carrying).nextStartedActivity)

        // With the order marked paid, the same WeChat result now passes the server check and opens
        // the pay-done screen.
        server.markOrderPaid(orderNo)
        deliverWeChatResult(0)
        idleUntil("pay done") { shadowOf(carrying).peekNextStartedActivity() != null }
        val done = Robolectric.buildActivity(OrderPayDoneActivity::class.java, shadowOf(carrying).nextStartedActivity).setup().get()
        // The paid amount stays 23.25 because this test chose no coupon.
        assertEquals("23.25元", text(done, R.id.tv_pay_price))

        done.findViewById<View>(R.id.tvWXpayStatusBackMain).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(done).nextStartedActivity.component!!.className)
        // The comment button finishes the pay-done screen. After 100 ms of looper time, a dialog
        // with tvConfirmCommit is shown.
        done.findViewById<View>(R.id.tvWXpayStatusComment).performClick()
        assertTrue(done.isFinishing)
        idleFor(100)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirmCommit).isShown)
    }

    /**
     * Each call builds a fresh WXPayEntryActivity and calls onResp with a BaseResp whose getType
     * answers 5 and whose errCode is code. The screen must finish itself after handling it.
     */
    private fun deliverWeChatResult(code: Int) {
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        entry.onResp(object : BaseResp() {
            override fun getType() = 5
        }.apply { errCode = code })
        assertTrue(entry.isFinishing)
    }
}
