// Stand-in for the Kotlin Android Extensions accessors of layout activity_cancel_order (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_cancel_order

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R

val Activity.tv_commit: TextView get() = findViewById<TextView>(R.id.tv_commit)!!
val Activity.rvCancelOrder: RecyclerView get() = findViewById<RecyclerView>(R.id.rvCancelOrder)!!
