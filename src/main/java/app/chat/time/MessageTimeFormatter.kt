package app.chat.time

import android.content.Context
import com.braleno.taxipassenger.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Time label of a chat message: the time alone today, "yesterday" plus the time, month and day
 * this year, the full date before that.
 */
class MessageTimeFormatter(private val context: Context, private val timeStamp: Long) {

    fun format(): String {
        val now = Calendar.getInstance()
        val time = Calendar.getInstance().apply { timeInMillis = timeStamp }
        val sameYear = now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
        val dayDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR)
        return when {
            sameYear && dayDiff == 0 -> pattern("HH:mm")
            sameYear && dayDiff == 1 -> context.getString(R.string.chat_time_yesterday) + " " + pattern("HH:mm")
            sameYear -> pattern("MM-dd HH:mm")
            else -> pattern("yyyy-MM-dd HH:mm")
        }
    }

    private fun pattern(pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(timeStamp)
}
