/*
 * Runs the app's startup setup once and ties two network checks to the app returning to the
 * foreground. start() sets up each library in a fixed sequence and registers the foreground
 * listener last, so every foreground switch reported after that triggers checkUpdate and
 * fetchConfig. checkUpdate filters the server's update info by version and, for type 3, by a
 * last-prompt time kept in ConfigStore. It may replace a splash screen with the main or login
 * screen, then hands the info to PassengerApp one second later. fetchConfig writes the server's
 * config string into the same ConfigStore, but only for a logged-in user.
 */
package app.init

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import app.http.ApiClient
import app.base.BaseApplication
import app.base2.PassengerApp
import app.storage.ConfigStore
import app.ui.loading.ActivityTracker
import app.user.session.UserSession
import app.util.DateUtils
import app.util.AppInfoUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import cn.jpush.im.android.api.JMessageClient
import com.facebook.stetho.Stetho
import com.google.gson.Gson
import com.quadedex.respository.model.AppUpdateInfoBean
import com.quadedex.respository.model.base.ApiResponse
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Keeps no state besides the Application; start() has no guard of its own, so calling it twice
 * repeats every setup step and adds a second foreground listener.
 */
class AppInitializer(private val application: Application) {

    /**
     * Every step runs on the calling thread, whose name is logged at both ends; the analytics step
     * uses BaseApplication.instance rather than the constructor's application.
     */
    fun start() {
        Logger.info("App-init-start:${Thread.currentThread().name}")
        initRouter()
        initStatistics()
        initStetho()
        initJMessage()
        AnalyticsInitializer.INSTANCE.init(BaseApplication.instance)
        initUtils()
        initRefreshLayout()
        registerForegroundListener()
        Logger.info("App-init-end::${Thread.currentThread().name}")
    }

    private fun initUtils() {
        CrashReporter.INSTANCE.initCrashReport(application)
    }

    private fun registerForegroundListener() {
        ForegroundMonitor.init(application)
        ForegroundMonitor.getInstance().addListener(object : ForegroundMonitor.Listener {
            override fun onBackground() {
                Logger.debug("当前程序切换到后台")
            }

            // Each switch to the foreground sends both requests again; the only limit on how often
            // the update is handed on is the type 3 time check inside checkUpdate.
            override fun onForeground() {
                Logger.debug("当前程序切换到前台")
                checkUpdate()
                fetchConfig()
            }
        })
    }

    private fun initStatistics() {
        // Reads PassengerApp.instance instead of the constructor's application, as initJMessage
        // and initStetho also do, so that instance has to be available before start() runs.
        Fresco.initialize(PassengerApp.instance)
    }

    private fun initJMessage() {
        JMessageClient.setDebugMode(false)
        JMessageClient.init(PassengerApp.instance, true)
    }

    private fun initRouter() {
        ARouter.init(application)
    }

    private fun initRefreshLayout() {
        //设置默认刷新样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, layout: RefreshLayout ->
            layout.setPrimaryColorsId(R.color.refresh_primary) //全局设置主题颜色
            // Sets the layout's primary colour, then returns a ClassicsHeader, so any
            // SmartRefreshLayout without its own header gets this style.
            ClassicsHeader(context)
        }
        //设置默认加载更多样式
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, layout: RefreshLayout ->
            val footer = ClassicsFooter(context)
            // The footer is tinted through its background colour rather than through
            // setPrimaryColorsId.
            footer.setBackgroundColor(ContextCompat.getColor(context, R.color.refresh_primary))
            return@setDefaultRefreshFooterCreator footer
        }
    }

    private fun initStetho() {
        Stetho.initializeWithDefaults(PassengerApp.instance)
    }

    private fun fetchConfig() {
        // When no user is logged in nothing is requested, and ConfigStore keeps whatever config it
        // already holds.
        if (UserSession.isLoggedIn()) {
            val params = HashMap<String, Any>()
            RxSchedulerUtils.applySchedulers(ApiClient.getInstance().fetchSwitchInfo(params))
                .subscribe(object : Observer<ApiResponse<String>?> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(response: ApiResponse<String>) {
                        val configStr: String? = response.data
                        // A null data field leaves the stored config unchanged; errors end
                        // silently in onError with no retry.
                        if (configStr != null) {
                            ConfigStore.factory.getInstance().setAppConfig(configStr)
                        }
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        }
    }

    /**
     * 检查更新
     */
    private fun checkUpdate() {
        Log.e("jsc", "-questUpdate:")
        val params = HashMap<String, Any>()
        RxSchedulerUtils.applySchedulers(ApiClient.getInstance().checkAppUpdate(params))
            .subscribe(object : Observer<ApiResponse<AppUpdateInfoBean>?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(appUpdateInfoBeanApiResponse: ApiResponse<AppUpdateInfoBean>) {
                    val data = appUpdateInfoBeanApiResponse.data
                    Log.e(
                        "jsc",
                        "-questUpdate():" + Gson().toJson(data)
                    )
                    // No update info means nothing further happens, including no splash redirect.
                    if (data == null){
                        return
                    }
                    val versionCode = data.version_code
                    // An equal or lower server version stops here, e.g. server 12 against
                    // installed 12 shows nothing.
                    if (versionCode <= AppInfoUtil.getVersionCode(ActivityTracker.topActivity!!)) {
                        Log.e("jsc", "-版本号小了！！！！！！")
                        return
                    }
                    // Only type 3 is rate-limited: with intervalHour 0 the limit is 24, so a stamp
                    // 30 hours old passes (30 > 24) and is overwritten with now, while one 10
                    // hours old returns. Other types skip this check and are handed on at every
                    // foreground switch.
                    if (data.type == 3) {
                        val hoursLimit = if (data.intervalHour > 0) data.intervalHour else 24
                        val lastUpdateTime = ConfigStore.factory.getInstance().getUpdateTime()
                        val hours = DateUtils.INSTANCE.hoursSince(lastUpdateTime)
                        if (hours > hoursLimit) {
                            ConfigStore.factory.getInstance().setUpdateTime(DateUtils.INSTANCE.formatNow())

                            Log.e("jsc", "弹出:")
                        } else {
                            Log.e("jsc", "不弹出:")
                            return
                        }
                    }
                    val topActivity: Activity? = ActivityTracker.topActivity
                    // The splash screen is matched by simple class name and replaced with
                    // MainActivity for a logged-in user or LoginActivity otherwise, then finished,
                    // before the update is handed on.
                    if ("SplashActivity" == topActivity?.javaClass?.simpleName) {
                        //如果当前界面是启动界面
                        val intent: Intent = if (UserSession.isLoggedIn()) {
                            Intent(
                                topActivity,
                                MainActivity::class.java
                            )
                        } else {
                            Intent(
                                topActivity,
                                LoginActivity::class.java
                            )
                        }
                        topActivity!!.startActivity(intent)
                        topActivity.finish()
                    }
                    // RxJava's timer fires once after one second, on its computation scheduler
                    // unless told otherwise, and then passes the same data to handleAppUpdate; the
                    // subscription is not kept, so it cannot be cancelled here.
                    Observable.timer(1, TimeUnit.SECONDS).subscribe(object : Consumer<Long?> {
                        override fun accept(aLong: Long?) {
                            PassengerApp.instance.handleAppUpdate(data)
                        }
                    })
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

}
