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
        lateinit var instance: PassengerApp
            private set

        var homeNotices: List<HomeNoticeBean>? = null
        var channelId = ""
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
