// Stand-in for the Kotlin Android Extensions accessors of layout activity_login_smscode (KAE is gone from Kotlin).
package kotlinx.android.synthetic.main.activity_login_smscode

import android.app.Activity
import android.widget.TextView
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.widget.PhoneSmsCodeView

val Activity.tvSendPhone: TextView get() = findViewById<TextView>(R.id.tvSendPhone)!!
val Activity.smsCodeView: PhoneSmsCodeView get() = findViewById<PhoneSmsCodeView>(R.id.smsCodeView)!!
val Activity.tv_reset_send: TextView get() = findViewById<TextView>(R.id.tv_reset_send)!!
val Activity.tv_count_down: TextView get() = findViewById<TextView>(R.id.tv_count_down)!!
