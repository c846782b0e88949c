package app.user.session.channel

import android.content.pm.PackageManager
import app.base.BaseApplication

/** The distribution channel of this build: the manifest's meta-data CHANNEL. */
object ChannelUtil {
    @JvmStatic
    fun getChannel(): String {
        val context = BaseApplication.appContext
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }
}
