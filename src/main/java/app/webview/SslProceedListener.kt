/*
 * A dialog button listener that lets the held SSL error handler proceed, so the load continues
 * despite the certificate error.
 */
package app.webview

import android.content.DialogInterface
import android.webkit.SslErrorHandler

class SslProceedListener(private val handler: SslErrorHandler?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        handler?.proceed()
    }
}
