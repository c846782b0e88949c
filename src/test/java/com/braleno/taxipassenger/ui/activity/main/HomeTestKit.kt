package com.braleno.taxipassenger.ui.activity.main

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.network.Resource
import app.network.Status
import app.remote.repository.UserRepository
import app.storage.ConfigStore
import app.storage.UserStore
import app.util.ClickThrottle
import com.amap.api.maps.AMap
import com.amap.api.maps.MapFragment
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CarryIntentData
import com.braleno.taxipassenger.ui.activity.carrying.CarryingActivity
import com.braleno.taxipassenger.ui.fragment.mainmap.MainMapFragment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testsupport.TestBackend
import java.time.Duration

/** What the home-screen tests share: a logged-in user, the device's position, the started home screen. */
object HomeTestKit {

    /** 武汉天地 in the stand-in's place table. */
    const val LAT = 30.60734
    const val LNG = 114.31187

    /** Runs the main looper (and its delayed tasks) until the condition holds, up to 5 s. */
    fun await(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("not within 5 s: $what")
    }

    /** Lets the main looper and answers in flight settle (for things that must NOT happen). */
    fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** As if the user waited between taps: the app's click throttle is shared and counts real time. */
    fun nextTap() {
        ClickThrottle.lastClickTime = 0
    }

    fun <T> answerOf(liveData: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        liveData.observeForever { last = it }
        await("answer of $liveData") { last != null && last!!.status != Status.LOADING }
        return last!!
    }

    /**
     * Logs in through the app's repository and keeps the user as the login screen does. The
     * app's config store is a process-wide singleton (it outlives a test's Application), so it is
     * emptied first, as on a fresh install.
     */
    fun login(phone: String) {
        ConfigStore.getInstance().clear()
        val server = TestBackend.server
        val repository = UserRepository()
        answerOf(repository.sendSmsCode(phone))
        val user = answerOf(repository.login(phone, server.lastSmsCode(phone)))
        UserStore.getInstance().setUserInfo(user.data)
    }

    /** Location and storage granted (what the home map asks for), the device at lat/lng. */
    fun deviceAt(lat: Double = LAT, lng: Double = LNG) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
    }

    fun homeController(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    fun startHome(): MainActivity = homeController().get()

    /** The showing dialog with this text on it (the latest one), or null. */
    fun dialogWith(text: String): Dialog? = ShadowDialog.getShownDialogs()
        .lastOrNull { it.isShowing && it.window?.decorView?.let { d -> findText(d, text) } != null }

    /** The trip data of each CarryingActivity the screen started since the last look. */
    fun carryingStarts(activity: Activity): List<CarryIntentData?> = started(activity)
        .filter { it.component?.className == CarryingActivity::class.java.name }.map { carryData(it) }

    @Suppress("DEPRECATION")
    fun map(activity: Activity): AMap = (activity.fragmentManager.findFragmentById(R.id.mapFragment) as MapFragment).map

    fun mapFragment(activity: MainActivity): MainMapFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<MainMapFragment>().single()

    fun startText(activity: MainActivity): String =
        mapFragment(activity).requireView().findViewById<TextView>(R.id.tv_start_point).text.toString()

    /** The activities the screen started so far, oldest first. */
    fun started(activity: Activity): List<Intent> =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList()

    /** The trip data a CarryingActivity start carries, whatever its extra is named. */
    fun carryData(intent: Intent): CarryIntentData? {
        val extras = intent.extras ?: return null
        @Suppress("DEPRECATION")
        return extras.keySet().map { extras.get(it) }.filterIsInstance<CarryIntentData>().firstOrNull()
    }

    fun findText(root: View, text: String): TextView? {
        if (root.visibility != View.VISIBLE) return null
        if (root is TextView && root.text.toString().contains(text)) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    /** Taps the row of the list that shows the text. */
    fun tapRow(list: RecyclerView, text: String) {
        var view: View = findText(list, text) ?: throw AssertionError("no row '$text'")
        while (view.parent !== list) view = view.parent as View
        view.performClick()
    }
}
