/*
 * Shows the user's coupons in a tabbed ViewPager and lets them redeem a code from a dialog opened
 * by the title bar's right button. initView reads the optional CouponIntentData, falling back to a
 * default. It must create couponVm before observeSubmitResult and setupPager, because both of them
 * use it. A code entered in the dialog is written to exchangeTrigger. When the exchange succeeds,
 * the observer returns to the first page, resets allSource's paging and shows a toast. Launcher
 * starts the screen with or without intent data.
 */
package com.braleno.taxipassenger.ui.activity.coupon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.concurrent.isNotBlankText
import app.concurrent.runOnMainThreadDelayed
import app.concurrent.show
import app.map.helper.createObserver
import app.titlebar.OnRightClickListener
import app.util.KeyboardHelper
import app.util.ToastUtil
import com.quadedex.base.dialog.BaseDialog
import com.quadedex.base.dialog.NomalDialog
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CouponIntentData
import com.braleno.taxipassenger.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_coupon.*

/**
 * 优惠券
 */
class CouponActivity : BaseActivity(), OnRightClickListener {
    private lateinit var couponVm: CouponViewModel
    private lateinit var couponIntentData: CouponIntentData
    override fun getLayoutId(): Int = R.layout.activity_coupon

    override fun initView(savedInstanceState: Bundle?) {
        titleBar?.setRightOnClickListener(this)

        // The "EXTRA_PARAMS" key must match the one used in startWithData.
        couponIntentData = intent?.getParcelableExtra<CouponIntentData>("EXTRA_PARAMS") ?: CouponIntentData()

        // In select mode, swiping is turned off and the tabs are hidden, so the page cannot be
        // changed by swipe or tab.
        viewPager.canSwipe = !couponIntentData.isCanSelect
        if (couponIntentData.isCanSelect) {
            titleBar?.setTitle(R.string.select_coupon)
            tab_layout.show(false)
        }
        // The factory passes the intent data into the view model.
        couponVm = ViewModelProvider(
            this,
            CouponViewModel.ViewModelFactory(couponIntentData)
        ).get(CouponViewModel::class.java)

        observeSubmitResult()

        setupPager()

    }

    private fun observeSubmitResult() {
        // Going back to page 0 and resetting allSource shows the redeemed coupon in the first
        // tab's list again.
        couponVm.exchangeResult.observe(this, createObserver(onSuccess = {
            viewPager.setCurrentItem(0, true)
            couponVm.allSource?.resetPage()
            ToastUtil.showResourceToast(
                this@CouponActivity,
                R.string.exchange_success
            )

        }))
    }

    private fun setupPager() {
        viewPager.adapter =
            CouponVpAdapter(couponVm.buildTabs(), supportFragmentManager)
        tab_layout.setViewPager(viewPager)
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, CouponActivity::class.java))
        }

        fun startWithData(context: Context, data: CouponIntentData) {
            context.startActivity(Intent(context, CouponActivity::class.java).
            apply { putExtra("EXTRA_PARAMS", data)
            })
        }

    }

    // The dialog content is inflated with no parent. The EditText is kept so the submit handler
    // and the delayed focus can reach it.
    override fun onRightClick(view: View?) {
        val exchangeView =
            LayoutInflater.from(this).inflate(R.layout.dialog_exchange, null)
        val editText: EditText = exchangeView.findViewById(R.id.et_conversion_code)
        NomalDialog.Builder(this).apply {
            setContentView(exchangeView)
            setOnClickListener(R.id.tv_cancel, DismissListener)
            setOnClickListener(R.id.tv_submit) { dialog, _ ->
                val couponCode = editText.text.toString().trim()
                // A blank code shows a toast and returns without dismissing, so the dialog stays
                // open for another try.
                if (!couponCode.isNotBlankText()) {
                    ToastUtil.postToast(
                        this@CouponActivity,
                        this@CouponActivity.getString(R.string.msg_coupon_code_empty)
                    )//兑换码不能为空
                    return@setOnClickListener
                }
                dialog?.dismiss()
                submitCode(couponCode)
            }
            create().show()
        }
        // The 200 ms delay lets the dialog be shown before focus is requested and the keyboard
        // opens. Failures are only printed.
        runOnMainThreadDelayed(200) {
            try {
                //设置触摸聚焦
                editText.requestFocus()
                //打开软键盘
                KeyboardHelper.showSoftInput(this, editText)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun submitCode(couponCode: String) {
        // Writing the code to exchangeTrigger starts the exchange. The result comes back through
        // exchangeResult.
        couponVm.exchangeTrigger.value = couponCode
    }

    // One stateless listener is shared by every dialog. It only dismisses the dialog that was
    // clicked.
    private object DismissListener : BaseDialog.OnClickListener<View?> {
        override fun onClick(
            dialog: BaseDialog?,
            view: View?
        ) {
            dialog?.dismiss()
        }

    }

}
