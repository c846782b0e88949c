/*
 * Follows CarryingActivity through a trip: waiting for a driver, the driver coming, arrived, on
 * the trip, a destination changed mid-trip, and the call and chat guards. The server is reset and
 * the passenger logged in before each test. The tests change the order on the server with
 * attachDriver and setOrderStatus, and nextPoll waits for the screen's next poll to show the
 * change. The map is checked through the markers and polylines that TripScreens.map exposes, and
 * the screen's texts through texts and text.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.repository.CouponRepository
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CarryIntentData
import com.braleno.taxipassenger.jmessage.ui.activity.ChatActivity
import com.braleno.taxipassenger.ui.activity.complanint.ComplanintActivity
import com.braleno.taxipassenger.ui.fragment.mapsearch.MapSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.TripScreens
import testsupport.TripScreens.idleFor
import testsupport.TripScreens.idleUntil
import testsupport.TripScreens.map
import testsupport.TripScreens.nextPoll
import testsupport.TripScreens.server
import testsupport.TripScreens.shown
import testsupport.TripScreens.text
import testsupport.TripScreens.texts

@RunWith(RobolectricTestRunner::class)
class CarryingActivityTest {
    private val phone = "13811110001"

    @Before
    fun passenger() {
        server.reset()
        TripScreens.login(phone)
    }

    @Test
    fun waitingPanelCountsOffersTheRewardCouponUntilTheStandInAttachesADriver() {
        // Exchanging a coupon first gives the account a coupon for the waiting panel to offer.
        TripScreens.await(CouponRepository().exchangeCoupon("ARRIVE"))
        // As the home map opens it: the chosen points, the fare estimate, then the call.
        val activity = TripScreens.open(CarryIntentData.fromPoints(TripScreens.start, TripScreens.end, 3))
        // Opening from two points and a count makes the screen fetch the fare estimate before the
        // call.
        idleUntil("estimate") { text(activity, R.id.tv_estimated_price).contains("23.25") }
        // The destination's marker gives the trip's length in km.
        var endInfo = ""
        idleUntil("the destination's info") {
            // Looks for the marker view whose texts contain the whole-trip label and retries until
            // one appears.
            endInfo = map(activity).mapScreenMarkers.mapNotNull { it.icon?.view }.map { texts(it) }.firstOrNull { it.contains("全程") } ?: ""
            endInfo.isNotEmpty()
        }
        // The straight-line distance from start to end in km. It must match the marker's number
        // within 0.006 km, so 3.456 km shown as 3.46 passes with a difference of 0.004.
        val trip = AMapUtils.calculateLineDistance(LatLng(TripScreens.start.latitude, TripScreens.start.longitude),
            LatLng(TripScreens.end.latitude, TripScreens.end.longitude)) / 1000.0
        assertEquals(endInfo, trip, Regex("全程 ([0-9.]+) 公里").find(endInfo)!!.groupValues[1].toDouble(), 0.006)
        activity.findViewById<View>(R.id.tv_call_taxi).performClick()
        idleUntil("waiting panel") { shown(activity, R.id.waitReceiveOrderLayout) }
        val orderNo = server.latestOrderNo(phone)
        // Right after the call, the server holds the order at status "005".
        assertEquals("005", server.orderState(orderNo).get("status").asString)
        idleUntil("the reward coupon row") { shown(activity, R.id.ll_coupon) }
        assertEquals(activity.getString(R.string.text_has_coupon_tips), text(activity, R.id.tv_privilege_info))
        // Seconds since the order was placed, counting on.
        fun waited() = text(activity, R.id.tv_wait_time).split(":").let { it[0].toInt() * 60 + it[1].toInt() }
        val waited = waited()
        // The counter starts within 5 seconds. After 3.5 seconds of idling it has advanced by
        // exactly 3, so it counts whole seconds.
        assertTrue(waited < 5)
        idleFor(3500)
        assertEquals(waited + 3, waited())

        server.attachDriver(orderNo, "李师傅", "鄂A·12345", null, null, null, null, null)
        // Attaching a driver on the server shows only after the next poll, which must swap the
        // waiting panel for the carrying panel and fill the plate.
        nextPoll(activity) { shown(activity, R.id.taxiCarryingStatusLayout) && text(activity, R.id.tv_plate_number).isNotEmpty() }

        assertFalse(shown(activity, R.id.waitReceiveOrderLayout))
        assertEquals("鄂A·12345", text(activity, R.id.tv_plate_number))
        assertEquals("李师傅", text(activity, R.id.tv_driver_name))
        assertTrue(texts(activity.window.decorView), texts(activity.window.decorView).contains("司机正在赶来"))
    }

    @Test
    fun driverComingArrivedAndOnTheTripWithMapAndActions() {
        val orderNo = TripScreens.newOrder()
        // Arguments include the driver name, plate, two phone numbers and an IM user name. The
        // dial below uses the second number and the chat uses d_li.
        server.attachDriver(orderNo, "李师傅", "鄂A·12345", "13900001111", "17000001111", null, null, "d_li")
        val activity = TripScreens.openOrder(orderNo, R.id.taxiCarryingStatusLayout)
        val map = map(activity)
        // A polyline of exactly 21 points identifies the server's route, as opposed to other lines
        // on the map.
        idleUntil("driver and route") { text(activity, R.id.tv_plate_number).isNotEmpty() && map.polylines.any { it.points.size == 21 } }

        // The car 1.2 km north of the pickup, the server's route to the pickup, its time and distance.
        val car = map.mapScreenMarkers.single { it.infoWindowView != null }
        // The car is the one marker with an info window; its window shows the remaining time and
        // distance.
        assertEquals(30.5920, car.position.latitude, 1e-4)
        val route = map.polylines.single { it.points.size == 21 }.points
        // While the driver is coming, the route ends at the pickup point.
        assertEquals(TripScreens.start.latitude, route.last().latitude, 1e-6)
        val window = texts(car.infoWindowView)
        assertTrue(window, window.contains("预计剩余2分钟") && window.contains("距离到达1.2公里"))

        activity.findViewById<View>(R.id.tv_call_phone).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:17000001111", dial.dataString)

        activity.findViewById<View>(R.id.tv_send_message).performClick()
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("d_li", chat.getStringExtra("userName"))
        assertEquals("李师傅", chat.getStringExtra("title"))

        activity.findViewById<View>(R.id.tv_more).performClick()
        val more = ShadowDialog.getLatestDialog()
        // While the driver is coming, the more dialog still offers cancelling.
        assertTrue(more.findViewById<View>(R.id.tv_other_cancel_ride).visibility == View.VISIBLE)
        more.findViewById<View>(R.id.tv_other_complaint).performClick()
        assertEquals(ComplanintActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Choosing complaint starts ComplanintActivity and dismisses the dialog.
        assertFalse(more.isShowing)

        // After status "110", the next poll must show the arrived text. After "200", the route
        // must end at the destination and the seatbelt text must show.
        server.setOrderStatus(orderNo, "110")
        nextPoll(activity) { texts(activity.window.decorView).contains("司机已到达上车点") }
        server.setOrderStatus(orderNo, "200")
        nextPoll(activity) { map.polylines.any { it.points.size == 21 && it.points.last().latitude == TripScreens.end.latitude } }
        assertTrue(texts(activity.window.decorView).contains("请系好安全带"))
    }

    @Test
    fun destinationChangedDuringTheTripShowsAndTheRouteFollows() {
        val orderNo = TripScreens.newOrder()
        // Opening straight in status "200" is what brings up the change-destination button.
        server.setOrderStatus(orderNo, "200")
        val activity = TripScreens.openOrder(orderNo, R.id.taxiCarryingStatusLayout)
        idleUntil("change button") { shown(activity, R.id.tv_change_end) }

        activity.findViewById<View>(R.id.tv_change_end).performClick()
        // Lets the search fragment be added before it is looked up.
        idleFor(300)
        val search = activity.supportFragmentManager.fragments.filterIsInstance<MapSearchFragment>().single()
        // Not in pickup mode, so the picked place becomes the new destination.
        assertFalse(search.isPickupMode())
        search.requireView().findViewById<EditText>(R.id.et_search).setText("汉口江滩")
        val results = search.requireView().findViewById<RecyclerView>(R.id.searchRecyclerView)
        idleUntil("search results") { results.isShown && results.findViewHolderForAdapterPosition(0) != null }
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // 汉口江滩公园 of the stand-in's places: on the server, on the route's end and marked on the map.
        val map = map(activity)
        // All three must hold together: the server's end point renamed, the 21-point route ending
        // at the new place, and a marker at its coordinates.
        idleUntil("new destination") {
            server.orderState(orderNo).getAsJsonObject("end_point").get("address_name").asString == "汉口江滩公园" &&
                map.polylines.any { it.points.size == 21 && it.points.last().latitude == 30.59251 } &&
                map.mapScreenMarkers.any { it.position.latitude == 30.59251 && it.position.longitude == 114.30632 }
        }
    }

    @Test
    fun dialIsOnlyOfferedWithAVirtualNumber() {
        // No driver yet: the waiting order has no virtual number, so calling starts nothing.
        val orderNo = TripScreens.newOrder()
        val activity = TripScreens.openOrder(orderNo, R.id.waitReceiveOrderLayout)
        // Called directly: with no driver, there is no number to dial and nothing is started.
        activity.onCallDriver()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Chat without the driver's IM account only explains.
        activity.findViewById<View>(R.id.tv_send_message).performClick()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.im_account_empty),
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
