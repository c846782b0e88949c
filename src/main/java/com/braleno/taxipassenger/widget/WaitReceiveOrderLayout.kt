/*
 * Shows a passenger's wait-for-driver state: a ticking elapsed-wait clock, a coupon row and a
 * cancel-order button. startWaitReceiverTimer runs a coroutine on the main thread that updates the
 * clock every second. When the elapsed seconds reach the configured coupon wait time, it opens a
 * coupon prompt that closes itself through an RxJava countdown. setPrivilegeInfoName and
 * setCouponList both restyle the same coupon row, and a selected coupon takes priority over the
 * available-coupon hint. User choices are forwarded to the CouponCallback. stopAllWaiting disposes
 * both the coroutine job and the countdown subscription.
 */
package com.braleno.taxipassenger.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.concurrent.gone
import app.concurrent.isNotEmpty
import app.concurrent.show
import app.init.CrashReporter
import app.storage.ConfigStore
import app.util.DateUtils
import app.webjs.CouponCallback
import app.widget.BaseStyledView
import com.quadedex.base.dialog.BaseDialog
import com.quadedex.base.dialog.NomalDialog
import com.quadedex.respository.model.CouponItemBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.dialog.MessageDialog
import com.blankj.utilcode.util.SpanUtils
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import java.util.concurrent.TimeUnit

