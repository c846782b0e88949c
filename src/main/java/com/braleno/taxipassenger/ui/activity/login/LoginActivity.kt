/*
 * Collects a phone number and the agreement consent, then opens LoginSmsCodeActivity from the
 * smsCodeResult observer on its own LoginViewModel. The Done key and the get-code button both go
 * through submitPhone, which checks the number and the ivCheck state before writing the phone
 * LiveData. Two boolean intent extras, set by the launcher companion, decide whether app
 * initialization runs on entry and whether the write-off toast shows.
 */
package com.braleno.taxipassenger.ui.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.concurrent.isNotBlankText
import app.util.PhoneRegexUtils
import app.util.ToastUtil.postToast
import app.util.ToastUtil
import app.init.AppInitializer
import app.map.helper.createObserver
import app.permission.login.LoginPermissionKt.handleLoginPermissionResult
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.blankj.utilcode.util.SpanUtils
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity() {
    // ViewModelProvider(this) scopes this to the activity, so the code screen gets a separate
    // LoginViewModel and receives the phone only through its intent extra.
    private val viewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }

    override fun initView(savedInstanceState: Bundle?) {
        // Only a launch with firstTime = true starts AppInitializer; other launches, such as the
        // one after a write-off, skip it.
        if (intent.getBooleanExtra(firstTimeFlag, false)) {
            AppInitializer(application).start()
        }
        // LoginSmsCodeActivity starts this screen with writtenOff = true after a successful
        // write-off, which shows this toast.
        if (intent.getBooleanExtra(dialogFlag, false)) {
            ToastUtil.showToast(this, "注销成功")
        }
        setTitleVisible(false)
        setupViews()
        observeSmsCode()
    }

    override fun getLayoutId(): Int = R.layout.activity_login

    // A blank input fails before the mobile pattern is tried.
    private fun isValidPhone(phone: String): Boolean = phone.isNotBlankText() && PhoneRegexUtils.INSTANCE.isMobile(phone)

    private fun observeSmsCode() {
        // Both branches read phone.value with !!, so they depend on submitPhone having written it.
        viewModel.smsCodeResult.observe(
            this@LoginActivity,
            this@LoginActivity.createObserver(
                onSuccess = {
                    LoginSmsCodeActivity.start(this@LoginActivity, viewModel.phone.value!!)
                },
                onFailure = {
                    // A code that was already sent still lets the user go on to enter it
                    if (it.message.startsWith("短信已发送，请勿重发")) {
                        LoginSmsCodeActivity.start(this@LoginActivity, viewModel.phone.value!!)
                    }
                },
            )
        )
    }

    private fun setupViews() {
        // Returning false leaves the Done action unconsumed, so the keyboard's default handling
        // still runs after submitPhone.
        etPhone.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPhone()
            }
            false
        }

        // The activated flag serves as the agreement checkbox state: each tap flips it, and
        // submitPhone reads it.
        ivCheck.setOnClickListener {
            ivCheck.isActivated = !ivCheck.isActivated
            ivCheck.isActivated
        }

        // Without LinkMovementMethod the ClickableSpans below would not react to taps.
        tvAgreementText.movementMethod = LinkMovementMethod.getInstance()
        tvAgreementText.text = SpanUtils().apply {
            append(getString(R.string.app_accept))
            append(getString(R.string.go_out_agreement))
            // SpanUtils applies this span to the segment appended just before it, so only the
            // agreement name is clickable, drawn in the primary color with no underline.
            setClickSpan(
                ContextCompat.getColor(this@LoginActivity, R.color.novo_primary),
                false
            ) {
                WebViewActivity.start(this@LoginActivity, CommonUrl.Web.goOutAgreement)
            }

            append("和")
            append(getString(R.string.private_agreement))
            setClickSpan(
                ContextCompat.getColor(this@LoginActivity, R.color.novo_primary),
                false
            ) {
                WebViewActivity.start(this@LoginActivity, CommonUrl.Web.privateAgreement)
            }
        }.create()

        tvGetSmsCode.setOnClickListener {
            submitPhone()
        }
    }

    private fun submitPhone() {
        var phone = etPhone.text.toString().trim()
        // The phone check comes first, so an invalid number shows the phone tip even when the
        // agreement box is unchecked.
        if (!isValidPhone(phone)) {
            postToast(this, getString(R.string.phone_valid_tips))
            return
        }

        if (!ivCheck.isActivated) {
            postToast(this, getString(R.string.agreement_check_tips))
            return
        }

        // Writing the trimmed number is the only request made here, and the smsCodeResult observer
        // decides what happens next.
        viewModel.phone.value = phone
    }

    companion object launcher {
        private var firstTimeFlag = "FLAG_FIRSTTIMEYES"
        private var dialogFlag = "FLAG_ISDIALOG"

        val firstTimeKey
            get() = firstTimeFlag
        val dialogKey
            get() = dialogFlag

        /**
         * Both flags default to false, which gives a plain login screen with no initialization and
         * no toast.
         */
        fun start(
            context: Context,
            firstTime: Boolean = false,
            writtenOff: Boolean = false
        ) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(firstTimeKey, firstTime)
            intent.putExtra(dialogKey, writtenOff)
            context.startActivity(intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // After the base handling, the login-specific handler receives this activity, the request
        // code and the grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handleLoginPermissionResult(this, requestCode, grantResults)
    }

    fun doNothing() {
    }
}
