/*
 * Tests the mine tab of MainActivity. It logs a user in, opens the tab at strip position 3 and
 * clicks each menu row in turn. For each row it records the class of the activity started and
 * either its INTENT_URL or its sorted extra keys. The records must match the expected list of
 * eight screens, and the terms link must open the agreement page.
 */
package com.braleno.taxipassenger.ui.fragment.mine

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.ui.activity.complanint.ComplanintActivity
import com.braleno.taxipassenger.ui.activity.coupon.CouponActivity
import com.braleno.taxipassenger.ui.activity.feedback.FeedBackActivity
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import com.braleno.taxipassenger.ui.activity.settings.SettingsActivity
import com.braleno.taxipassenger.ui.activity.trip.MyTripActivity
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.MineAreaSupport
import testsupport.MineAreaSupport.idleUntil

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp")
class MineFragmentTest {

    @Before
    fun setUp() = MineAreaSupport.server.reset()

    @Test
    fun mineTabShowsTheStoredUserAndEachItemOpensItsScreen() {
        MineAreaSupport.logIn("13812345678")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val tabs = main.findViewById<RecyclerView>(R.id.rv_main_tab)
        idleUntil("the tab strip") { tabs.findViewHolderForAdapterPosition(3) != null }
        tabs.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment }.requireView()
        val menu = mine.findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil("the menu") { menu.findViewHolderForAdapterPosition(7) != null }
        // Drains the activities started while the home screen came up, so each nextStartedActivity
        // below belongs to a tap.
        while (shadowOf(main).nextStartedActivity != null) Unit

        // The stored phone number is shown masked, with the first three and last two digits kept.
        assertEquals("138******78", mine.findViewById<TextView>(R.id.tv_user_name).text.toString())
        val opened = (0 until menu.adapter!!.itemCount).map { position ->
            menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            val intent = shadowOf(main).nextStartedActivity
            // A row with a URL is identified by that URL; otherwise by its extra keys sorted and
            // joined, or null when there are no extras. For example, the trips row gives
            // "extra_is_complanint".
            intent.component!!.className to (intent.getStringExtra("INTENT_URL")
                ?: intent.extras?.keySet()?.sorted()?.joinToString())
        }
        mine.findViewById<TextView>(R.id.tv_clause).performClick()
        val clause = shadowOf(main).nextStartedActivity

        assertEquals(
            listOf(
                MyTripActivity::class.java.name to "extra_is_complanint",
                CouponActivity::class.java.name to null,
                WebViewActivity::class.java.name to CommonUrl.Web.safeCenter,
                WebViewActivity::class.java.name to CommonUrl.Web.customerService,
                ComplanintActivity::class.java.name to "extra_need_request",
                FeedBackActivity::class.java.name to null,
                WebViewActivity::class.java.name to CommonUrl.Web.customerService,
                SettingsActivity::class.java.name to null
            ), opened
        )
        assertEquals(CommonUrl.Web.agreementDocument, clause.getStringExtra("INTENT_URL"))
    }
}
