/*
 * Builds three cancelable permission-guidance alert dialogs with the same prompt title and a
 * cancel button that only dismisses. They differ in the message resource and in what the positive
 * button does: ask DeviceUtils to open app settings, hand the dialog to a lambda, or dismiss and
 * call a listener. Each first asks ClickThrottle whether its 500 interval has elapsed and
 * otherwise returns without showing anything, so repeated taps do not stack dialogs.
 */
package app.permission.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import app.util.ClickThrottle
import app.util.DeviceUtils
import com.braleno.taxipassenger.R

/**
 * 权限弹窗封装类
 *
 * 提供统一的权限引导弹窗
 */
object PermissionDialogs {

    /**
     * 回调
     */
    fun interface PositiveClickListener {
        /**
         * Single-method fun interface, so Kotlin callers can pass a lambda for the positive
         * action.
         */
        fun onPositiveClick()
    }

    /**
     * 显示权限引导弹窗
     */
    fun showPermissionDialog(context: Context, permissionName: String) {
        // 防抖
        if (!ClickThrottle.INSTANCE.isIntervalElapsed(500)) return
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.prompt))
            .setCancelable(true)
            .setMessage(context.getString(R.string.tip_missPermission, permissionName, permissionName))
            .setPositiveButton(context.getString(R.string.set)) { di, _ ->
                DeviceUtils.INSTANCE.openAppSettings(context)
                // Dismissed after the settings request is made through DeviceUtils.
                di.dismiss()
            }
            .setNegativeButton(context.getString(R.string.cancel)) { di, _ -> di.dismiss() }
            .create().show()
    }

    /**
     * 显示权限引导弹窗
     * @param permissionName 权限名称
     * @param onPositive 同意回调
     */
    fun showPermissionDialogWithCallback(context: Context, permissionName: String, onPositive: (DialogInterface) -> Unit) {
        // 防抖
        if (!ClickThrottle.INSTANCE.isIntervalElapsed(500)) return
        // Same layout as showPermissionDialog, but uses tip_permission formatted with the name
        // once, and an agree button.
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.prompt))
            .setCancelable(true)
            .setMessage(context.getString(R.string.tip_permission, permissionName))
            .setPositiveButton(context.getString(R.string.agree)) { di, _ -> onPositive(di) }
            .setNegativeButton(context.getString(R.string.cancel)) { di, _ -> di.dismiss() }
            .create().show()
    }

    /**
     * 显示权限引导弹窗
     * @param permissionName 权限名称
     * @param positiveClick 同意回调传入参数的接口
     */
    fun showPermissionDialogWithAction(context: Context, permissionName: String, positiveClick: PositiveClickListener) {
        // 防抖
        if (!ClickThrottle.INSTANCE.isIntervalElapsed(500)) return
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.prompt))
            .setCancelable(true)
            .setMessage(context.getString(R.string.tip_permission, permissionName))
            .setPositiveButton(context.getString(R.string.agree)) { di, _ ->
                di.dismiss()
                // Called after dismiss, so the listener runs with this dialog already closing.
                positiveClick.onPositiveClick()
            }
            .setNegativeButton(context.getString(R.string.cancel)) { di, _ -> di.dismiss() }
            .create().show()
    }

}
