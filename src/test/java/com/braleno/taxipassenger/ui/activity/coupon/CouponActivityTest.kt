/*
 * Robolectric tests drive the coupon screen against the shared test backend in MineAreaSupport.
 * Each test resets that backend, then seeds it by logging in, placing orders and calling coupon
 * endpoints directly. Tests open CouponActivity, with or without a CouponIntentData extra. They
 * then read what the shown tab's CouponListFragment lists through its CouponRvAdapter, polling
 * with idleUntil because every server answer arrives later. Exchanging a code goes through the
 * title bar's dialog, and select mode is checked by catching the SelectCouponEvent posted on
 * AppEvent.bus.
 */
package com.braleno.taxipassenger.ui.activity.coupon

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CouponIntentData
import com.braleno.taxipassenger.ui.fragment.coupon.CouponListFragment
import com.google.gson.JsonObject
import com.quadedex.respository.eventbus.AppEvent
import com.quadedex.respository.eventbus.SelectCouponEvent
import com.quadedex.respository.model.CouponItemBean
import com.quadedex.respository.model.UserInfoBean
import com.quadedex.titlebar.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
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
import testsupport.MineAreaSupport
import testsupport.MineAreaSupport.idleUntil
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CouponActivityTest {

    @Before
    fun setUp() = MineAreaSupport.server.reset()

    private fun open(data: CouponIntentData? = null): CouponActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CouponActivity::class.java)
        // With no extra the screen opens in its plain list mode with tabs; the key must match the
        // one CouponActivity reads.
        if (data != null) intent.putExtra("EXTRA_PARAMS", data)
        // setup() runs create, start and resume; visible() attaches the window so views get laid
        // out and clicks reach them.
        return Robolectric.buildActivity(CouponActivity::class.java, intent).setup().visible().get()
    }

    /** The list of the shown tab, once its answer is in. */
    private fun shownNames(activity: CouponActivity, expected: Int): List<String?> {
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        var names: List<String?> = emptyList()
        idleUntil("$expected coupons on tab ${pager.currentItem}") {
            // Takes the first list fragment that is both resumed and has a view as the tab on
            // screen.
            val page = activity.supportFragmentManager.fragments.filterIsInstance<CouponListFragment>()
                .firstOrNull { it.isResumed && it.view != null }
            val adapter = page?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? CouponRvAdapter
            // A page or adapter that isn't there yet reads as an empty list, so the wait goes on
            // instead of throwing.
            names = adapter?.data?.map { it.mouldName } ?: emptyList()
            names.size == expected
        }
        return names
    }

    private fun exchange(activity: CouponActivity, code: String) {
        // Relies on the title bar's child order: index 2 is its right button.
        activity.findViewById<TitleBar>(R.id.my_title_bar).getChildAt(2).performClick() // its right button "兑换"
        // The dialog the click just opened is the latest one Robolectric recorded.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_conversion_code).setText(code)
        dialog.findViewById<View>(R.id.tv_submit).performClick()
    }

    private fun codeOf(user: UserInfoBean, name: String): String {
        val list = MineAreaSupport.call("service-coupon/coupon/code/list", user.token, JsonObject())
        // first throws if the user's coupon list has no entry with that template name, which fails
        // the test early.
        return list.getAsJsonArray("data").map { it.asJsonObject }
            .first { it.get("mouldName").asString == name }.get("couponCode").asString
    }

    @Test
    fun tabsListUnusedUsedAndExpiredCouponsAndAnExchangedCodeIsAdded() {
        val user = MineAreaSupport.logIn("13800000021")
        // The new-user coupon is applied to this order and the order is then paid, which moves the
        // coupon to the second tab; exchanging TAXI5 adds the coupon the first tab expects.
        val order = MineAreaSupport.placeOrder(user)
        MineAreaSupport.server.setOrderStatus(order, "300")
        MineAreaSupport.call("service-order-customer/customer/pay/compute/order/amount", user.token, JsonObject().apply {
            addProperty("orderId", order)
            addProperty("couponCode", codeOf(user, "新人立减券"))
        })
        MineAreaSupport.server.markOrderPaid(order)
        MineAreaSupport.call("service-coupon/coupon/code/exchange", user.token, JsonObject().apply { addProperty("couponCode", "TAXI5") })
        val activity = open()
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)

        assertEquals(listOf("立减5元券"), shownNames(activity, 1))
        val list = activity.supportFragmentManager.fragments.filterIsInstance<CouponListFragment>().first { it.isResumed }
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        var carLimit: TextView? = null
        idleUntil("the coupon's row, under the rules header") {
            // Position 1 because row 0 is the use-rule header; the holder exists only once the
            // list has been laid out.
            carLimit = list.findViewHolderForAdapterPosition(1)?.itemView?.findViewById(R.id.tv_item_carlimit_coupon)
            carLimit != null
        }
        assertEquals("不限车型", carLimit!!.text.toString())
        // the tab's view, dropped by the pager two tabs away (a detach), is filled again when it comes back
        val first = activity.supportFragmentManager.fragments.filterIsInstance<CouponListFragment>().first { it.isResumed }
        // commitNow runs each transaction at once, so the view is really destroyed and rebuilt
        // before the list is checked again.
        activity.supportFragmentManager.beginTransaction().detach(first).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(first).commitNow()
        assertEquals(listOf("立减5元券"), shownNames(activity, 1))
        pager.currentItem = 1
        assertEquals(listOf("新人立减券"), shownNames(activity, 1))
        pager.currentItem = 2
        assertEquals(listOf("限时立减券"), shownNames(activity, 1))

        // Blanks and lower case around the code must not stop the exchange, as the new coupon in
        // the later check shows.
        exchange(activity, " taxi10 ")
        idleUntil("the exchange") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.exchange_success) }
        // A successful exchange brings the pager back to the first tab, which now lists both
        // unused coupons.
        assertEquals(0, pager.currentItem)
        assertEquals(listOf("立减5元券", "满20减10元券"), shownNames(activity, 2))
    }

    @Test
    fun exchangeRefusesAnEmptyCodeAndShowsTheServersMessage() {
        MineAreaSupport.logIn("13800000022")
        val activity = open()
        // Waits for the first list so the screen has loaded before the dialog is used.
        shownNames(activity, 1)

        exchange(activity, "   ")
        // A blank code is refused on the device: a toast, no request, and the dialog stays open.
        assertEquals(activity.getString(R.string.msg_coupon_code_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        exchange(activity, "NOPE")
        // An unknown code reaches the server, whose message is shown as it stands; the list stays
        // unchanged.
        idleUntil("the server's refusal") { ShadowToast.getTextOfLatestToast() == "兑换码无效" }
        assertEquals(listOf("新人立减券"), shownNames(activity, 1))
    }

    @Test
    fun pullingUpForMoreKeepsTheListedCoupons() {
        MineAreaSupport.logIn("13800000024")
        val activity = open()
        assertEquals(listOf("新人立减券"), shownNames(activity, 1))
        val page = activity.supportFragmentManager.fragments.filterIsInstance<CouponListFragment>().first { it.isResumed }
        // what the refresh layout calls when the list is pulled up (its footer comes from AppInitializer, not run here)
        page.onLoadMore(page.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        val coupons = ViewModelProvider(activity).get(CouponViewModel::class.java)
        // The source's page reaching 2 shows that the load-more request went out.
        idleUntil("the second page") { coupons.allSource!!.page == 2 }
        // Idling one more second lets the second page's answer and any delayed UI work finish
        // before checking that the first page's coupon is still listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("新人立减券"), shownNames(activity, 1))
    }

    /**
     * Collects every SelectCouponEvent posted on AppEvent.bus; the test registers it before
     * opening the screen and unregisters it in finally so it can't outlive the test.
     */
    class Receiver {
        val events = mutableListOf<SelectCouponEvent>()

        @Subscribe
        fun onSelect(event: SelectCouponEvent) {
            events.add(event)
        }
    }

    @Test
    fun selectModeListsTheOrdersUsableCouponsAndSendsTheChoiceBack() {
        val user = MineAreaSupport.logIn("13800000023")
        val order = MineAreaSupport.placeOrder(user)
        val receiver = Receiver().also { AppEvent.bus.register(it) }
        try {
            // as CarryingActivity.onOpenCouponList(2) opens it
            val activity = open(CouponIntentData(true, 2, order, null))
            // Select mode puts the select title in the title bar's centre child and hides the tab
            // strip.
            assertEquals(activity.getString(R.string.select_coupon), (activity.findViewById<TitleBar>(R.id.my_title_bar).getChildAt(1) as TextView).text.toString())
            assertEquals(View.GONE, activity.findViewById<View>(R.id.tab_layout).visibility)
            assertEquals(listOf("新人立减券"), shownNames(activity, 1))

            val list = activity.supportFragmentManager.fragments.filterIsInstance<CouponListFragment>()
                .first { it.isResumed }.requireView()
            val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
            idleUntil("the coupon row") { rows.findViewHolderForAdapterPosition(1) != null }
            rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // row 0 is the use-rule header
            list.findViewById<View>(R.id.tv_confirm).performClick()

            // single() fails when no event, or more than one, was posted.
            val chosen: CouponItemBean? = receiver.events.single().item
            assertEquals(codeOf(user, "新人立减券"), chosen!!.couponCode)
            // Confirming a choice also closes the screen.
            assertTrue(activity.isFinishing)
        } finally {
            AppEvent.bus.unregister(receiver)
        }
    }
}
