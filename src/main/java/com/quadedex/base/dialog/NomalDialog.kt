/*
 * Centers the dialog and allows outside-touch dismissal; no content view is set here.
 */
package com.quadedex.base.dialog

import android.content.Context
import android.view.Gravity

// 普通dialog

class NomalDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        init {
            setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(true)
        }
    }
}
