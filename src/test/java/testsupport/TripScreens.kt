package testsupport

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import app.network.Resource
import app.network.Status
import app.remote.repository.OrderRepository
import app.remote.repository.UserRepository
import app.storage.UserStore
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CarryIntentData
import com.braleno.taxipassenger.data.UseLatLonPoint
import com.braleno.taxipassenger.ui.activity.carrying.CarryingActivity
import com.quadedex.respository.requestbody.InitiateOrderRequestBody
import com.quadedex.respository.requestbody.OrderBodyLocationInfo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The trip screens against the backend stand-in: a logged-in passenger, orders placed through the
 * app's repository, CarryingActivity opened the way the home map and the trip list open it, and
 * waiting on the main looper for the answers.
 */
object TripScreens {
    val server get() = TestBackend.server

    /** 江汉路步行街 -> 汉口火车站 (points of the AMap stand-in's data). */
    val start = UseLatLonPoint(30.5812, 114.2893, "江汉路步行街")
    val end = UseLatLonPoint(30.6187, 114.2551, "汉口火车站")

    /** Idles the main looper (posted answers, LiveData) until [done] holds, at most [ms] of real time. */
    fun idleUntil(what: String, ms: Long = 5000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("not within $ms ms: $what")
    }

    /** Lets [ms] of app time pass on the main looper (delayed posts, the status polling). */
    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun <T> await(liveData: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        liveData.observeForever { last = it }
        idleUntil("an answer") { last != null && last!!.status != Status.LOADING }
        return last!!
    }

    /** Logs [phone] in through the SMS code and stores the user, as LoginSmsCodeActivity does. */
    fun login(phone: String) {
        val users = UserRepository()
        await(users.sendSmsCode(phone))
        UserStore.getInstance().setUserInfo(await(users.login(phone, server.lastSmsCode(phone))).data)
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /** Places an order from [start] to [end] (post_order); its number. */
    fun newOrder(): String {
        val body = InitiateOrderRequestBody(
            start_point = OrderBodyLocationInfo(start.locationName, "江汉区江汉路", start.latitude.toString(), start.longitude.toString()),
            end_point = OrderBodyLocationInfo(end.locationName, "江汉区发展大道", end.latitude.toString(), end.longitude.toString()))
        return await(OrderRepository().initiateOrder(body)).data.order_id!!
    }

    /** A plain screen to start others from, as the app's screens do. */
    fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** CarryingActivity for [data], as CarryingActivity.start sends it. */
    fun open(data: CarryIntentData, isProgress: Boolean = false, payType: String? = null): CarryingActivity {
        val host = host()
        CarryingActivity.start(host, data, isProgress, payType)
        val intent: Intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(CarryingActivity::class.java, intent).setup().get()
    }

    /** Opens the order and waits until the status panels show it. */
    fun openOrder(orderNo: String, panel: Int): CarryingActivity {
        val activity = open(CarryIntentData.fromOrderId(orderNo))
        idleUntil("panel shown") { activity.findViewById<View>(panel).visibility == View.VISIBLE }
        return activity
    }

    /** The next status poll (every 5 s), and its answer. */
    fun nextPoll(activity: Activity, done: () -> Boolean) {
        idleFor(5100)
        idleUntil("the poll's answer on " + activity.javaClass.simpleName, done = done)
    }

    fun map(activity: Activity): AMap = activity.findViewById<MapView>(R.id.mapView).map

    fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).isShown

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The texts on screen (visible views), joined with " | ". */
    fun texts(view: View): String {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out.joinToString(" | ")
    }
}
