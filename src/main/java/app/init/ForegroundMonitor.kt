package app.init

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells its listeners when the app comes to the foreground (its first activity starts) and goes to
 * the background (its last started activity stops).
 */
class ForegroundMonitor private constructor() : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onForeground()
        fun onBackground()
    }

    private val listeners = ArrayList<Listener>()
    private var startedCount = 0

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) listeners.toList().forEach { it.onForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0) listeners.toList().forEach { it.onBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private var instance: ForegroundMonitor? = null
        private var application: Application? = null

        /** One monitor per Application (a test host may create several Applications in one process). */
        fun init(application: Application) {
            if (instance == null || this.application !== application) {
                this.application = application
                instance = ForegroundMonitor().also { application.registerActivityLifecycleCallbacks(it) }
            }
        }

        fun getInstance(): ForegroundMonitor = instance!!
    }
}
