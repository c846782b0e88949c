package app.init

import android.content.Context
import android.content.Intent
import com.braleno.taxipassenger.data.CommonUrl

/** Sharing: offers the app's share page (CommonUrl.Web.getShareApp) as text through the system chooser. */
object ShareHelper {
    @JvmStatic
    fun share(context: Context) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, CommonUrl.Web.getShareApp())
        context.startActivity(Intent.createChooser(intent, null))
    }
}
