// Stand-in for the Kotlin Android Extensions accessors of layout activity_login (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.braleno.taxipassenger.R

val Activity.etPhone: EditText get() = findViewById<EditText>(R.id.etPhone)!!
val Activity.ivCheck: ImageView get() = findViewById<ImageView>(R.id.ivCheck)!!
val Activity.tvAgreementText: TextView get() = findViewById<TextView>(R.id.tvAgreementText)!!
val Activity.tvGetSmsCode: TextView get() = findViewById<TextView>(R.id.tvGetSmsCode)!!
