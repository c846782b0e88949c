/*
 * JavaScript bridge bound to one WebViewActivity that adds page close, back-icon toggling and
 * location requests to the shared JsBridge actions.
 */
package app.webjs

import android.webkit.JavascriptInterface
import app.concurrent.runOnMainThread
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity

/**
 * 网页JS调用
 */
class WebViewJsBridge(private val activity: WebViewActivity) : JsBridge(activity) {

    fun refreshPage() {
        activity.requestLocation()
    }

    /**
     * 关闭当前web
     */
    @JavascriptInterface
    fun closeCurrentWeb() {
        runOnMainThread {
            try { if (!activity.isFinishing) activity.finish() } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * 显示返回图标
     */
    @JavascriptInterface
    fun showBackIcon(show: Boolean) {
        runOnMainThread {
            activity.titleBar?.setShowLeft(show)
        }
    }

    @JavascriptInterface
    fun getLoction() {
        refreshPage()
    }

    @JavascriptInterface
    fun getCurrentLocationAddress() {
        refreshPage()
    }
}
