// Stand-in for the Kotlin Android Extensions accessors of layout activity_feed_back (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_feed_back

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R

val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.et_content: EditText get() = findViewById<EditText>(R.id.et_content)!!
val Activity.tv_content_length: TextView get() = findViewById<TextView>(R.id.tv_content_length)!!
val Activity.tv_submit: TextView get() = findViewById<TextView>(R.id.tv_submit)!!
