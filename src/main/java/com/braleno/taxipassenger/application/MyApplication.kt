/*
 * Sets up the whole app process once, at startup. attachBaseContext installs MultiDex, and
 * onCreate then runs each init step in a fixed order. The WebView data-directory suffix comes
 * first because Android allows it only before any WebView is used in the process. The startup
 * initializer, tracker and SmartRefreshLayout defaults come after it. The smart-refresh step
 * registers stateless header and footer factories that every refresh layout shares. App-update
 * callbacks are posted through EventDispatcher to AppUpdateManager rather than handled inline.
 */
package com.braleno.taxipassenger.application

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDex
import cn.jpush.im.android.api.JMessageClient
import com.facebook.stetho.Stetho
import com.quadedex.respository.model.AppUpdateInfoBean
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.manager.AppUpdateManager
import e.c.g.b.a.c
import lib.common.base.app.BaseApplication
import lib.common.util.thread.EventDispatcher
import lib.sdk.core.startup.AppInitializer
import lib.sdk.core.startup.Tracker

/**
 * 描述：全局Application
 */
class MyApplication : BaseApplication() {

    companion object {
        var storedValue: String = ""
    }

    override fun attachBaseContext(base: Context?) {
        // MultiDex.install runs right after super, so classes in secondary dex files can be loaded
        // before onCreate starts.
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    fun initTracker() {
        Tracker.instance.init(this)
    }

    fun initLogger() {
        c.a(BaseApplication.appContext)
    }

    fun initJMessage() {
        // Debug mode is switched off before init, so the client starts with that setting.
        JMessageClient.setDebugMode(false)
        JMessageClient.init(applicationContext, true)
    }

    fun initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderFactory)
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterFactory)
    }

    fun initStetho() {
        Stetho.initializeWithDefaults(this)
    }

    /**
     * 解决Android P webView多进程加载采用不同的目录
     */
    fun setWebViewDataSuffix() {
        // Below Android P there is no per-process suffix API, so every process keeps the default
        // WebView directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            // Only secondary processes get a suffix. For example, a process named "<package>:push"
            // stores its WebView data under that suffix, while the main process keeps the default
            // directory.
            if (packageName != processName) { //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // This runs before the other init calls, so none of them can touch a WebView before the
        // suffix is set.
        setWebViewDataSuffix()
        initLogger()

        initStetho()
        initJMessage()
        AppInitializer.instance.init(BaseApplication.appContext)
        initTracker()
        initSmartRefresh()
    }

    /**
     * Both factories are singleton objects with no state. SmartRefreshLayout calls them whenever a
     * layout needs a default header or footer.
     */
    private object RefreshHeaderFactory : DefaultRefreshHeaderCreator {
        override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            layout.a(R.color.transparent) //全局设置主题颜色
            return ClassicsHeader(context)
        }
    }

    private object RefreshFooterFactory : DefaultRefreshFooterCreator {
        override fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            // The footer's background is set to the transparent colour resource.
            return ClassicsFooter(context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
            }
        }
    }

    /**
     * 版本更新处理
     */
    override fun onAppUpdate(bean: AppUpdateInfoBean) {
        // The update is posted instead of being handled directly, so AppUpdateManager runs
        // wherever EventDispatcher runs posted work.
        EventDispatcher.post {
            AppUpdateManager.handleUpdate(bean)
        }
    }
}
