// Stand-in for the Kotlin Android Extensions accessors of layout layout_message_center (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.layout_message_center

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.braleno.taxipassenger.R
import com.flyco.tablayout.SlidingTabLayout

val Activity.viewPager: ViewPager get() = findViewById<ViewPager>(R.id.viewPager)!!
val Activity.tabLayout: SlidingTabLayout get() = findViewById<SlidingTabLayout>(R.id.tabLayout)!!
