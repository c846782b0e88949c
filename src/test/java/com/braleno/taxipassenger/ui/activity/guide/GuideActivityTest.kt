/*
 * Tests the first-launch guide. On create a privacy notice dialog shows; allowing it closes the
 * dialog and stores KEY_APP_GUIDE as true. The pager then has three pages, with the trip button
 * shown only on the last page. Tapping that button starts LoginActivity and finishes the guide.
 */
package com.braleno.taxipassenger.ui.activity.guide

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.storage.ConfigStore
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.StartTestSupport
import testsupport.TestBackend

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {

    @Before
    fun setUp() {
        // Read only so the shared backend is created before local state is reset.
        TestBackend.server
        StartTestSupport.resetLocalState()
    }

    /**
     * Defaults to false, so true means the flag was written.
     */
    private fun guideShown() = ConfigStore.getInstance().getPrefs().getBoolean("KEY_APP_GUIDE", false)

    @Test
    fun theNoticeThenThePagesLeadOnToLoginAndTheGuideIsStoredAsShown() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice.isShowing)
        assertTrue(notice.findViewById<TextView>(R.id.tv_content).text.contains(guide.getString(R.string.private_traveling_agreement_string)))
        notice.findViewById<View>(R.id.tv_allow).performClick()
        assertFalse(notice.isShowing)
        // The flag is stored when the notice is accepted, before any page is turned.
        assertTrue(guideShown())

        val pager = guide.findViewById<ViewPager>(R.id.viewPager)
        val trip = guide.findViewById<View>(R.id.tvTrip)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(View.GONE, trip.visibility)
        // Moving to index 2, the last page, shows the trip button and selects the matching dot.
        pager.currentItem = 2
        assertEquals(View.VISIBLE, trip.visibility)
        // The dots follow the pager: child 2 is selected for page 2.
        assertTrue(guide.findViewById<LinearLayout>(R.id.llDots).getChildAt(2).isSelected)

        trip.performClick()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }
}
