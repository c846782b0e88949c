// Stand-in for the Kotlin Android Extensions accessors of layout activity_coupon (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_coupon

import android.app.Activity
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.widget.SwipeViewPager
import com.flyco.tablayout.SlidingTabLayout

val Activity.viewPager: SwipeViewPager get() = findViewById<SwipeViewPager>(R.id.viewPager)!!
val Activity.tab_layout: SlidingTabLayout get() = findViewById<SlidingTabLayout>(R.id.tab_layout)!!
