/*
 * A dialog button listener that cancels the held SSL error handler, stopping the load.
 */
package app.webview

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class SslCancelListener(private val handler: SslErrorHandler?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler?.cancel()
    }
}
