/*
 * Builds a plain-text ACTION_SEND with the app name and share link, then starts it through an
 * untitled system chooser.
 */
package app.init

import android.content.Context
import android.content.Intent
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl

/**
 * 分享应用：系统分享面板，内容为应用名和下载页地址
 */
object ShareUtil {
    fun shareApp(context: Context) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + " " + CommonUrl.Web.shareApp)
        // NEW_TASK lets a non-activity context start the chooser.
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
