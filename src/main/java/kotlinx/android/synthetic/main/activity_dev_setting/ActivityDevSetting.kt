// Stand-in for the Kotlin Android Extensions accessors of layout activity_dev_setting (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_dev_setting

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braleno.taxipassenger.R

val Activity.tv_to_web: TextView get() = findViewById<TextView>(R.id.tv_to_web)!!
val Activity.et_url: EditText get() = findViewById<EditText>(R.id.et_url)!!
val Activity.btn_first_access: Button get() = findViewById<Button>(R.id.btn_first_access)!!
val Activity.recyclerViewEnv: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerViewEnv)!!
