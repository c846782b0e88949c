/*
 * Shows toasts from any thread. Each entry point takes its Context and text from a Fragment, a
 * resource id or a plain string, then funnels into postToast. postToast moves to the main thread,
 * cancels the toast still held in currentToast and shows a new one. Only one toast is tracked, so
 * rapid calls replace each other instead of queueing.
 */
package app.util

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.concurrent.runOnMainThread

object ToastUtil {
    /**
     * Holds the last toast shown so the next postToast can cancel it. postToast writes it only on
     * the main thread.
     */
    @JvmStatic
    var currentToast: Toast? = null

    /**
     * 显示普通文本 Toast（线程安全）
     */
     @JvmStatic
     @JvmOverloads
    fun showToast(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
         postToast(context, message, duration)
    }

    /**
     * 显示资源ID Toast（需提供 Context）
     */
     @JvmStatic
     @JvmOverloads
    fun showResourceToast(context: Context?, strResId: Int, duration: Int = Toast.LENGTH_SHORT) {
        // A null context gives a null message, which postToast then drops.
        val message = context?.getString(strResId)
        showToast(context, message, duration)
    }

    /**
     * 从 Fragment 调用便捷方法（自动获取 Context）
     */
    @JvmStatic
    @JvmOverloads
    fun showFragmentToast(fragment: Fragment?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        postToast(fragment?.context, message, duration)
    }

    /**
     * Fragment 资源ID Toast（自动获取 Context）
     */
    @JvmStatic
    @JvmOverloads
    fun showFragmentResourceToast(fragment: Fragment?, strResId: Int, duration: Int = Toast.LENGTH_SHORT) {
        // Fragment.getString throws IllegalStateException when the fragment is not attached to a
        // host.
        val message = fragment?.getString(strResId)
        showFragmentToast(fragment, message, duration)
    }

    /**
     * 线程安全的Toast显示核心逻辑
     */
    @JvmStatic
    @JvmOverloads
    fun postToast(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        // Returns before any thread switch, so nothing is shown and the current toast is not
        // cancelled.
        if (context == null || message.isNullOrEmpty()) return

        runOnMainThread {
            try {
                currentToast?.cancel()
                currentToast = null
                // The application context stops the toast from keeping the caller's Activity
                // alive.
                currentToast = Toast.makeText(context.applicationContext, message, duration)
                currentToast?.show()
            } catch (e: Exception) {
                // 防御性异常捕获
                e.printStackTrace()
            }
        }
    }
}
