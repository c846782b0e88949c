/*
 * Top-level helpers for showing network results: a shared list of open dialogs that can be closed
 * in one call, and two createObserver extensions that turn callbacks into an Observer of Resource
 * by wrapping them in NetDataObserver. The Activity and Fragment versions take the same arguments
 * and differ only in which context they pass.
 */
package app.map.helper

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.network.LoadState
import app.network.Resource
import com.quadedex.base.dialog.BaseDialog
import com.braleno.taxipassenger.extensions.NetDataObserver

/**
 * Shared by the whole process; dismissAll is the only code shown that reads or empties it.
 */
val activeDialogs = mutableListOf<BaseDialog?>()

/**
 * Closes every listed dialog that still has a window, then empties the list. If an exception is
 * thrown, it is printed and the clearing step may be skipped.
 */
fun dismissAll() {
    try {
        activeDialogs.forEach { dialog ->
            if (dialog?.window != null) {
                dialog.dismiss()
            }
        }
        activeDialogs.clear()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The default showLoading returns true for every LoadState, so the loading dialog is shown for any
 * state unless the caller passes a filter.
 */
fun <T> Activity.createObserver(
    onSuccess: (Resource<T>) -> Unit,
    onLoading: ((Resource<T>) -> Unit)? = null,
    onFailure: ((Resource<T>) -> Unit)? = null,
    loadingText: String = "加载中...",
    showLoading: (LoadState) -> Boolean = { true },
    shouldShowLoading: Boolean = true
): Observer<Resource<T>> {
    // The Activity itself is passed as the context for NetDataObserver.
    return NetDataObserver(this, onSuccess, onLoading, onFailure, showLoading,loadingText,shouldShowLoading)
}

fun <T> Fragment.createObserver(
    onSuccess: (Resource<T>) -> Unit,
    onLoading: ((Resource<T>) -> Unit)? = null,
    onFailure: ((Resource<T>) -> Unit)? = null,
    loadingText: String = "加载中...",
    showLoading: (LoadState) -> Boolean = { true },
    shouldShowLoading: Boolean = true
): Observer<Resource<T>> {
    // requireContext throws IllegalStateException when the fragment is not attached, so this must
    // be called while the fragment is attached.
    return NetDataObserver(requireContext(), onSuccess, onLoading, onFailure, showLoading,loadingText,shouldShowLoading)
}
