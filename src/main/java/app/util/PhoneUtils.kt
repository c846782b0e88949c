package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Phone calls: opens the dialer with the number filled in (nothing is dialled by itself). */
object PhoneUtils {
    @JvmStatic
    fun call(context: Context, phone: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        context.startActivity(intent)
    }
}
