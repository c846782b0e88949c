/*
 * Application subclass that installs MultiDex, exposes itself as a companion singleton after
 * onCreate, and holds process-wide home notices and a channel id. It also shows an update dialog
 * on the main thread for update info passed in by the base class.
 */
package app.base2

import android.content.Context
import androidx.multidex.MultiDex
import app.base.BaseApplication
import app.concurrent.runOnMainThread
import com.quadedex.respository.model.AppUpdateInfoBean
import com.quadedex.respository.model.HomeNoticeBean
import com.braleno.taxipassenger.manager.AppUpdateManager

open class PassengerApp : BaseApplication() {
    companion object {
        /**
         * Reading this before onCreate runs throws, because the lateinit field is still unset.
         */
        lateinit var instance: PassengerApp
            private set

        var homeNotices: List<HomeNoticeBean>? = null
        var channelId = ""

        /** Taxi hint from the home notices: the first notice's title, or null before they load. */
        fun getTaxiHint(): String? = homeNotices?.firstOrNull()?.title
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun handleAppUpdate(bean:AppUpdateInfoBean){
        runOnMainThread {
            AppUpdateManager.showUpdateDialog(bean)
        }
    }
}
