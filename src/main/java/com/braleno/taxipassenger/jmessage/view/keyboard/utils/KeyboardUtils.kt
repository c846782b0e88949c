/*
 * Hides and shows the soft keyboard through the InputMethodManager system service, and reports
 * whether an activity window carries the fullscreen flag. The Context overload finds the
 * activity's focused view and passes it to the View overload.
 */
package com.braleno.taxipassenger.jmessage.view.keyboard.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Soft keyboard helpers of the chat keyboard. */
object KeyboardUtils {

    @JvmStatic
    fun isFullScreen(activity: Activity): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0

    @JvmStatic
    fun closeSoftKeyboard(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun closeSoftKeyboard(context: Context) {
        // A context that is not an Activity, or an activity with no focused view, returns without
        // hiding anything.
        val focus = (context as? Activity)?.currentFocus ?: return
        closeSoftKeyboard(focus)
    }

    @JvmStatic
    fun openSoftKeyboard(editText: EditText) {
        // Both focus flags are set first because requestFocus does nothing on a view that cannot
        // take focus, above all in touch mode.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }
}
