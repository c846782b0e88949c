/*
 * Lets the signed-in user delete their account, but only after checking for an unfinished trip.
 * The button queries the order form, and handleOrderForm turns the reply into a toast, a write-off
 * confirmation or a single-button notice. Confirming opens the SMS code screen with the stored
 * phone number. When writeoffResult reports success, the observer ends the session, opens the
 * login screen and finishes all tracked activities.
 */
package com.braleno.taxipassenger.ui.activity.logout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base2.PassengerApp
import app.map.helper.createObserver
import app.ui.loading.ActivityTracker
import app.util.NumberUtils
import app.util.ToastUtil
import com.quadedex.respository.model.UserInfoBean
import com.quadedex.respository.model.UserOrderFormBean
import com.quadedex.titlebar.TitleBar
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.dialog.MessageDialog
import com.braleno.taxipassenger.ui.activity.login.LoginActivity
import com.braleno.taxipassenger.ui.activity.login.LoginSmsCodeActivity
import com.braleno.taxipassenger.ui.activity.login.LoginViewModel
import com.braleno.taxipassenger.ui.activity.order.OrderFormViewModel
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.braleno.taxipassenger.ui.fragment.mine.MineViewModel

class LogoutActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, LogoutActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Each ViewModel is scoped to this activity, so writeoffResult here only emits for requests
     * set on this activity's own LoginViewModel.
     */
    private val mineViewModel by lazy { ViewModelProvider(this)[MineViewModel::class.java] }
    private val loginViewModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }
    private val orderFormViewModel by lazy { ViewModelProvider(this)[OrderFormViewModel::class.java] }
    private var currentUser: UserInfoBean? = null
    /**
     * Filled from the stored user in setupViews. It stays "" when no user is stored and is passed
     * on to the SMS code screen.
     */
    var phoneNumber: String? = ""
        private set

    override fun initView(savedInstanceState: Bundle?) {
        setupViews()
        observeViewModels()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_logout
    }

    private fun setupViews() {
        // Read once when the views are set up. With no stored user, the phone text keeps its
        // layout value.
        currentUser = mineViewModel.getUserInfo()
        currentUser?.let { user ->
            val token = user.token //用户登录后的token
            phoneNumber = user.phone

            val tvPhoneNumber = findViewById<TextView>(R.id.tv_phone_number)
            tvPhoneNumber.text = NumberUtils.INSTANCE.maskPhoneNumber(user.phone)
        }

        // 先查询当前行程，再决定能否注销账号
        findViewById<Button>(R.id.btn_exit_login).setOnClickListener {
            // Tapping only starts the order query. The dialog choice is made when orderForm emits,
            // in the observer below.
            orderFormViewModel.loadOrderForm()
        }

        findViewById<TitleBar>(R.id.view_titlebar).setLeftOnClickListener {
            finish()
        }
    }

    private fun observeViewModels() {
        // Success calls handleOrderForm with loaded = true, so a reply without order data still
        // reaches the confirmation. Failure uses loaded = false and stops after the hint. No
        // loading indicator is shown for this query.
        orderFormViewModel.orderForm.observe(
            this,
            createObserver(onSuccess = { data ->
                handleOrderForm(data.data, true)
            },
                onFailure = {
                    handleOrderForm(null)
                }, showLoading = { false })
        )

        //注销结果观察
        // The session is cleared before the login screen opens, then every tracked activity is
        // finished so back navigation cannot return to signed-in screens.
        loginViewModel.writeoffResult.observe(
            this, createObserver({ data ->
                //注销成功,退出登录
                loginViewModel.logout()
                // 系统登陆页面
                LoginActivity.launcher.start(this, writtenOff = true)
                ActivityTracker.ActivityStack.finishAll()
            })
        )
    }

    /**
     * loaded separates "query succeeded, no order" from "query failed". For example, success with
     * data.data null clears channelId and shows the write-off confirmation. Failure with
     * requestSourceTrigger 1 shows the hint, clears channelId and returns.
     */
    private fun handleOrderForm(userOrder: UserOrderFormBean?, loaded: Boolean = false) {
        if (userOrder == null) {
            // The failure hint is skipped only when requestSourceTrigger holds 0.
            if (orderFormViewModel.requestSourceTrigger.value != 0) {
                ToastUtil.showResourceToast(this, R.string.hint_check_order_failed_bvc)
            }
            // With no order data, channelId is cleared. A failed query shows no dialog; a query
            // that found no order (the user has no trip) goes on to the write-off confirmation.
            PassengerApp.channelId = ""
            if (!loaded) return
        }
        // No order or a completed one leads to the write-off confirmation; any other state shows
        // the single-button notice.
        if (userOrder == null || userOrder.orderCompleted) {
            showMessageDialog("注销账号会请空您所有的消息数据，且不可恢复，确定要注销吗？")
        } else {
            showMessageDialog(
                "当前有进行中的行程，无法注销账号，请完成行程后再试", 1
            )
        }
    }


    /**
     * 显示对话框
     */
    private fun showMessageDialog(message: String, type: Int = 0) {
        // A new dialog is built on every call, and type 0 gives the two-button confirmation.
        MessageDialog.Builder(this).apply {
            setMessage(message)
            setCancelText("取消")
            setConfirmText("确认")
            setCancelable(false)
            // Type 1 is the blocked-trip notice, and its single button only dismisses the dialog.
            if (type == 1) {
                setSingleButtonMode(true)
                setSingleConfirmListener { dialog, _ ->
                    dialog?.dismiss()
                }
            }
            // Registered for both types. In two-button mode, confirming dismisses the dialog and
            // opens the SMS code screen with intentType 1 and the phone number, or "" if none was
            // stored.
            setConfirmListener { dialog, _ ->
                dialog?.dismiss()
                LoginSmsCodeActivity.start(this@LogoutActivity, phoneNumber ?: "", intentType = 1)
            }
            setCancelListener { dialog, _ ->
                dialog?.dismiss()
            }

        }.show()
    }
}
