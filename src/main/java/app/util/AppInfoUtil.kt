package app.util

import android.content.Context
import android.os.Build

/** Version name and code of the installed app, from the package manager. */
object AppInfoUtil {
    @JvmField
    val instance: AppInfoUtil = this

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getVersionCode(context: Context): Long {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else info.versionCode.toLong()
    }
}
