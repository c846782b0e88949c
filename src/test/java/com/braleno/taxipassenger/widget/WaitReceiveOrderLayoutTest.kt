/*
 * Checks when WaitReceiveOrderLayout shows its coupon prompt. The wait is configured as 2 through
 * ConfigStore, the layout runs in TripScreens.host, and a callback records the coupon it reports.
 * The timer is started twice, first with no coupon list and then with one coupon, and each run
 * idles 2500 ms, past the 2 s wait.
 */
package com.braleno.taxipassenger.widget

import android.view.View
import app.storage.ConfigStore
import app.webjs.CouponCallback
import com.braleno.taxipassenger.R
import com.quadedex.respository.model.AppBaseConfigBean
import com.quadedex.respository.model.CouponItemBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.TripScreens

@RunWith(RobolectricTestRunner::class)
class WaitReceiveOrderLayoutTest {

    @Test
    fun couponPromptAtTheConfiguredWaitOnlyWhenThereAreCoupons() {
        ConfigStore.getInstance().setAppBaseConfig(AppBaseConfigBean(2, null))
        // The config must be stored before the layout is built and the timer started.
        val layout = WaitReceiveOrderLayout(TripScreens.host(), null)
        var chosen: CouponItemBean? = null
        layout.setEventCallBack(object : CouponCallback {
            override fun onCancelOrder() {}
            override fun onCallDriver() {}
            override fun onPayWithCoupon(couponCode: String) {}
            override fun onOpenCouponList(listType: Int) {}
            override fun onCouponSelected(couponItem: CouponItemBean?) { chosen = couponItem }
            override fun onRateTrip() {}
            override fun onPayWithoutCoupon(payPrice: String?) {}
        })

        // No coupon list (not loaded): 2 s pass without the prompt.
        layout.startWaitReceiverTimer(0)
        TripScreens.idleFor(2500)
        assertEquals(null, ShadowDialog.getLatestDialog())

        val coupon = CouponItemBean(couponCode = "CP000001", mouldName = "新人立减券")
        layout.setCouponList(listOf(coupon))
        layout.startWaitReceiverTimer(0)
        TripScreens.idleFor(2500)
        val prompt = ShadowDialog.getLatestDialog()
        assertTrue(prompt.isShowing)
        // The button with the tv_cancel id on the prompt reports the offered coupon through
        // onCouponSelected.
        prompt.findViewById<View>(R.id.tv_cancel).performClick()
        assertEquals(coupon, chosen)
        // Stops the timers so nothing fires after the test.
        layout.stopAllWaiting()
    }
}
