/*
 * Tests the MapSearchFragment sheets that open from the home map's start and destination rows.
 * Before each test the backend is reset, the user is logged in and the device is placed. Helpers
 * open a sheet, type a keyword, wait for the matching row and tap it. The tests then check the
 * start text, the CarryIntentData handed to the trip screen, and the history list with its
 * recommendations and clear footer.
 */
package com.braleno.taxipassenger.ui.fragment.mapsearch

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CarryIntentData
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.await
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.carryingStarts
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.dialogWith
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.findText
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.mapFragment
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.nextTap
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.startHome
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.startText
import com.braleno.taxipassenger.ui.activity.main.HomeTestKit.tapRow
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.TestBackend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class MapSearchFragmentTest {

    @Before
    fun loggedInAndLocated() {
        TestBackend.server.reset()
        HomeTestKit.login("13900000301")
        HomeTestKit.deviceAt()
    }

    /**
     * Waits until the located place is the start, so a search never opens before the first address
     * lookup.
     */
    private fun home(): MainActivity = startHome().also { activity ->
        await("located") { startText(activity).contains("武汉天地") }
    }

    /** Taps the start (or destination) row and waits for the search sheet. */
    private fun openSearch(activity: MainActivity, start: Boolean): MapSearchFragment {
        // Clears the tap throttle, since openSearch often follows another tap closely.
        nextTap()
        mapFragment(activity).requireView().findViewById<View>(if (start) R.id.ll_start else R.id.ll_end).performClick()
        var sheet: MapSearchFragment? = null
        // Sheets from earlier picks that are no longer showing are skipped; only a showing dialog
        // with a view counts.
        await("search sheet") {
            sheet = mapFragment(activity).childFragmentManager.fragments.filterIsInstance<MapSearchFragment>()
                .firstOrNull { it.dialog?.isShowing == true && it.view != null }
            sheet != null
        }
        // the sheet puts the cursor in its box 200 ms after opening; a user types after that
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return sheet!!
    }

    private fun list(sheet: MapSearchFragment, id: Int) = sheet.requireView().findViewById<RecyclerView>(id)

    private fun searchAndPick(sheet: MapSearchFragment, keyword: String, title: String) {
        // Setting the text alone starts the search; the result row is then awaited by its title.
        sheet.requireView().findViewById<EditText>(R.id.et_search).setText(keyword)
        await("result $title") { findText(list(sheet, R.id.searchRecyclerView), title) != null }
        tapRow(list(sheet, R.id.searchRecyclerView), title)
    }

    @Test
    fun aKeywordFindsPlacesThatBecomeTheStartAndTheDestination() {
        val activity = home()
        carryingStarts(activity)

        // The start sheet is recognised by its own hint text.
        val start = openSearch(activity, start = true)
        assertEquals("您在哪儿上车", start.requireView().findViewById<EditText>(R.id.et_search).hint.toString())
        searchAndPick(start, "黄鹤", "黄鹤楼")
        await("start moved") { startText(activity).contains("黄鹤楼") }

        val end = openSearch(activity, start = false)
        assertEquals("您要去哪儿", end.requireView().findViewById<EditText>(R.id.et_search).hint.toString())
        // Once a start has been chosen, picking a destination goes straight to the trip screen.
        searchAndPick(end, "光谷", "光谷广场")

        var trip: CarryIntentData? = null
        await("trip screen") { carryingStarts(activity).singleOrNull()?.also { trip = it } != null }
        assertEquals("黄鹤楼", trip!!.startPointInfo!!.locationName)
        assertEquals("光谷广场", trip!!.endPointInfo!!.locationName)
        assertEquals(30.5058, trip!!.endPointInfo!!.latitude, 1e-4)
        // No order id yet: the trip screen receives only the two places, and no order has been
        // placed.
        assertNull(trip!!.orderId)
    }

    @Test
    fun picksAreKeptAsHistoryShownWithAnEmptyBoxClearableAndRecommendationsFillAnEmptyHistory() {
        val activity = home()
        val first = openSearch(activity, start = true)
        // With an empty history, the history list is filled with recommended addresses.
        await("recommended addresses") { findText(list(first, R.id.historyRecyclerView), "汉口火车站") != null }
        searchAndPick(first, "户部", "户部巷")
        await("start moved") { startText(activity).contains("户部巷") }
        searchAndPick(openSearch(activity, start = true), "江汉关", "江汉关博物馆")
        await("start moved") { startText(activity).contains("江汉关博物馆") }

        val again = openSearch(activity, start = true)
        val history = list(again, R.id.historyRecyclerView)
        // After two picks the history shows both places, and the recommendations are gone.
        await("history") { findText(history, "江汉关博物馆") != null && findText(history, "户部巷") != null }
        assertNull(findText(history, "汉口火车站"))

        // The footer row asks before clearing. In that dialog the button with the tvCancel id
        // carries out the clear, after which the recommendations return.
        findText(history, activity.getString(R.string.map_search_footer))!!.performClick()
        dialogWith("立即清除")!!.findViewById<View>(R.id.tvCancel).performClick()
        await("history cleared, recommendations back") {
            findText(history, "户部巷") == null && findText(history, "汉口火车站") != null
        }
    }
}
