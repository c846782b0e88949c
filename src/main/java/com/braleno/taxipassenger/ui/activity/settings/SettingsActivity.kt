/*
 * Settings screen whose rows open the agreement web pages, LogoutActivity or an update check. A
 * separate sign-out text runs logout through an activity-scoped LoginViewModel in two steps. The
 * tap only writes logoutTrigger, and the observer that initView attaches to logoutResult does the
 * work once it reports success: it calls logout, opens the login screen, then finishes every
 * tracked activity.
 */
package com.braleno.taxipassenger.ui.activity.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.map.helper.createObserver
import app.ui.loading.ActivityTracker
import app.init.AppUpdateChecker
import com.quadedex.titlebar.TitleBar
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import com.braleno.taxipassenger.ui.activity.login.LoginViewModel
import com.braleno.taxipassenger.ui.activity.logout.LogoutActivity
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.braleno.taxipassenger.ui.base.BaseActivity

class SettingsActivity : BaseActivity() {

    /**
     * Scoped to this activity, and first created when initView calls observeLogout.
     */
    private val viewModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }

    override fun getLayoutId(): Int = R.layout.activity_settings

    override fun initView(savedInstanceState: Bundle?) {
        bindClickListeners()
        observeLogout()
    }

    private fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.tvSettingsAgreement).setOnClickListener {
            WebViewActivity.start(this, CommonUrl.Web.goOutAgreement)
        }
        findViewById<LinearLayout>(R.id.tv_privacy_policy).setOnClickListener {
            WebViewActivity.start(this, CommonUrl.Web.privateAgreement)
        }
        findViewById<LinearLayout>(R.id.tv_taxi_service_policy).setOnClickListener {
            WebViewActivity.start(this, CommonUrl.Web.privateService)

        }
        // This row only opens LogoutActivity; signing out from this screen goes through tvLogout
        // below.
        findViewById<LinearLayout>(R.id.tv_logout).setOnClickListener {
            LogoutActivity.start(this)
        }
        findViewById<LinearLayout>(R.id.tv_update).setOnClickListener {
            //检查应用更新
            val updateChecker = AppUpdateChecker(this)
            // A new checker is built on every tap.
            updateChecker.checkUpdate(true, true)
        }
        findViewById<TextView>(R.id.tvLogout).setOnClickListener { setLoggedOut() }

        // 标题栏返回
        findViewById<TitleBar>(R.id.view_titlebar).setLeftOnClickListener { finish() }
    }

    private fun setLoggedOut() {
        // Navigation does not happen here; it waits for logoutResult to report success in
        // observeLogout.
        viewModel.logoutTrigger.value = true
    }


    private fun observeLogout() {
        // Bound to this activity's lifecycle, and only success is handled, so a failed logout
        // leaves the user on this screen.
        viewModel.logoutResult.observe(this, createObserver(
            onSuccess = {
                viewModel.logout()
                LoginActivity.launcher.start(this)
                ActivityTracker.ActivityStack.finishAll()
            }
        ))
    }

    companion object {
        /**
         * Any Context works, but a non-activity context would need FLAG_ACTIVITY_NEW_TASK, which
         * is not added here.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, SettingsActivity::class.java)
            )
        }
    }
}
