// Stand-in for the Kotlin Android Extensions accessors of layout activity_guide (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_guide

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.braleno.taxipassenger.R

val Activity.viewPager: ViewPager get() = findViewById<ViewPager>(R.id.viewPager)!!
val Activity.tvTrip: TextView get() = findViewById<TextView>(R.id.tvTrip)!!
val Activity.llDots: LinearLayout get() = findViewById<LinearLayout>(R.id.llDots)!!
