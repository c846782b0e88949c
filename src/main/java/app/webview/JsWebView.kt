/*
 * A WebView subclass that sets up its settings and clients when it is built, then hands page
 * events, file picks, downloads and non-web links to Android. Progress and title events go to an
 * optional WebViewCallback. File chooser requests open the image picker through the top
 * BaseActivity, and the result comes back through FileChooserCallback. URLs that do not start with
 * http go through handleScheme. A JsBridge bound with bindJsInterface is exposed to page scripts,
 * and after each page finishes its historyCleared flag is checked so the back history can be wiped
 * once.
 */
package app.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.provider.MediaStore
import android.util.AttributeSet
import android.webkit.CookieSyncManager
import android.webkit.DownloadListener
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import app.concurrent.isNotBlankText
import app.config.AppConfig
import app.ui.loading.ActivityTracker
import app.util.ToastUtil
import app.webjs.JsBridge
import com.braleno.taxipassenger.ui.base.BaseActivity

class JsWebView(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /**
     * Also read by onPageFinished for its historyCleared flag. It stays null until bindJsInterface
     * runs, and until then history is never cleared.
     */
    var jsInterface: JsBridge? = null
    /**
     * Stays null unless setWebViewListener is called, and progress and title events are dropped
     * until then.
     */
    private var webViewListener: WebViewCallback? = null

    /**
     * Runs during construction, so settings and clients are in place before any caller loads a
     * URL.
     */
    init {
        initSettings()
        initClients()
    }

    /**
     * Any failure during teardown is only logged, and finally makes sure the platform destroy
     * still runs.
     */
    override fun destroy() {
        try {
            stopLoading()
            removeAllViewsInLayout()
            removeAllViews()
            setWebViewClient(null)
            CookieSyncManager.getInstance().stopSync()
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            super.destroy()
        }
    }

    fun setWebViewListener(webViewListener: WebViewCallback) {
        this.webViewListener = webViewListener
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initSettings() {
        settings?.apply {
            javaScriptEnabled = true   //支持js
            defaultTextEncodingName = "utf-8"//设置字符编码
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true   //设置可以访问文件
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS   //支持内容重新布局
            setSupportZoom(true)   //支持缩放
            setBuiltInZoomControls(true)    //设置内置的缩放控件,若为false,则该WebView不可缩放
            useWideViewPort = true    //将图片调整到适合webView的大小
            setSupportMultipleWindows(true)
            loadWithOverviewMode = true   //缩放至屏幕的大小
            setAppCacheEnabled(true)  //缓存
            setDomStorageEnabled(true)   //设置dom缓存
            displayZoomControls = false   //隐藏控制条
            setGeolocationEnabled(true)
            setAppCacheMaxSize(Long.MAX_VALUE)
            pluginState = WebSettings.PluginState.ON_DEMAND
            setCacheMode(WebSettings.LOAD_NO_CACHE)   //不加载缓存内容
            // Appends a fixed suffix with no separator to the default user agent, so every request
            // from this view carries it.
            userAgentString = userAgentString.toString().plus("qszxckd")
            // Mixed content mode exists only from API 21, so older versions keep the platform
            // default.
            if (Build.VERSION.SDK_INT >= 21) {
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            blockNetworkImage = false
            setDatabaseEnabled(true)

            setGeolocationEnabled(true)
            // getDir creates the private directory if it is missing, and geolocation permission
            // data is stored there.
            val databaseDir = context.getDir("database", Context.MODE_PRIVATE)
            setGeolocationDatabasePath(databaseDir.path)
            setDomStorageEnabled(true)
        }
    }


    fun initClients() {
        webChromeClient = object : WebChromeClient() {

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Only the app's own H5 host gets the location, and only for this session.
                val ownPage = origin != null && Uri.parse(origin).host == Uri.parse(AppConfig.h5Url).host
                // Only hosts are compared, so a different path or port on the same host is still
                // allowed, and a null origin is denied.
                callback?.invoke(origin, ownPage, false)
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                webViewListener?.onProgressChanged(view, newProgress)
                super.onProgressChanged(view, newProgress)
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                webViewListener?.onReceivedTitle(view, title)
            }

            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // The requested accept types are ignored, and the gallery image picker always
                // opens, returning at most one image.
                val intent = Intent(Intent.ACTION_PICK, null)
                intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*"
                )
                // Returning true tells WebView that this chooser request is handled here, with the
                // answer arriving through FileChooserCallback.
                val activity = ActivityTracker.topActivity()
                (activity as? BaseActivity)?.startForResult(intent, FileChooserCallback(filePathCallback))
                return true
            }
        }


        webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Clearing history once the page has finished makes the loaded page the new start
                // of the back stack. Resetting the flag keeps this to one load.
                if (jsInterface?.historyCleared == true) {
                    clearHistory()
                    jsInterface?.historyCleared = false
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null URL is consumed and not loaded.
                url ?: return true
                // Links that are not http(s) are handled by the app itself
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return handleScheme(url)
                }
                // For http and https URLs the default is used, which lets the WebView load them
                // itself.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }


        setDownloadListener(object : DownloadListener {
            override fun onDownloadStart(
                url: String?,
                userAgent: String?,
                contentDisposition: String?,
                mimetype: String?,
                contentLength: Long
            ) {
                // Downloads are not saved by the app; the URL is handed to any activity that can
                // view it.
                val uri = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)

            }

        })
    }

    /**
     * Always returns true, so the WebView never loads these URLs itself. Errors from starting
     * activities are swallowed, except that email shows a toast.
     */
    fun handleScheme(url: String?): Boolean {
        try {
            if (url?.startsWith("phone://") == true) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:${url.substring(8)}")
                context.startActivity(intent)
            } else if (url?.startsWith("email://") == true) {
                try {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("mailto:${url.substring(8)}")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (e is ActivityNotFoundException) {
                        // The toast tells the user that no mail app is installed.
                        ToastUtil.postToast(context, "手机中没有安装邮件app")
                    }
                }
            } else if (url?.startsWith("copy://") == true) {
                val content = url.substring(7)
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setText(content)
                ToastUtil.postToast(context, "已复制到剪贴板")
            } else {
                // Any other scheme opens through ACTION_VIEW. A URL with no scheme is ignored but
                // still consumed.
                val uri = Uri.parse(url)
                if (isNotBlankText(uri.scheme)) {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                }
            }
        } catch (e: Exception) {

        }
        return true
    }

    fun bindJsInterface(jsBridge: JsBridge) {
        jsInterface = jsBridge
        // Registers the bridge under the same name as the user agent suffix, as a global for page
        // scripts, visible from the next page load.
        addJavascriptInterface(jsBridge, "qszxckd")
    }
}
