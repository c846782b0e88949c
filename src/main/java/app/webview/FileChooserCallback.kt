/*
 * Passes an activity result on to a WebView file chooser callback: the picked Uri on RESULT_OK
 * with data, otherwise null.
 */
package app.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

import com.braleno.taxipassenger.ui.base.BaseActivity

class FileChooserCallback(
    private val callback: ValueCallback<Array<Uri>>?
) : BaseActivity.ResultCallback {
    override fun onResult(resultCode: Int, intent: Intent?) {
        val uri = intent?.data
        // With a null callback the result is simply dropped.
        callback?.onReceiveValue(
            if (resultCode == Activity.RESULT_OK && uri != null) arrayOf(uri) else null
        )
    }
}
