/*
 * Observes network Resource values and turns their status into a loading dialog plus caller
 * callbacks. On LOADING it asks shouldShowLoading whether to show the dialog, creates the dialog
 * once and reuses it, and records the answer in loadingShown. SUCCESS and FAILED close the dialog
 * only when that flag is set, then call onSuccess or onFailure. Each show or dismiss is mirrored
 * in the shared activeDialogs collection. FAILED also posts the message as a toast when
 * showErrorToast is set.
 */
package com.braleno.taxipassenger.extensions

import android.content.Context
import androidx.lifecycle.Observer
import app.json.LoadingDialogHelper
import app.map.helper.activeDialogs
import app.network.LoadState
import app.network.Status
import app.network.Resource
import app.util.ToastUtil
import com.quadedex.base.dialog.BaseDialog

internal class NetDataObserver<T>(
    private var context: Context,
    private var onSuccess: (Resource<T>) -> Unit,
    private var onLoading: ((Resource<T>) -> Unit)?,
    private var onFailure: ((Resource<T>) -> Unit)?,
    private var shouldShowLoading: (LoadState) -> Boolean,
    private var loadingText: String,
    private var showErrorToast: Boolean = false
) : Observer<Resource<T>> {
    private var dialog: BaseDialog? = null
    /**
     * Set on each LOADING from shouldShowLoading, and read by SUCCESS and FAILED to decide whether
     * a dialog needs closing.
     */
    private var loadingShown = true
    
    override fun onChanged(value: Resource<T>?) {
        value ?: return
        
        when (value.status) {
            Status.SUCCESS -> {
                if (loadingShown) {
                    dialog?.dismiss()
                    activeDialogs.remove(dialog)
                }
                onSuccess(value)
            }
            
            Status.LOADING -> {
                loadingShown = shouldShowLoading(value.loadState)
                if (loadingShown) {
                    if (dialog == null) {
                        dialog = LoadingDialogHelper.createLoading(context, loadingText)
                    }
                    if (dialog?.isShowing == false) {
                        dialog?.show()
                        // Removing before adding keeps a single entry for this dialog even if the
                        // collection allows duplicates.
                        activeDialogs.remove(dialog)
                        activeDialogs.add(dialog)
                    }
                } else {
                    // 不需要显示加载框时，关闭已有的对话框
                    dialog?.dismiss()
                    activeDialogs.remove(dialog)
                }
                onLoading?.invoke(value)
            }
            
            Status.FAILED -> {
                if (loadingShown) {
                    dialog?.dismiss()
                    activeDialogs.remove(dialog)
                }
                
                if (showErrorToast) {
                    ToastUtil.postToast(context, value.message)
                }
                
                onFailure?.invoke(value)
            }
            
            else -> {}
        }
    }
}
