/*
 * Hosts a JsWebView that is built in code inside flContainer, loads the URL passed through
 * Launcher.start, and sends the current location to the page as JSON. Start-up runs from
 * MyActivity.onCreate through initView, createWebView and loadInitialUrl. That last step attaches
 * the JS bridge and this activity as listener before loading. Location results reach pushLocation
 * through the LocationCallback methods. pushLocation either calls the page's functions or asks
 * handler to run requestLocation again after a delay. onDestroy clears that same handler before
 * tearing the WebView down, so no retry outlives the page.
 */
package com.braleno.taxipassenger.ui.activity.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.json.GsonUtils
import app.concurrent.gone
import app.concurrent.isNotBlankText
import app.concurrent.runOnMainThread
import app.concurrent.visible
import app.util.Logger
import app.init.LocationHelper
import app.webjs.LocationCallback
import app.webjs.WebViewJsBridge
import app.webview.JsWebView
import app.webview.WebViewCallback
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CurrentLocation
import com.braleno.taxipassenger.ui.base.BaseActivity

/**
 * WebView 页面 Activity
 *
 * 加载 Intent 中 INTENT_URL 指定的网页，并通过 `evaluateJavascript`
 * 把当前位置（JSON）推送给网页的两个全局方法：
 * - `getLoctionName(json)`
 * - `getLoction(json)`
 *
 * @see WebViewCallback WebView 回调接口
 * @see WebViewJsBridge 暴露给网页的 JS 接口
 * @see LocationCallback 位置回调接口
 * @see CurrentLocation 当前位置数据模型
 */
class WebViewActivity : BaseActivity(), WebViewCallback, LocationCallback {

    /**
     * Holds the delayed location retries that pushLocation posts; onDestroy removes them all in
     * one call.
     */
    private val handler = Handler()

    /**
     * WebView 实例，页面销毁时手动 destroy
     */
    private var webView: JsWebView? = null

    /**
     * 创建 WebView 并加载 URL
     */
    override fun initView(savedInstanceState: Bundle?) {
        // MyActivity.onCreate calls this after setContentView, so flContainer already exists when
        // createWebView looks it up.
        createWebView()
    }

    /**
     * 页面销毁时清理资源
     *
     * 清空 Handler、容器子 View、WebView 缓存与子 View，并 destroy WebView。
     */
    override fun onDestroy() {
        // Cleared first so a queued retry cannot start a new location request for a page that is
        // being destroyed.
        handler.removeCallbacksAndMessages(null)
        // Detaches the WebView from its parent before it is destroyed.
        findViewById<FrameLayout>(R.id.flContainer).removeAllViews()
        webView?.apply {
            clearCache(true)
            removeAllViews()
            destroy()
        }
        // Later calls such as onKeyDown, onBack and pushLocation use safe calls on this field, so
        // they do nothing once it is null.
        webView = null
        super.onDestroy()
    }

    /**
     * 拦截返回键
     *
     * - 如果 WebView 可以后退 → 执行 goBack
     * - 否则交给父类处理
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key is consumed only while the page has history; at the first page, super handles it
        // and the activity closes normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView?.canGoBack() == true) {
            webView?.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 配置 TitleBar 左右标题，右侧按钮关闭页面
     */
    override fun initTitleBar() {
        super.initTitleBar()
        titleBar?.run {
            setLeftTitle(R.string.action_return)
            setRightTitle(R.string.action_continue)
            // The left button keeps the listener set in super.initTitleBar, which goes through
            // onBack. The right button closes the page whatever its history.
            setRightOnClickListener { finish() }
        }
    }