class WaitReceiveOrderLayout(context: Context, attributeSet: AttributeSet?) :
    BaseStyledView(context, attributeSet) {
    /**
     * Selected coupon. While it is non-null, setCouponList stops restyling the coupon row and taps
     * on rl_privilege are ignored.
     */
    private var couponItem: CouponItemBean? = null

    /**
     * 优惠券回调
     */
    fun setEventCallBack(callBack: CouponCallback) {
        eventCallBack = callBack
    }

    /**
     * 设置优惠券信息
     */
    fun setPrivilegeInfoName(couponItem: CouponItemBean?) {
        // Passing null hides the coupon row even if couponList has entries, and the row stays
        // hidden until the next setCouponList call.
        this.couponItem = couponItem
        val couponLayout = findViewById<LinearLayout>(R.id.ll_coupon)
        couponLayout.show(couponItem != null)

        if (couponItem != null) {
            findViewById<TextView>(R.id.tv_privilege_info).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_ce563b
                )
            )
            findViewById<TextView>(R.id.tv_privilege_info).typeface =
                Typeface.defaultFromStyle(Typeface.BOLD)
            findViewById<TextView>(R.id.tv_privilege_info).setText(R.string.text_selected_coupon)

            // setCompoundDrawables draws each drawable at its own bounds, so the bounds are set to
            // the intrinsic size first; without them the icons would have zero size.
            val couponDrawable = ContextCompat.getDrawable(context, R.drawable.ic_rush_bg_coupon)
            couponDrawable?.setBounds(
                0,
                0,
                couponDrawable.intrinsicWidth,
                couponDrawable.intrinsicHeight
            )
            val couponDrawableRight =
                ContextCompat.getDrawable(context, R.drawable.ic_rush_arrow_right)
            couponDrawableRight?.setBounds(
                0,
                0,
                couponDrawableRight.intrinsicWidth,
                couponDrawableRight.intrinsicHeight
            )
            findViewById<TextView>(R.id.tv_privilege_info).setCompoundDrawables(
                couponDrawable,
                null,
                couponDrawableRight,
                null
            )
        }
    }

    /**
     * 获取接单时长
     */
    private var waitDuration: Long = -1
    /**
     * Setting -1 lets a running timer keep counting but stops it from opening the coupon prompt,
     * until startWaitReceiverTimer reloads the value from config.
     */
    fun resetWaitDuration() {
        waitDuration = -1
    }

    /**
     * Only stops the timers; elapsedSeconds and the displayed wait time keep their last values.
     */
    fun stopAllWaiting() {
        cancelWaitJob()
        cancelCountdown()
    }

    /**
     * Every call through this callback is a safe call, so button taps do nothing until
     * setEventCallBack has been called.
     */
    private var eventCallBack: CouponCallback? = null

    /**
     * 显示取消弹窗
     */
    fun showCancelDialog() {
        val messageDialogBuilder = MessageDialog.Builder(context)
        messageDialogBuilder.setMessage(context.getString(R.string.text_confirm_cancel_hint))
        messageDialogBuilder.setCancelText(context.getString(R.string.quxiaodengdai))
        messageDialogBuilder.setConfirmText(context.getString(R.string.jixudengdai))
        // The cancel button asks the callback to cancel the order, while the confirm button only
        // dismisses.
        messageDialogBuilder.setCancelListener(object : BaseDialog.OnClickListener<View> {
            override fun onClick(dialog: BaseDialog?, view: View) {
                dialog?.dismiss()
                eventCallBack?.onCancelOrder()
            }
        })

        messageDialogBuilder.setConfirmListener(object : BaseDialog.OnClickListener<View> {
            override fun onClick(dialog: BaseDialog?, view: View) {
                dialog?.dismiss()
            }
        })
        messageDialogBuilder.show()
    }

    private var couponList: List<CouponItemBean>? = null

    /**
     * 显示使用优惠券弹窗
     */
    fun showCouponSelectDialog() {
        // The list is checked once here, but the button handler below reads couponList again when
        // tapped, so a list replaced while the dialog is open decides the action.
        val list = couponList
        // No coupons (none loaded or an empty list): no dialog.
        if (list == null || !list.isNotEmpty()) {
            return
        }
        val nomalDialogBuilder = NomalDialog.Builder(context)
        nomalDialogBuilder.setContentView(
            R.layout.coupon_select_layout
        )
        nomalDialogBuilder.setCancelable(false)
        nomalDialogBuilder.setOnClickListener(
            R.id.tv_cancel,
            object : BaseDialog.OnClickListener<View> {
                override fun onClick(dialog: BaseDialog?, view: View) {
                    // With exactly one coupon it is applied directly; with several, the coupon
                    // list is opened using the same argument as a tap on rl_privilege.
                    val size = couponList?.size ?: 0
                    if (size == 1) {
                        eventCallBack?.onCouponSelected(couponList?.get(0))
                    } else if (size > 1) {
                        eventCallBack?.onOpenCouponList(
                            1
                        )
                    }
                    dialog?.dismiss()
                }
            })
        nomalDialogBuilder.setOnClickListener(
            R.id.tv_change,
            object : BaseDialog.OnClickListener<View> {
                override fun onClick(dialog: BaseDialog?, view: View) {
                    dialog?.dismiss()
                }
            }
        )
        val dialog: BaseDialog = nomalDialogBuilder.create()
        dialog.show()
        val tvMessage = dialog.findViewById<TextView>(R.id.tv_message)
        val tvCountdown = dialog.findViewById<TextView>(R.id.tv_countdown)

        val spanUtils = SpanUtils()
        spanUtils.append(context.getString(R.string.text_get_coupon))
        spanUtils.append(context.getString(R.string.text_selected_coupon))
        spanUtils.setForegroundColor(
            ContextCompat.getColor(
                context,
                R.color.color_ce563b
            )
        )
        spanUtils.append(context.getString(R.string.text_not_use_coupon_get))

        tvMessage?.text = spanUtils.create()

        // Disposes any earlier countdown, so only one ticker writes to a countdown view and
        // dismisses a dialog.
        cancelCountdown()
        // ticks every second, the dialog closes itself after 10 seconds
        countdownDisposable = Flowable.interval(0L, 1L, TimeUnit.SECONDS).onBackpressureDrop()
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // interval emits 0, 1, 2 and so on, starting immediately, so the text reads 9s
                // down to 0s; the eleventh tick (it = 10) gives -1, which dismisses the dialog.
                val countdown = 9 - it
                tvCountdown?.text = "${countdown}s"
                if (countdown < 0) {
                    dialog.dismiss()
                    cancelCountdown()
                }
            }, {
                CrashReporter.INSTANCE.reportException(it)
            })
    }


    private var countdownDisposable: Disposable? = null
    /**
     * Nulling the field after dispose means repeated calls, such as through stopAllWaiting, have
     * no effect.
     */
    fun cancelCountdown() {
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    private var waitTimerJob: Job? = null
    /**
     * Cancels the wait-timer coroutine; clearing the field lets startWaitReceiverTimer begin a
     * fresh one.
     */
    fun cancelWaitJob() {
        waitTimerJob?.cancel()
        waitTimerJob = null
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_wait_receive_order
    }

    override fun getStyleableAttrs(): IntArray? {
        return null
    }

    override fun applyAttributes(array: TypedArray?) {
        // The coupon row starts hidden and only appears after setCouponList or
        // setPrivilegeInfoName supplies data.
        findViewById<LinearLayout>(R.id.ll_coupon).gone()
        findViewById<RelativeLayout>(R.id.rl_privilege).setOnClickListener {
            if (couponItem != null) {
                return@setOnClickListener
            }
            eventCallBack?.onOpenCouponList(1)
        }
        findViewById<TextView>(R.id.tv_cancel_order).setOnClickListener {
            showCancelDialog()
        }
    }

    /**
     * Recomputed on each read from elapsedSeconds, which is truncated to Int for formatting.
     */
    private val timerCount get() = DateUtils.instance.formatDuration(elapsedSeconds.toInt())
    private var elapsedSeconds: Long = 0
    /**
     * time is the number of seconds already waited, so a restarted screen continues the count
     * instead of starting from zero.
     */
    fun startWaitReceiverTimer(time: Long) {//等待接单
        val configInfo = ConfigStore.factory.getInstance().getAppBaseConfig()
        // A missing config or coupon_wait_time gives -1, which turns off the coupon prompt.
        waitDuration = configInfo?.coupon_wait_time ?: -1L
        // Cancelling first prevents two loops from ticking the same TextView.
        cancelWaitJob()
        // The job runs in GlobalScope and is not tied to the view, so it keeps running until
        // cancelWaitJob or stopAllWaiting is called.
        waitTimerJob = GlobalScope.launch(Dispatchers.Main) {
            var index = 0
            while (isActive) {
                // Each loop pass builds a one-value flow. Only the first pass skips the one-second
                // delay, so the clock shows the starting value immediately.
                flow {
                    if (index > 0) {
                        delay(1000L)
                    }
                    emit(index++)
                }.collect {
                    // Example: time = 30 gives 30, 31, 32 and so on, one value per second.
                    elapsedSeconds = time + it
                    findViewById<TextView>(R.id.tv_wait_time).text =
                        timerCount
                    if (waitDuration > 0) {
                        // An exact match fires the prompt at most once per start. If time already
                        // exceeds waitDuration, the match never happens; with time = 30 and
                        // waitDuration = 60, the prompt opens about 30 seconds after start.
                        if (waitDuration == elapsedSeconds) {
                            showCouponSelectDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * The list is always stored for the coupon prompt, even when a selected coupon keeps the row
     * unchanged.
     */
    fun setCouponList(list: List<CouponItemBean>?) {
        couponList = list
        if (couponItem != null) {
            return
        }
        // A null or empty list hides the row. Otherwise the row shows the hint in normal weight
        // with only the right arrow, replacing any coupon icon.
        val hasCoupon = list?.isNotEmpty() == true
        val couponLayout = findViewById<LinearLayout>(R.id.ll_coupon)
        couponLayout.show(hasCoupon)
        if (hasCoupon) {
            findViewById<TextView>(R.id.tv_privilege_info).text =
                context.getString(R.string.text_has_coupon_tips)
            findViewById<TextView>(R.id.tv_privilege_info).typeface =
                Typeface.defaultFromStyle(Typeface.NORMAL)
            findViewById<TextView>(R.id.tv_privilege_info).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_10AEC3
                )
            )
            val couponDrawableRight =
                ContextCompat.getDrawable(context, R.drawable.ic_rush_arrow_right)
            couponDrawableRight?.setBounds(
                0,
                0,
                couponDrawableRight.intrinsicWidth,
                couponDrawableRight.intrinsicHeight
            )
            findViewById<TextView>(R.id.tv_privilege_info).setCompoundDrawables(
                null,
                null,
                couponDrawableRight,
                null
            )
        }
    }
}
