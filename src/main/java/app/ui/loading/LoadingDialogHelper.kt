package app.ui.loading

import android.content.Context
import app.concurrent.runOnMainThread
import com.quadedex.base.dialog.BaseDialog
import com.quadedex.base.dialog.LoadingDialog

class LoadingDialogHelper {
    private var dialog: BaseDialog? = null
    private var message: String? = null

    fun show(context: Context, message: String) {
        // The dialog is rebuilt only when none exists or the text differs; the old one is closed.
        // Repeating the same message reuses the dialog.
        if (dialog == null || this.message != message) {
            dialog?.let { old -> runOnMainThread { if (old.isShowing) old.dismiss() } }
            val builder = LoadingDialog.Builder(context).apply { setMessage(message) }
            dialog = builder.create().also {
                this.message = message
            }
        }
        // Only show and dismiss are posted to the main thread. The isShowing checks make repeated
        // calls no-ops.
        runOnMainThread {
            dialog?.let { if (!it.isShowing) it.show() }
        }
    }

    fun dismiss() {
        runOnMainThread {
            dialog?.let { if (it.isShowing) it.dismiss() }
        }
    }
}