    /**
     * 处理返回键
     */
    override fun onBack() {
        // Copying the mutable property into a local lets the null check smart-cast it.
        val webView = webView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return
        }
        // With no page history this falls through to MyActivity.onBack, which finishes the
        // activity.
        super.onBack()
    }

    /**
     * 在主线程重新发起定位（参数 2000 毫秒），结果回调到本页面
     */
    fun requestLocation() = runOnMainThread {
        // Results come back to this page through onLocationChanged or onAddressResolved.
        LocationHelper(2000L, true, this).start()
    }

    /**
     * 从 Intent 中读取 URL，绑定 JS 接口和回调后加载
     *
     * INTENT_URL 为空时加载空字符串。
     */
    fun loadInitialUrl() {
        val url = intent.getStringExtra(INTENT_URL) ?: ""
        Logger.logWithTag(pageName, "url = $url")
        webView?.run {
            // The bridge and listener are attached before loadUrl, so title, progress and script
            // calls from the very first load reach this activity.
            bindJsInterface(WebViewJsBridge(this@WebViewActivity))
            setWebViewListener(this@WebViewActivity)
            loadUrl(url)
        }
    }

    /**
     * 创建 WebView 并添加到容器，宽高充满父容器
     */
    fun createWebView() {
        // The view is added to flContainer inside also, before the property is assigned.
        // loadInitialUrl must come after that assignment, because it reads webView and would load
        // nothing while the field is still null.
        webView = JsWebView(this).also { newWebView ->
            findViewById<FrameLayout>(R.id.flContainer).addView(
                newWebView, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        // Runs only once, from initView, so the URL is read from the intent once per activity
        // instance.
        loadInitialUrl()
    }

    /**
     * 收到网页标题后设置为页面标题
     */
    override fun onReceivedTitle(webView: WebView, title: String) {
        // If the layout has no my_title_bar, titleBar is null and the page title is dropped.
        titleBar?.setTitle(title)
    }

    /**
     * 推送当前位置数据到网页
     *
     * 检查地址，必要时改用 [CurrentLocation.getDisplayAddress]；检查仍未通过时 1 秒后重新定位。
     * 否则把位置转为 JSON，依次调用 `getLoctionName(json)` 和 `getLoction(json)`。
     */
    fun pushLocation(location: CurrentLocation?) {
        // If the address is blank but getDisplayAddress returns text, that text is stored and the
        // location is pushed. A null location never reaches getDisplayAddress, so it always takes
        // the retry path. Each retry starts a new location request, and that request's callback
        // comes back here. The loop repeats every 1000 ms until an address is found or onDestroy
        // clears the handler.
        if (!isNotBlankText(location?.address)) {
            if (location != null) {
                location.address = location.getDisplayAddress()
            }
            if (!isNotBlankText(location?.address)) {
                handler.postDelayed({ requestLocation() }, 1000L)
                return
            }
        }

        // The JSON text becomes the argument expression itself, so the page receives an object
        // literal, not a quoted string. getLoctionName is called before getLoction, and the script
        // results are ignored.
        val jsonStr = GsonUtils.toJson(location)
        webView?.evaluateJavascript("javascript:getLoctionName($jsonStr)", null)
        webView?.evaluateJavascript("javascript:getLoction($jsonStr)", null)
    }

    /**
     * 页面加载进度：100 时隐藏进度条，否则显示并更新进度
     */
    override fun onProgressChanged(webView: WebView, newProgress: Int) {
        findViewById<ProgressBar>(R.id.progressBar)?.run {
            // Only 100 hides the bar; any lower value shows it again, so a new navigation brings
            // it back.
            if (newProgress == 100) {
                gone()
            } else {
                visible()
                progress = newProgress
            }
        }
    }

    /**
     * 定位成功回调
     *
     * @param location 当前位置
     */
    override fun onLocationChanged(location: CurrentLocation) {
        pushLocation(location)
    }

    /**
     * 定位失败回调，以空位置调用 [pushLocation]
     */
    override fun onAddressResolved(message: String?) {
        // The message is ignored; passing null sends pushLocation into its delayed retry.
        pushLocation(null)
    }

    /**
     * createWebView and onDestroy expect flContainer in this layout. progressBar may be missing,
     * because onProgressChanged reaches it through a safe call.
     */
    override fun getLayoutId(): Int =
        R.layout.activity_web_view

    companion object Launcher {

        /** Intent Key：网页地址 */
        private const val INTENT_URL = "INTENT_URL"

        /**
         * 启动 WebView 页面
         *
         * @param context 上下文
         * @param url 网页 URL
         */
        fun start(context: Context, url: String?) {
            // A null url is stored as a null extra, which loadInitialUrl turns into an empty
            // string.
            context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                putExtra(INTENT_URL, url)
            })
        }
    }
}
