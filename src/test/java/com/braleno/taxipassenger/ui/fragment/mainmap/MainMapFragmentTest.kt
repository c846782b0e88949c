/*
 * Robolectric tests of the home map fragment inside MainActivity, in the zh-rCN locale so the
 * Chinese texts match the resources. HomeTestKit logs the user in, places the device, starts the
 * home screen and polls with await. Before each test the backend is reset and nextTap clears the
 * shared tap throttle. Runtime permission refusal is simulated by answering the platform's
 * permission-request activity with denied results. The tests cover centring on a granted location
 * and the dialogs on refusal. They also cover a pan that looks up the centre address and nearby
 * taxis, calling a taxi twice, open and unpaid orders, and calling without a pickup.
 */
package com.braleno.taxipassenger.ui.fragment.mainmap

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.init.DefaultLocation
import app.permission.dialog2.PermissionDialog
import app.remote.repository.OrderRepository
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CarryIntentData
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.await
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.carryingStarts
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.dialogWith
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.map
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.mapFragment
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.nextTap
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.settle
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.startHome
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.startText
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import com.braleno.taxipassenger.widget.MainBottomTaxiLayout
import com.quadedex.respository.requestbody.InitiateOrderRequestBody
import com.quadedex.respository.requestbody.OrderBodyLocationInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.TestBackend

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class MainMapFragmentTest {

    /**
     * The extra under which the platform's permission-request intent carries the permission names;
     * the reply has to echo the names back next to the results.
     */
    private val NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
    private val phone = "13900000201"
    private val server = TestBackend.server

    @Before
    fun loggedIn() {
        server.reset()
        HomeTestKit.login(phone)
        // the app's shared 500 ms tap throttle would otherwise carry a previous test's last tap (and drop a dialog)
        nextTap()
    }

    private fun view(activity: MainActivity, id: Int): View = mapFragment(activity).requireView().findViewById(id)

    /** Answers the screen's next system permission request with "denied", as Android delivers it. */
    private fun denyNextRequest(activity: MainActivity) {
        var request: Intent? = null
        // Polls the activities started for a result until one with the permission-request action
        // appears; anything else started meanwhile is passed over.
        await("a permission request") {
            request = shadowOf(activity).nextStartedActivityForResult?.intent
            request?.action == "android.content.pm.action.REQUEST_PERMISSIONS"
        }
        // One PERMISSION_DENIED per requested name; for example, two names yield a two-element
        // array, both denied.
        val names = request!!.getStringArrayExtra(NAMES)!!
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(NAMES, names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_DENIED }))
    }

    /** Taps "now" on the app's permission explanation, then refuses both system requests that follow. */
    private fun refuseLocation(activity: MainActivity) {
        await("permission explanation") { ShadowDialog.getShownDialogs().any { it is PermissionDialog && it.isShowing } }
        // If several explanation dialogs are showing, the newest one is answered.
        val explanation = ShadowDialog.getShownDialogs().last { it is PermissionDialog && it.isShowing }
        explanation.findViewById<View>(R.id.btn_request_permission_now).performClick()
        denyNextRequest(activity)
        denyNextRequest(activity)
    }

    @Test
    fun withLocationGrantedTheMapCentresOnTheDeviceAndStoresIt() {
        // Without arguments the device stands at HomeTestKit.LAT/LNG.
        HomeTestKit.deviceAt()
        val activity = startHome()
        val map = map(activity)

        // Waits for both the zoom of 18 and the start text naming the located place before reading
        // the camera target.
        await("camera on the device") { map.cameraPosition.zoom == 18f && startText(activity).contains("武汉天地") }
        assertEquals(HomeTestKit.LAT, map.cameraPosition.target.latitude, 1e-6)
        assertEquals(HomeTestKit.LNG, map.cameraPosition.target.longitude, 1e-6)
        // The position reaches DefaultLocation only later, so it is awaited rather than asserted
        // at once.
        await("position stored") { DefaultLocation.currentLatLng().latitude == HomeTestKit.LAT }
        assertEquals(HomeTestKit.LNG, DefaultLocation.currentLatLng().longitude, 1e-9)
    }

    @Test
    fun refusedLocationShowsTheSettingsOrPermissionDialogAndKeepsTheDefaultPoint() {
        // deviceAt is not called here, so the location request goes to the permission flow and is
        // refused.
        val activity = startHome()
        refuseLocation(activity)
        // With no rationale flag set, a refusal leads to the dialog that sends the user to the
        // settings.
        await("settings dialog") { dialogWith("缺少定位权限，请在设置中开启定位权限") != null }
        val map = map(activity)
        // The camera stays on DefaultLocation's default point at zoom 10, and the stored current
        // position is still that default.
        assertEquals(DefaultLocation.defaultLatLng().latitude, map.cameraPosition.target.latitude, 1e-9)
        assertEquals(10f, map.cameraPosition.zoom)
        assertTrue(DefaultLocation.isDefaultLatLng(DefaultLocation.currentLatLng()))
        // the default point lies in the 江滩 neighbourhood, over 50 m from any place
        await("default point as start") { startText(activity) == "江滩" }

        // Refused again while Android would still explain: the app asks whether to try again.
        dialogWith("缺少定位权限")!!.dismiss()
        // Turning the rationale flag on for both location permissions makes the next refusal
        // produce the ask-again dialog instead of the settings dialog.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION, true)
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_COARSE_LOCATION, true)
        // The throttle is cleared so the tap on the locate button is not dropped as too soon after
        // the last one.
        nextTap()
        view(activity, R.id.iv_position).performClick()
        refuseLocation(activity)
        await("permission dialog") { dialogWith("需要定位权限，是否同意？") != null }
    }

    @Test
    @Config(qualifiers = "+w360dp-h720dp")
    fun movingTheMapShowsTheCentreAddressAsStartWithNearbyTaxis() {
        HomeTestKit.deviceAt()
        val activity = startHome()
        val map = map(activity)
        await("located") { startText(activity).contains("武汉天地") }

        // A tap on a taxi opens its info window without moving the map; the next pan still looks its address up.
        await("taxis") { map.mapScreenMarkers.any { it.title?.startsWith("鄂A") == true } }
        // The listener returns true, reporting the marker click as handled; the map is not moved
        // by it.
        assertTrue(map.onMarkerClickListener.onMarkerClick(map.mapScreenMarkers.first { it.title?.startsWith("鄂A") == true }))
        val yellowCrane = LatLng(30.5447, 114.3025)
        // Pans to a new centre at the current zoom, which must trigger a new address lookup.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(yellowCrane, map.cameraPosition.zoom))

        await("centre address") { startText(activity).contains("黄鹤楼") }
        val bubble = view(activity, R.id.mapCenterPlace).findViewById<TextView>(R.id.tv_address_name)
        assertEquals("黄鹤楼", bubble.text.toString())
        // The pin's tip stands on the map's centre point (a third down the map), above the bottom panel.
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        // The pin's tip is the bottom edge of iv_pin in window coordinates. Subtracting the map's
        // top gives its y inside the map, which must match the projected camera target within 1
        // px.
        val tip = view(activity, R.id.iv_pin).let { top(it) + it.height }
        assertEquals(map.projection.toScreenLocation(map.cameraPosition.target).y.toFloat(), (tip - top(activity.findViewById(R.id.fl_map))).toFloat(), 1f)
        assertTrue(tip < top(view(activity, R.id.iv_position)))
        // After the pan, exactly six taxi markers are expected, each within 3000 m of the new
        // centre.
        await("taxis around the centre") {
            val taxis = map.mapScreenMarkers.filter { it.title?.startsWith("鄂A") == true }
            taxis.size == 6 && taxis.all { AMapUtils.calculateLineDistance(it.position, yellowCrane) < 3000 }
        }
        // The pioneer-car count is shown once the taxis have loaded.
        assertTrue((view(activity, R.id.tv_pioneer_num) as TextView).text.contains("先锋车"))

        // A start point with a regex sign in its name is highlighted as written.
        (view(activity, R.id.bottomTaxiLayout) as MainBottomTaxiLayout).setStartSpanText("2号门+停车场")
        // Exactly one ForegroundColorSpan must exist, and it must cover the name with its "+"
        // intact rather than treating the "+" as a pattern.
        val start = (view(activity, R.id.tv_start_point) as TextView).text as Spanned
        val span = start.getSpans(0, start.length, ForegroundColorSpan::class.java).single()
        assertEquals("2号门+停车场", start.subSequence(start.getSpanStart(span), start.getSpanEnd(span)).toString())
    }

    @Test
    fun callingATaxiPostsTheOrderAndOpensTheTripAndASecondCallShowsTheServerError() {
        HomeTestKit.deviceAt()
        val activity = startHome()
        await("located") { startText(activity).contains("武汉天地") }

        view(activity, R.id.tv_call_taxi_new).performClick()
        val confirm = dialogWith("武汉天地")!!
        // Clears the throttle, because the confirm follows right after the call tap.
        nextTap()
        confirm.findViewById<View>(R.id.tvConfirm).performClick()

        var trips = emptyList<CarryIntentData?>()
        // The list is kept from the successful poll so the next checks read the same trip starts.
        await("trip screen") { carryingStarts(activity).also { trips = it }.isNotEmpty() }
        val orderNo = server.latestOrderNo(phone)
        // The trip screen gets the order number the server last recorded for this phone, and the
        // stored order holds the start place.
        assertEquals(orderNo, trips.single()!!.orderId)
        assertTrue(server.orderState(orderNo).toString().contains("武汉天地"))

        // A second call while the first order is open is refused by the server; its message is
        // shown as a toast and no trip screen opens.
        view(activity, R.id.tv_call_taxi_new).performClick()
        nextTap()
        dialogWith("武汉天地")!!.findViewById<View>(R.id.tvConfirm).performClick()
        await("server message") { ShadowToast.getTextOfLatestToast() == "您有未完成的订单" }
        assertTrue(carryingStarts(activity).isEmpty())
    }

    /** An order placed earlier (through the app's repository, as the home screen places it). */
    private fun openOrder(): String {
        val start = OrderBodyLocationInfo("武汉天地", "中山大道1628号", HomeTestKit.LAT.toString(), HomeTestKit.LNG.toString())
        // The order is placed through OrderRepository directly, and answerOf waits for its answer
        // before the latest order number is read.
        HomeTestKit.answerOf(OrderRepository().initiateOrder(InitiateOrderRequestBody(start_point = start)))
        return server.latestOrderNo(phone)
    }

    private fun hint(activity: MainActivity) = view(activity, R.id.tv_main_hint) as TextView

    @Test
    fun anUnfinishedOrderShowsInTheHintBarAndATapOpensTheTrip() {
        HomeTestKit.deviceAt()
        val orderNo = openOrder()
        val activity = startHome()
        await("order hint") { hint(activity).visibility == View.VISIBLE && hint(activity).text == "行程进行中" }
        carryingStarts(activity)

        view(activity, R.id.bottomHintLayout).performClick()
        await("trip screen") { carryingStarts(activity).singleOrNull()?.orderId == orderNo }
    }

    @Test
    fun anUnpaidOrderFoundOnResumeLeadsToTheTripScreenForPayment() {
        HomeTestKit.deviceAt()
        val orderNo = openOrder()
        val home = HomeTestKit.homeController()
        val activity = home.get()
        await("order hint") { hint(activity).text == "行程进行中" }

        // Changing the order's status on the server, then pausing and resuming the home screen, is
        // what makes the hint switch to the unpaid message.
        server.setOrderStatus(orderNo, "300")
        home.pause().resume()
        await("unpaid hint") { hint(activity).visibility == View.VISIBLE && hint(activity).text == "您有一笔订单未支付" }
        carryingStarts(activity)
        nextTap()
        // With an unpaid order, tapping the start row first asks whether to view it, and
        // confirming opens the trip screen for that order.
        view(activity, R.id.ll_start).performClick()
        await("ask first") { dialogWith("您有一笔未支付的订单，是否前往查看？") != null }
        dialogWith("您有一笔未支付的订单")!!.findViewById<View>(R.id.tvConfirm).performClick()
        await("trip screen") { carryingStarts(activity).singleOrNull()?.orderId == orderNo }
    }

    @Test
    fun withoutAPickupNothingIsPostedAndTheCodeSaysWhy() {
        // A device far from the usual test point. The app then has no pickup, and the call button
        // only shows the drag-the-pickup toast.
        HomeTestKit.deviceAt(10.0, 10.0)
        val activity = startHome()
        await("located") { map(activity).cameraPosition.target.latitude == 10.0 }
        // Lets pending work finish before the call tap, so the toast comes from the tap.
        settle()

        view(activity, R.id.tv_call_taxi_new).performClick()
        await("toast") { ShadowToast.getTextOfLatestToast() == "请拖动上车位置后下单" }
        nextTap()
        view(activity, R.id.ll_end).performClick()
        await("toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.message_set_end) }
        settle()
        // Neither tap posted an order or opened a trip screen.
        assertNull(server.latestOrderNo(phone))
        assertTrue(carryingStarts(activity).isEmpty())
    }
}
