/*
 * Renders one taxi order as a single view that switches between three panels: trip action buttons,
 * a payment panel with coupon pricing, and a finished-trip price panel. updateOrderStatus is the
 * main entry point: each new status picks a panel through setOrderActionVisible, showPayState or
 * showDoneState and sends a status string to the StatusTextListener. Driver details from
 * setTaxiDriverInfo fill in the data used for chat, complaints and the service button. The stored
 * coupon, coupon list and price together produce the payable amount. Button clicks are passed to
 * the CouponCallback, so that callback and the coupon list should be set before the payment status
 * arrives.
 */
package com.braleno.taxipassenger.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.concurrent.isNotEmpty
import app.concurrent.CollectionExtKt.isNotEmpty as isNotEmptyList
import app.concurrent.show
import app.init.ShareUtil
import app.init.TripItemMapper
import app.json.NumberParser
import app.storage.ConfigStore
import app.util.ToastUtil
import app.webjs.CouponCallback
import app.widget.BaseStyledView
import com.quadedex.base.dialog.BaseDialog
import com.quadedex.base.dialog.NomalDialog
import com.quadedex.respository.model.CouponItemBean
import com.quadedex.respository.model.MyTripBeanItem
import com.quadedex.respository.model.OrderDetailBean
import com.quadedex.respository.model.OrderFormStatus
import com.quadedex.respository.model.ProcessOrderStatusInfoBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.dialog.BottomMoreFunctionDialog
import com.braleno.taxipassenger.jmessage.ui.activity.ChatActivity
import com.braleno.taxipassenger.ui.activity.complanint.ComplanintActivity
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity
import com.blankj.utilcode.util.SpanUtils
import org.jetbrains.anko.dip
import org.jetbrains.anko.sp
import java.math.BigDecimal

