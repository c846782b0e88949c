/*
 * Takes the SMS code for a phone number and either logs in or, when started with intent type 1,
 * confirms an account write-off. The phone number and the type come from intent extras, and the
 * write-off token comes from the user info stored in MineViewModel. A filled code is written to
 * loginParams or writeoffRequest on an activity-scoped LoginViewModel, and observers on the result
 * LiveData finish the flow. A countdown keeps the resend button hidden until it completes, and a
 * successful resend restarts the countdown.
 */
package com.braleno.taxipassenger.ui.activity.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.concurrent.gone
import app.concurrent.visible
import app.ui.loading.ActivityTracker
import app.map.helper.createObserver
import com.quadedex.respository.model.UserInfoBean
import com.quadedex.respository.requestbody.LogoutRequestBody
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.braleno.taxipassenger.ui.fragment.mine.MineViewModel
import com.braleno.taxipassenger.widget.PhoneSmsCodeView
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_login_smscode.*
import java.util.concurrent.TimeUnit

class LoginSmsCodeActivity : BaseActivity(), PhoneSmsCodeView.OnInputListener {

    private val viewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }
    private val mineViewModel by lazy { ViewModelProvider(this).get(MineViewModel::class.java) }
    private var countDownDisposable: Disposable? = null
    var userInfo: UserInfoBean? = null
    var token: String? = ""

    override fun onCodeFilled(code: String) {
        // Intent type 1 sends the code with a logout request instead of logging in
        if (intentType != null && intentType == 1) {
            // A missing phone or token is sent as an empty string.
            viewModel.writeoffRequest.value = LogoutRequestBody(getPhone() ?: "", token ?: "", code)
        } else {
            viewModel.loginParams.value = (getPhone() ?: "") to code
        }
    }

    override fun onCodeIncomplete() = Unit

    override fun initView(savedInstanceState: Bundle?) {
        // The token is read once, here; when there is no stored user it keeps its empty initial
        // value.
        userInfo = mineViewModel.getUserInfo()
        userInfo?.let {
            token = it.token
        }
        tvSendPhone.text = getString(R.string.loning_send_to, "+86 ${getPhone()}")
        // On the login path, LoginActivity opens this screen only after a code was sent or was
        // reported as already sent, so the countdown starts at once.
        startCountDown()
        observeViewModel()
        bindResendClick()
        smsCodeView.setOnInputListener(this)
        // In write-off mode the phone is also written here, the same step the resend button takes;
        // a later smsCodeResult success restarts the countdown.
        if (intentType != null && intentType == 1) {
            viewModel.phone.value = getPhone()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_login_smscode

    override fun onDestroy() {
        // Disposing stops the interval, because its callbacks touch this activity's views.
        countDownDisposable?.dispose()
        super.onDestroy()
    }

    private fun bindResendClick() {
        tv_reset_send.setOnClickListener {
            viewModel.phone.value = getPhone()
        }
    }

    private fun observeViewModel() {
        // On a successful resend, any partly typed code is cleared before the countdown restarts.
        viewModel.smsCodeResult.observe(
            this@LoginSmsCodeActivity,
            this@LoginSmsCodeActivity.createObserver(
                onSuccess = {
                    smsCodeView.clearCode()
                    startCountDown()
                }
            )
        )

        // On success the user is saved and the messaging login runs, then MainActivity is started
        // before finishAll clears the tracked activities.
        viewModel.loginResult.observe(
            this@LoginSmsCodeActivity,
            this@LoginSmsCodeActivity.createObserver(
                onSuccess = {
                    viewModel.saveUser(it.data)
                    viewModel.loginJMessage(it.data)
                    MainActivity.start(this@LoginSmsCodeActivity)
                    ActivityTracker.ActivityStack.finishAll()
                },
            )
        )

        // Logout runs first, then LoginActivity opens with writtenOff = true so it shows its
        // toast, and only then are the tracked activities finished.
        viewModel.writeoffResult.observe(
            this@LoginSmsCodeActivity,
            this@LoginSmsCodeActivity.createObserver(
                onSuccess = {
                    viewModel.logout()
                    LoginActivity.start(this@LoginSmsCodeActivity, false, true)
                    ActivityTracker.ActivityStack.finishAll()
                },
            )
        )
    }

    @SuppressLint("SetTextI18n")
    private fun startCountDown() {
        // A restart (the write-off screen's first code, a resend) stops the running countdown.
        countDownDisposable?.dispose()
        tv_count_down.visible()
        tv_reset_send.gone()
        // Example with countdownSeconds = 60: intervalRange emits 0 through 59 one second apart,
        // the first at once, so the label counts from 60s down to 1s, and completion then swaps
        // the label for the resend button.
        countDownDisposable =
            Flowable.intervalRange(
                0,
                viewModel.countdownSeconds,
                0,
                1,
                TimeUnit.SECONDS
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    tv_count_down.text =
                        "${viewModel.countdownSeconds - it}s ${getString(R.string.resend)}"
                }
                .doOnComplete {
                    tv_reset_send.visible()
                    tv_count_down.gone()
                }
                .subscribe()
    }

    private val phoneExtra by lazy {
        // getStringExtra gives null when the extra is absent, which is why the callers of getPhone
        // fall back to an empty string.
        intent.getStringExtra(EXTRA_PHONE)
    }

    private val intentType by lazy {
        // A missing extra reads as 0, which onCodeFilled treats as a login.
        intent.getIntExtra(INTENT_TYPE, 0)
    }

    fun getPhone() = phoneExtra

    companion object SmsCodeLauncher {
        private const val EXTRA_PHONE = "EXTRA_PHONE"
        private const val INTENT_TYPE = "INTENT_TYPE"

        /**
         * intentType defaults to 0, the login path; only 1 selects write-off.
         */
        fun start(
            context: Context,
            phone: String,
            intentType: Int = 0
        ) {
            val intent = Intent(context, LoginSmsCodeActivity::class.java)
            intent.putExtra(EXTRA_PHONE, phone)
            intent.putExtra(INTENT_TYPE, intentType)
            context.startActivity(intent)
        }
    }
}
