/*
 * Checks the map test screen. With location permission granted and a fake last GPS fix, the screen
 * centres the map there at zoom 18 and reverse-geocodes the centre, logging the place name under
 * the tag "Test===onRegeocodeSearched". A capturing Logger adapter lets the test read those
 * results. btChange2 switches AMap's service language to English; btChange1 and btRefresh switch
 * it back to Chinese and repeat the lookup.
 */
package com.braleno.taxipassenger.ui.activity.develop

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import com.amap.api.maps.MapView
import com.amap.api.services.core.ServiceSettings
import com.braleno.taxipassenger.R
import com.orhanobut.logger.LogAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.MineAreaSupport.idleUntil
import com.orhanobut.logger.Logger as LibLogger

@RunWith(RobolectricTestRunner::class)
class TestMapActivityTest {

    @After
    fun restoreLanguage() {
        // ServiceSettings is a process-wide singleton, so the language switched in the test would
        // otherwise stay switched for later tests.
        ServiceSettings.getInstance().language = ServiceSettings.CHINESE
        // Removes the capturing adapter so later logging doesn't keep filling this test's list.
        LibLogger.clearLogAdapters()
    }

    @Test
    fun mapLocatesMovesThereAndReverseGeocodesInTheChosenLanguage() {
        val app = RuntimeEnvironment.getApplication()
        // Without this grant the activity can't read the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.618; longitude = 114.255 }
        // Robolectric's location manager returns this fix as the last known GPS location.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        val logged = mutableListOf<Pair<String?, String>>()
        LibLogger.addLogAdapter(object : LogAdapter {
            // Accepts every priority and tag so no result is filtered out.
            override fun isLoggable(priority: Int, tag: String?) = true
            override fun log(priority: Int, tag: String?, message: String) {
                logged.add(tag to message)
            }
        })

        // started as Android starts a manifest activity: by its class name
        val intent = Intent().setClassName(app, "com.braleno.taxipassenger.ui.activity.develop.TestMapActivity")
        val activity = Robolectric.buildActivity(TestMapActivity::class.java, intent).setup().visible().get()
        activity.findViewById<View>(R.id.btChange2).performClick()
        // The language switch takes effect at once on the singleton, before any lookup.
        assertEquals(ServiceSettings.ENGLISH, ServiceSettings.getInstance().language)
        val map = activity.findViewById<MapView>(R.id.mapView).map
        // Geocoding answers asynchronously, so the test waits for its log line.
        idleUntil("the reverse-geocoded centre") { logged.any { it.first == "Test===onRegeocodeSearched" } }

        // Compared within 1e-6 degrees, since the camera target is a double.
        assertEquals(30.618, map.cameraPosition.target.latitude, 1e-6)
        assertEquals(114.255, map.cameraPosition.target.longitude, 1e-6)
        assertEquals(18f, map.cameraPosition.zoom)
        assertEquals("Hankou Railway Station", logged.last { it.first == "Test===onRegeocodeSearched" }.second)

        // Cleared so the next wait can't be met by the English result already logged.
        logged.clear()
        activity.findViewById<View>(R.id.btChange1).performClick()
        activity.findViewById<View>(R.id.btRefresh).performClick()
        idleUntil("the centre again") { logged.any { it.first == "Test===onRegeocodeSearched" } }
        // The same centre now comes back with its Chinese name.
        assertEquals("汉口火车站", logged.last { it.first == "Test===onRegeocodeSearched" }.second)
    }
}