class TaxiCarryingStatusLayout(
    context: Context, attributeSet: AttributeSet?
) : BaseStyledView(context, attributeSet) {

    /**
     * The coupon currently selected for payment, or null. It decides the pay-button action and the
     * discount that setPayPrice subtracts.
     */
    private var couponItem: CouponItemBean? = null
    /**
     * Only read for whether it is empty, which picks between the select-coupon prompt and the
     * no-coupon text and sets the price padding.
     */
    private var payCouponList: List<CouponItemBean>? = null
    private var eventCallback: CouponCallback? = null
    /**
     * The last status accepted by updateOrderStatus. It is used to skip repeated statuses and to
     * decide whether the more-menu offers ride cancellation.
     */
    private var orderStatus: String? = null
    private var chatUsername: String? = null
    private var chatAppKey: String? = null
    private var driverName: String? = null
    private var payPrice: String? = null
    /**
     * Copied from the order detail. It switches the service button's look, the complaint flow and
     * the more-menu's complaint state.
     */
    private var complained = false
    private var tripInfo: MyTripBeanItem? = null
    /**
     * Starts as true, so the police and message buttons work until setIsProgress(false) is called.
     */
    private var inProgress: Boolean = true
    private var statusListener: StatusTextListener? = null



    interface StatusTextListener {
        fun onStatusText(text: String)
    }

    val couponData: CouponItemBean?
        get() = couponItem
    // ==== 1) 支付信息相关 ====
    private fun setPayPrice(price: String?) {
        if (!price.isNotEmpty()) {

            ToastUtil.postToast(context,context.getString(R.string.paid_amount_error))
            return
        }
        var priceValue = BigDecimal("0")
        payPrice = price

        if (price != null) {
                priceValue = BigDecimal(price)
        }

        var discountValue = BigDecimal("0")
        if (couponItem != null) {
            val discountAmount = couponItem!!.predictDiscountAmount
            if (discountAmount != null){
                discountValue = BigDecimal(discountAmount)
            }
        }
        // Worked example: a price of "30.00" with a predictDiscountAmount of "5" gives "25.00".
        var realNeedPay = priceValue.subtract(discountValue).toString()

        // A discount larger than the price is capped. For a price of "8.00" and a discount of
        // "10", the result "-2.00" becomes a shown discount of 8.00 and a payable amount of
        // "0.00".
        if (realNeedPay.toFloat() <= 0f) {
            discountValue=BigDecimal(priceValue.toString())
            realNeedPay = "0.00"
        }

        val couponNameText = findViewById<TextView>(R.id.tv_coupon_name)
        if (couponItem == null) {
            couponNameText.setText(R.string.max)
        } else {
            val nonNullCoupon = couponItem
            couponNameText.setText(nonNullCoupon!!.mouldName)
            val discountText = findViewById<TextView>(R.id.tv_discount)
            // Only coupons with discountType 2 show their rate. The label is hidden for every
            // other type, so it does not keep text from a coupon shown earlier.
            discountText.show(nonNullCoupon.discountType == 2)
            if (nonNullCoupon.discountType == 2) {
                discountText.setText(nonNullCoupon.discountRate.toString() + "折")
            }

            val selectMoneyText = findViewById<TextView>(R.id.tv_select_coupon_money)
            val span1 = SpanUtils()
            span1.append("-$discountValue")
            span1.append(context.getString(R.string.yuan))
            span1.setFontSize(context.sp(12))
            selectMoneyText.setText(span1.create())
        }

        // Exactly one of three rows is visible: the coupon details when a coupon is selected, the
        // no-coupon text when none is selected and the list is empty, or the select prompt when
        // none is selected but coupons exist.
        findViewById<ConstraintLayout>(R.id.cl_coupon_info)
            .show(couponItem != null)

        findViewById<TextView>(R.id.tv_no_coupon)
            .show((couponItem == null) && !isNotEmptyList(payCouponList))

        findViewById<TextView>(R.id.tv_select_coupon)
            .show((couponItem == null) && isNotEmptyList(payCouponList))

        val originPriceText = findViewById<TextView>(R.id.tv_origin_price)
        val span2 = SpanUtils()
        span2.append(payPrice ?: "")
        span2.append(context.getString(R.string.yuan))
        span2.setFontSize(context.sp(12))
        originPriceText.setText(span2.create())


        val needPayText = findViewById<TextView>(R.id.tv_need_pay_price)
        val span3 = SpanUtils()
        span3.append(realNeedPay)
        span3.append(context.getString(R.string.yuan))
        span3.setFontSize(context.sp(20))
        needPayText.setText(span3.create())

        // The padding is reset to zero in the else branch so the view stays correct when the
        // coupon list changes between calls.
        if (isNotEmptyList(payCouponList)) {

            originPriceText.setPadding(0,0,context.dip(16),0)

        } else {

            originPriceText.setPadding(0,0,0,0)
        }
    }

    /**
     * Redraws with the price already stored. If no price has been accepted yet, payPrice is null
     * and goes through the same isNotEmpty check in setPayPrice.
     */
    fun setPayCouponInfo(data: CouponItemBean?) {
        this.couponItem = data
        setPayPrice(payPrice)
    }

    /**
     * Only stores the list. The row visibility and padding change on the next setPayPrice call.
     */
    fun setPayCouponList(data: List<CouponItemBean>?) {
        payCouponList = data
    }

    fun setEventCallBack(callBack: CouponCallback) {
        eventCallback = callBack
    }

    fun setIsProgress(isProgress: Boolean) {
        inProgress = isProgress
    }



    // ==== 3) 切换子布局状态 ====
    fun showDoneState() {
        setOrderActionVisible(false)
        findViewById<ConstraintLayout>(R.id.cl_done_price).show(true)
        findViewById<ConstraintLayout>(R.id.ll_pay).show(false)
        findViewById<ConstraintLayout>(R.id.cl_message).show(false)
        findViewById<View>(R.id.view_done).show(false)
        findViewById<TextView>(R.id.tv_call_phone).show(false)
        findViewById<TextView>(R.id.tv_contact_service).show(true)
    }

    /**
     * Builds a new bottom dialog on every call. The cancel-ride entry is shown only while the
     * driver has set out, has confirmed, or has arrived at the start point. Choosing it closes
     * this menu before the cancel confirmation opens.
     */
    fun showMoreMenu() {
        val builder = BottomMoreFunctionDialog.Builder(context)

        builder.updateCarryStatus(complained)

        builder.setButtonClickListener(
            R.id.tv_other_complaint,
            object : BaseDialog.OnViewClick<View> {
                override fun onClick(dialog: BaseDialog?, itemView: View?) {
                    openComplaint()
                    dialog!!.dismiss()
                }
            })

        builder.setButtonClickListener(
            R.id.tv_other_share,
            object : BaseDialog.OnViewClick<View> {
                override fun onClick(dialog: BaseDialog?, itemView: View?) {
                    ShareUtil.shareApp(context)
                }
            })

        builder.setButtonClickListener(R.id.tv_other_cancel, MoreMenuDismissListener)

        builder.setButtonClickListener(
            R.id.tv_other_cancel_ride,
            object : BaseDialog.OnViewClick<View> {
                override fun onClick(dialog: BaseDialog?, itemView: View?) {
                    dialog?.dismiss()
                    showCancelDialog()
                }
            })

        val moreDialog = builder.build()
        val cancelRideView = moreDialog.findViewById<TextView?>(R.id.tv_other_cancel_ride)
        if (cancelRideView != null) {
            val shouldShow =
                (OrderFormStatus.isDriverSetOutOrConfirmed(orderStatus) || OrderFormStatus.isDriverArrivedStartPoint(
                    orderStatus
                ))
            cancelRideView.show(shouldShow)
        }
        moreDialog.show()
    }

    // ==== 4) 控制子布局显示 ====

    fun showPayState() {
        findViewById<ConstraintLayout>(R.id.ll_pay).show(true)
        findViewById<LinearLayout>(R.id.ll_other_button).show(false)
        findViewById<ConstraintLayout>(R.id.cl_done_price).show(false)
    }

    fun setHasAppraise(isAppraise: Boolean) {
        if (isAppraise) {
            findViewById<TextView>(R.id.tv_appraise).setText(R.string.modify_rating)
        } else {
            findViewById<TextView>(R.id.tv_appraise).setText(R.string.appraise)
        }
    }

    fun setStatusTextChangeListener(listener: StatusTextListener) {
        statusListener = listener
    }

    @SuppressLint("SetTextI18n")
    fun setTaxiDriverInfo(body: OrderDetailBean?) {

        if (body != null) {
            this.tripInfo = TripItemMapper.INSTANCE.toTripItem(body)
            val carNumberText = findViewById<TextView>(R.id.tv_plate_number)
            carNumberText.text = body.getCarNo()

            val driverNameText = findViewById<TextView>(R.id.tv_driver_name)
            driverNameText.text = body.getDriverLastName() + "师傅"

            val orderIdText = findViewById<TextView>(R.id.tv_order_no)
            orderIdText.text = "订单号:" + body.getOrderId()

            chatUsername = body.getDriverCommunicationId()
            chatAppKey = body.getDriverSideAppKey()
            driverName = body.getDriverLastName()
            complained = body.isComplain()
            updateServiceButton()
        }
    }

    fun setTaxiPayType(payType: String?) {
        // A blank value or the literal text "null" hides the label. Codes "1", "2" and "3" map to
        // fixed labels, and any other code leaves the label visible but empty.
        if (payType != null && !payType.isBlank() && payType != "null") {

            findViewById<AppCompatTextView>(R.id.tv_pay_type).show(true)

            val payTypeText = findViewById<AppCompatTextView>(R.id.tv_pay_type)
            var  payString=""
            when(payType) {

                "1"->payString="现金支付"

                "2"->payString="App支付"
                "3"->payString="服务码支付"
                else->payString=""
            }
            payTypeText.text=payString

        } else {
            findViewById<AppCompatTextView>(R.id.tv_pay_type).show(false)
        }
    }

    override fun getStyleableAttrs(): IntArray? = null

    override fun getLayoutId() = R.layout.layout_taxi_carryng_status

    /**
     * Hides all three panels and attaches the click listeners once. The app config is then read as
     * "&"-separated parts, and the message panel is shown only when the first part is "1". An
     * empty config leaves the panel as the layout defines it, and any exception while parsing is
     * only printed.
     */
    override fun applyAttributes(typedArray: TypedArray?) {
        initSubLayouts()
        setupClickListeners()

        val appConfig = ConfigStore.getInstance().getAppConfig()

        try {
            if (!TextUtils.isEmpty(appConfig)) {
                val parts = appConfig.split("&")
                val messageSwitch = parts[0]
                if (messageSwitch == "1") {
                    findViewById<ConstraintLayout>(R.id.cl_message).show(true)
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_message).show(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The icon, text colour and label all switch together on the complained flag. Call this again
     * after changing that flag, as setTaxiDriverInfo does.
     */
    fun updateServiceButton() {
        val imgId = if (this.complained) R.drawable.yonghu_iocn_11 else R.drawable.yonghu_iocn_10
        val imageDrawable = ResourcesCompat.getDrawable(getContext().getResources(), imgId, null)
        val serviceBtn = this.findViewById<TextView>(R.id.tv_custom_service)
        serviceBtn.setCompoundDrawablesWithIntrinsicBounds(null, imageDrawable, null, null)

        serviceBtn.setTextColor(serviceBtn.getResources().getColor(if (this.complained) R.color.value_f6a503 else R.color.value_333333))
        serviceBtn.setText(if (this.complained) R.string.complain else R.string.order_service)
    }



    /**
     * tripInfo is null until setTaxiDriverInfo has received a non-null body, and it is passed on
     * as it is.
     */
    fun openComplaint() {
        if (complained) {
            ToastUtil.showResourceToast(context, R.string.complain_already)
        } else {
            ComplanintActivity.start(context, false, tripInfo)
        }
    }

    fun initSubLayouts() {

        findViewById<ConstraintLayout>(R.id.cl_done_price).show(false)
        findViewById<ConstraintLayout>(R.id.ll_pay).show(false)
        findViewById<LinearLayout>(R.id.ll_other_button).show(false)
    }

    /**
     * The police and message buttons are blocked with a toast while inProgress is false. The other
     * buttons forward to the event callback, share, or open web pages, and they do nothing if no
     * callback has been set.
     */
    fun setupClickListeners() {
        findViewById<TextView>(R.id.tv_police).setOnClickListener {
            if (!inProgress) {
                ToastUtil.postToast(context, context.getString(R.string.taxi_not_start_service_tip))
            } else {
                WebViewActivity.start(context,  CommonUrl.Web.safeCenter)

            }
        }
        findViewById<TextView>(R.id.tv_send_message).setOnClickListener {
            if (!inProgress) {
                ToastUtil.postToast(context, context.getString(R.string.taxi_not_start_msg_tip))
            } else {
                this@TaxiCarryingStatusLayout.openChat()
            }
        }
        findViewById<TextView>(R.id.tv_custom_service).setOnClickListener { openComplaint() }
        findViewById<TextView>(R.id.tv_share).setOnClickListener {

            ShareUtil.shareApp(context)

        }
        findViewById<TextView>(R.id.tv_call_phone).setOnClickListener {
            eventCallback?.onCallDriver()
        }
        findViewById<TextView>(R.id.tv_contact_service).setOnClickListener {
            WebViewActivity.start(context,  CommonUrl.Web.customerService)
        }
        findViewById<TextView>(R.id.tv_more).setOnClickListener {
            this@TaxiCarryingStatusLayout.showMoreMenu()
        }
        findViewById<TextView>(R.id.tv_go_pay).setOnClickListener {
            // With a coupon selected, only its code is sent, or an empty string if the code is
            // null. Without a coupon, the stored original price is sent.
            if (couponItem != null)
                eventCallback?.onPayWithCoupon(couponItem?.couponCode ?: "")
            else
                eventCallback?.onPayWithoutCoupon(payPrice)
        }
        findViewById<TextView>(R.id.tv_appraise).setOnClickListener {
            eventCallback?.onRateTrip()
        }
        // The coupon details row and the select prompt open the coupon list with the same
        // argument.
        findViewById<ConstraintLayout>(R.id.cl_coupon_info).setOnClickListener {
            eventCallback?.onOpenCouponList(2)
        }
        findViewById<TextView>(R.id.tv_select_coupon).setOnClickListener {
            eventCallback?.onOpenCouponList(2)
        }
    }

    // 聊天
    fun openChat() {
        // Both the chat username and the app key must be present. They come only from
        // setTaxiDriverInfo, so chat is refused with a toast until driver details have arrived.
        if (TextUtils.isEmpty(chatUsername) || TextUtils.isEmpty(chatAppKey)) {
            ToastUtil.showResourceToast(context, R.string.im_account_empty)
            return
        }
        ChatActivity.start(context, "${driverName}师傅", chatUsername, chatAppKey)
    }
    /**
     * A stateless singleton that only closes the dialog, so it is shared by every menu instance
     * instead of being created per call.
     */
    object MoreMenuDismissListener : BaseDialog.OnViewClick<View> {
        override fun onClick(dialog: BaseDialog?, itemView: View?) {
            dialog?.dismiss()
        }
    }

    object CancelDialogDismissListener : BaseDialog.OnViewClick<View> {
        override fun onClick(dialog: BaseDialog?, itemView: View?) {
            dialog?.dismiss()
        }
    }

    /**
     * The confirm button closes the dialog before calling onCancelOrder. The other button only
     * closes it.
     */
    fun showCancelDialog() {
        val builder = NomalDialog.Builder(context)
        builder.setContentView(R.layout.layout_cancel_ride)

        builder.setButtonClickListener(
            R.id.tv_cancel_done,
            object : BaseDialog.OnViewClick<View> {
                override fun onClick(dialog: BaseDialog?, itemView: View?) {
                    dialog?.dismiss()

                    eventCallback?.onCancelOrder()
                }
            })

        builder.setButtonClickListener(
            R.id.tv_cancel_cancel,
            CancelDialogDismissListener
        )

        builder.show()
    }

    fun updateUnreadCount(count: Int) {
        // Counts above 99 are capped, so 150 shows "99+". Zero or negative counts hide the badge.
        if (count > 0) {
            val unreadCountView = findViewById<TextView>(R.id.tvJmessageUnreadConts)
            unreadCountView.visibility = View.VISIBLE
            if (count > 99) {
                unreadCountView.text = "99+"
            } else {
                unreadCountView.text = count.toString()
            }
        } else {
            findViewById<TextView>(R.id.tvJmessageUnreadConts).visibility = View.GONE

        }
    }

    /**
     * Sends the done text to the listener, then fills the finished panel with the paid amount. The
     * coupon line is shown only when couponPrice parses to more than zero; unparseable input
     * counts as 0.0. For "3.5" the line shows the minus label, 3.5 in the highlight colour, and
     * the currency unit, all in parentheses.
     */
    fun showDoneInfo(
        needPayPrice: String?,
        couponPrice: String?,
        isAppraise: Boolean
    ) {
        if (statusListener != null) {
            statusListener!!.onStatusText(context.getString(R.string.has_done))
        }
        setHasAppraise(isAppraise)

        val donePayPriceText = findViewById<TextView>(R.id.tv_done_pay_price)
        val span1 = SpanUtils()
        span1.append("" +  needPayPrice)
        span1.append(context.getString(R.string.yuan))
        span1.setFontSize(context.sp(14))
        donePayPriceText.setText(span1.create())

        if (NumberParser.parseDouble(couponPrice, 0.0)> 0) {
            val donePayCouponText = findViewById<TextView>(R.id.tv_done_coupon_money)
            val span2 = SpanUtils()
            span2.append("(" + context.getString(R.string.minus))
            span2.append("" + couponPrice)

            span2.setForegroundColor(ContextCompat.getColor(context, R.color.value_ff4007))
            span2.append(context.getString(R.string.yuan) + ")")

            donePayCouponText.setText(span2.create())

            donePayCouponText.show(true)
        } else {
            findViewById<TextView>(R.id.tv_done_coupon_money).show(false)
        }

        showDoneState()
    }

    fun updateOrderStatus(status: String?, statusInfo: ProcessOrderStatusInfoBean) {
        // A status equal to the last one, or any status while the view is not visible, is ignored.
        // In the invisible case orderStatus is not saved either, so the same status is applied
        // once the view is visible again.
        if (orderStatus != status && visibility == View.VISIBLE) {
            orderStatus = status
            val orderCharge = statusInfo.order_charge
            var statusText = ""
            // pay_type 3 is checked before the status itself, so it shows the done row and the
            // seat-belt text whatever the status is.
            if (orderCharge != null && orderCharge.pay_type == 3) {
                setOrderActionVisible(false)
                statusText = context.getString(R.string.jihaoanquandai)
            } else if (OrderFormStatus.isDriverSetOutOrConfirmed(status)) {
                setOrderActionVisible(true)
                statusText = context.getString(R.string.taxi_departure)
            } else if (OrderFormStatus.isDriverArrivedStartPoint(status)) {
                setOrderActionVisible(true)
                statusText = context.getString(R.string.sijiyidaoda)
            } else if (OrderFormStatus.isDriverPickingUp(status)
                || OrderFormStatus.isDrivenToEndPoint(status)
            ) {
                // Both statuses show the seat-belt text. Picking up keeps the proceed row, while
                // arriving at the end point switches to the done row.
                setOrderActionVisible(OrderFormStatus.isDriverPickingUp(status))
                statusText = context.getString(R.string.jihaoanquandai)
            } else if (OrderFormStatus.isPayPending(status)) {
                setOrderActionVisible(false)
                showPayState()
                statusText = context.getString(R.string.has_done)
                setPayPrice(statusInfo.order_charge?.amount)
                val orderAddress = statusInfo.order_address
                // For channel "5001" the pay button is disabled and its text replaced. The else
                // branch re-enables it and restores the text because the same button may have been
                // disabled by an earlier order.
                if (orderAddress?.channel == "5001") {
                    val goPayTv = findViewById<TextView>(R.id.tv_go_pay)
                    goPayTv.isEnabled = false
                    goPayTv.text = "请在原叫车渠道进行支付"
                } else {
                    val goPayTv = findViewById<TextView>(R.id.tv_go_pay)
                    goPayTv.isEnabled = true
                    goPayTv.text = context.getString(R.string.agree_button)
                }
            } else if (OrderFormStatus.isPaySuccess(status)) {
                setOrderActionVisible(false)
                statusText = context.getString(R.string.has_done)
                val needPayPrice = statusInfo.order_charge?.pay_amount
                val couponPrice = statusInfo.order_charge?.coupon_amount
                showDoneInfo(needPayPrice, couponPrice, false)
            }
            // Statuses that match no branch still update orderStatus but send nothing, because
            // statusText stays empty.
            if (statusListener != null && statusText.isNotEmpty()) {
                statusListener!!.onStatusText(statusText)
            }
        }
    }

    /**
     * Always shows the action row and hides both price panels. The flag then picks the proceed row
     * when true and the done row when false.
     */
    fun setOrderActionVisible(isWaitingTaxi: Boolean) {
        findViewById<LinearLayout>(R.id.ll_other_button).show(true)
        findViewById<ConstraintLayout>(R.id.ll_pay).show(false)
        findViewById<ConstraintLayout>(R.id.cl_done_price).show(false)
        findViewById<LinearLayout>(R.id.ll_order_proceed).show(isWaitingTaxi)
        findViewById<LinearLayout>(R.id.ll_order_done).show(!isWaitingTaxi)
    }
}
