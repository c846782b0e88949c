/*
 * Reusable BaseDialog click listener that closes the dialog raising the click.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import android.view.View
import com.quadedex.base.dialog.BaseDialog

/**
 * 对话框关闭监听器 - 点击时关闭对话框
 */
object DialogDismissListener : BaseDialog.OnClickListener<View> {
    override fun onClick(dialog: BaseDialog?, view: View?) {
        // A null dialog is skipped.
        dialog?.dismiss()
    }
}
