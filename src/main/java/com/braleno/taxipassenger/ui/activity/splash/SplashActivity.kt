/*
 * Splash screen that makes consent to the user and privacy agreements a condition for going
 * further. If consent is already stored, it forwards after one second to MainActivity when a
 * session is logged in, or to LoginActivity otherwise. If consent is missing, it shows the
 * agreement panel. Accepting stores consent and forwards with hasAgreed set to true, while
 * refusing closes the screen. Back and Home key events are consumed, so the splash cannot be left
 * that way.
 */
package com.braleno.taxipassenger.ui.activity.splash

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.user.session.UserSession
import app.storage.ConfigStore
import app.concurrent.gone
import app.concurrent.runOnMainThreadDelayed
import app.concurrent.visible
import com.gyf.immersionbar.ImmersionBar
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.blankj.utilcode.util.SpanUtils

class SplashActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    private fun navigateNext(hasAgreed: Boolean = false) {
        // The 1000 ms delay keeps the splash visible. finish runs after the next screen starts, so
        // the splash does not stay in the back stack.
        runOnMainThreadDelayed(1000) {
            if (UserSession.instance.isLoggedIn()) {
                MainActivity.start(this)
            } else {
                LoginActivity.launcher.start(
                    this,
                    hasAgreed
                )
            }
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true marks the key as handled, so the default Back behaviour never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
            .transparentBar()
        immersionBar.init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 已被带到前台时直接结束
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }

        setBaseFeatureEnabled(false)

        // 设置协议内容，并处理点击事件
        val tvContent = findViewById<TextView>(R.id.tv_content0)
        // Without LinkMovementMethod, the click spans set below would not react to taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        // 创建文案
        val contentText = findViewById<TextView>(R.id.tv_content0)
        // setClickSpan styles and links the segment appended just before it, so each agreement
        // name opens its own page. contentText is the same view as tvContent.
        val spanUtils = SpanUtils()
        spanUtils.append("尊敬的用户，在使用前请您务必先阅读")
        spanUtils.append(getString(R.string.shiyongxieyi))
        spanUtils.setClickSpan(ContextCompat.getColor(this, R.color.splash_link), false) {
            WebViewActivity.start(this, CommonUrl.Web.goOutAgreement)
        }
        spanUtils.append("和")
        spanUtils.append(getString(R.string.wuhanyinsixieyi))
        spanUtils.setClickSpan(
            ContextCompat.getColor(this, R.color.splash_link),
            false
        ) {
            WebViewActivity.start(this, CommonUrl.Web.privateAgreement)
        }
        contentText.text = spanUtils.create()

        // On a stored consent, navigation starts immediately with hasAgreed left at its default of
        // false.
        if (ConfigStore.factory.getInstance().isUserAgreed()) {
            navigateNext()
        } else {
            findViewById<LinearLayout>(R.id.cl_agreement).visible()
            findViewById<View>(R.id.v_background).visible()
        }

        // 设置同意按钮
        findViewById<TextView>(R.id.btn_accept).setOnClickListener {
            // Consent is saved before navigating, so later launches skip the panel.
            ConfigStore.factory.getInstance().setUserAgreed(true)
            findViewById<LinearLayout>(R.id.cl_agreement).gone()
            findViewById<View>(R.id.v_background).gone()
            navigateNext(true)
        }

        // 设置拒绝按钮
        findViewById<TextView>(R.id.tv_refuse).setOnClickListener {
            finish()
        }
    }
}
