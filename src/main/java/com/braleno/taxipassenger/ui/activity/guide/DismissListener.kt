/*
 * Dialog click handler that closes the dialog and then finishes every activity held by
 * ActivityTracker's stack.
 */
package com.braleno.taxipassenger.ui.activity.guide

import android.view.View

import com.quadedex.base.dialog.BaseDialog

import app.ui.loading.ActivityTracker

internal object DismissListener : BaseDialog.OnClickListener<View> {

    override fun onClick(dialog: BaseDialog?, view: View?) {
        dialog?.dismiss()
        ActivityTracker.ActivityStack.finishAll()
    }

}
