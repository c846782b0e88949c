/*
 * Turns a JMessage send response code into a short toast: a not-logged-in text for that one code,
 * otherwise a generic failure text that includes the code.
 */
package app.chat.notice

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import cn.jpush.im.android.api.JMessageClient
import com.braleno.taxipassenger.R

/** Tells the user why a chat message could not be sent. */
object ChatNotifier {

    @JvmStatic
    fun showSendError(context: Context, responseCode: Int, isCenter: Boolean) {
        val message = when (responseCode) {
            JMessageClient.CODE_NOT_LOGGED_IN -> context.getString(R.string.chat_error_not_logged_in)
            else -> context.getString(R.string.chat_error_send_failed, responseCode)
        }
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        // Centring is opt-in; otherwise the toast keeps its default position.
        if (isCenter) toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
