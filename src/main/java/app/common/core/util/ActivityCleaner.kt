package app.common.core.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Lets go of what a closing screen still holds: the soft keyboard bound to its window. */
object ActivityCleaner {
    fun release(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        activity.window?.decorView?.windowToken?.let { imm.hideSoftInputFromWindow(it, 0) }
    }
}
