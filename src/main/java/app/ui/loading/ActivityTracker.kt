package app.ui.loading

import android.app.Activity

/** The activities the app has open, pushed and popped by MyActivity; the top one hosts dialogs. */
object ActivityTracker {
    @JvmStatic
    val topActivity: Activity?
        get() = ActivityStack.topActivity

    fun topActivity(): Activity? = topActivity

    object ActivityStack {
        private val activities = ArrayList<Activity>()

        @JvmStatic
        fun push(activity: Activity) {
            activities.add(activity)
        }

        @JvmStatic
        fun pop(activity: Activity) {
            activities.remove(activity)
        }

        @JvmStatic
        val topActivity: Activity?
            get() = activities.lastOrNull()

        /** Forgets every tracked activity without finishing it. */
        @JvmStatic
        fun clear() {
            activities.clear()
        }

        @JvmStatic
        fun finishAll() {
            activities.toList().forEach { if (!it.isFinishing) it.finish() }
            activities.clear()
        }
    }
}
