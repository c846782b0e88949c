// Stand-in for the Kotlin Android Extensions accessors of layout laxxze_taxi_main_bottom, view form
// (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.laxxze_taxi_main_bottom.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.braleno.taxipassenger.R
import com.flyco.tablayout.CommonTabLayout

val View.ll_reservation: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_reservation)!!
val View.tab_layout: CommonTabLayout get() = findViewById<CommonTabLayout>(R.id.tab_layout)!!
val View.ll_end: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_end)!!
val View.bt_call_taxi: TextView get() = findViewById<TextView>(R.id.bt_call_taxi)!!
val View.tv_start_point: TextView get() = findViewById<TextView>(R.id.tv_start_point)!!
val View.tv_end_point: TextView get() = findViewById<TextView>(R.id.tv_end_point)!!
