/*
 * Exposes app actions to WebView JavaScript: logout with a return to login, phone calls, sharing,
 * a JSON user payload and a history-cleared flag. Methods that touch the UI are posted to the main
 * thread, because JavascriptInterface calls arrive on a WebView background thread.
 */
package app.webjs

import android.content.Context
import android.webkit.JavascriptInterface
import app.concurrent.runOnMainThread
import app.init.ShareUtil
import app.json.GsonUtils
import app.ui.loading.ActivityTracker
import app.user.session.UserSession
import app.util.PhoneUtils
import com.braleno.taxipassenger.data.WebUserInfo
import com.braleno.taxipassenger.ui.activity.login.LoginActivity

/**
 * 网页JS调用
 */
open class JsBridge(private val context: Context) {
    /**
     * Only ever set to true here; this class neither resets nor reads it.
     */
    var historyCleared: Boolean = false
    /**
     * 登陆退出
     */
    @JavascriptInterface
    fun appLogin() {
        // 退出登录
        UserSession.logout()
        LoginActivity.start(context)
        ActivityTracker.ActivityStack.finishAll() // 清空栈
    }

    /**
     * 打电话
     */
    @JavascriptInterface
    fun callPhone(phone: String) {
        runOnMainThread {
            PhoneUtils.call(context,phone)
        }
    }

    /**
     * 获取用户信息（手机号、token）
     */
    @JavascriptInterface
    fun userLoginData(): String {
        // Returned synchronously to the page; when no user is stored, the token is an empty
        // string, per UserSession.
        return GsonUtils.toJson(
            WebUserInfo(UserSession.phone, UserSession.token)
        )
    }

    /**
     * JS 触发清空历史记录
     */
    @JavascriptInterface
    fun clearHistory() {
        historyCleared = true
    }

    /**
     * 分享
     */
    @JavascriptInterface
    fun shareOrder() {
        runOnMainThread {
            ShareUtil.shareApp(context)
        }
    }
}
