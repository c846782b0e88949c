/*
 * Shows a bottom payment dialog where the user picks one of three channels, stored as payType "1",
 * "2" or "3" in the shared PayViewModel, and starts payment when confirm is pressed. Confirm calls
 * requestPay, and the order parameters that arrive in orderLiveData are routed by payType to the
 * Alipay, WeChat or UnionPay SDK. An Alipay result comes back from a worker thread through the
 * handler; on success or processing, finishPay dismisses the dialog and posts the order and
 * transaction numbers to payParams. The companion flag allowResumeClick blocks repeated confirms
 * between a request and its outcome.
 */
package app.order.paydialog

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.init.PayResultHelper
import app.map.helper.createObserver
import app.network.Resource
import app.pay.union.UnionPay
import app.user.session.UserSession
import app.util.Logger
import app.util.ToastUtil
import com.alipay.sdk.app.PayTask
import com.quadedex.base.dialog.BaseDialog
import com.quadedex.base.dialog.BottomDialog
import com.quadedex.respository.model.PayOrderBean
import com.quadedex.respository.model.PayResultBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.donepay.OrderPayDoneActivity
import com.braleno.taxipassenger.ui.activity.order.pay.PayViewModel
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.blankj.utilcode.util.SpanUtils
import org.jetbrains.anko.dip

class PayChannelDialog(private var activity:BaseActivity) {

    companion object {
        /**
         * Lives in the companion, so every instance shares it. It is cleared when a pay request is
         * sent and set again on an Alipay result, on a failed order request, or when a dialog is
         * shown.
         */
        var allowResumeClick = true



    }

    private var dialog: BaseDialog? = null
    private var cbWx: CheckBox? = null
    private var cbAlipay: CheckBox? = null
    private var cbUnion: CheckBox? = null
    private var content: String? = null
    private var orderBean: PayOrderBean? = null
    /**
     * Tags the Message sent from the Alipay worker thread, so the handler acts only on that
     * result.
     */
    private val payRequestCode = 101
    private var wxApi: IWXAPI =  WXAPIFactory.createWXAPI(activity, null)
    private val viewModel: PayViewModel = ViewModelProvider(activity).get(PayViewModel::class.java)
    /**
     * Built with the Looper of the thread that constructs this class, so the Alipay result is
     * handled on that thread and not on the payment thread. Returning true marks every message as
     * consumed.
     */
    private val handler = Handler { msg: Message? ->
        if (msg?.what != null && msg.what == payRequestCode) {
            @Suppress("UNCHECKED_CAST")
            val map = msg.obj as Map<String, String>
            val resultStatus = map["resultStatus"]
            // 以支付宝约定的返回状态码判断结果
            if (PayResultHelper.INSTANCE.isSuccess(resultStatus) || PayResultHelper.INSTANCE.isProcessing((resultStatus))) {
                // 支付成功 或 处理中
                finishPay()
            } else {
                // 其他（失败/取消等）→ 展示提示
                ToastUtil.postToast(activity, PayResultHelper.INSTANCE.getResultMessage(activity, resultStatus))
            }
            // Runs for any Alipay outcome, so the user can press confirm again.
            allowResumeClick = true
        }
        true
    }

    init {
        wxApi.registerApp("");
        // Observers are registered once per instance and are bound to the activity's lifecycle.
        observeViewModel()

    }

    private fun observeViewModel() {
        // 订单支付参数（根据支付类型分发到对应支付流程）
        viewModel.orderLiveData.observe(activity, activity.createObserver<PayOrderBean>({ resource ->
            orderBean = resource.data
            // payType is read when the parameters arrive, not when confirm was pressed.
            when (viewModel.payType) {
                "1" -> payWithAlipay(resource)
                "2" -> payWithWeChat(resource)

                "3" -> {
                    UnionPay.pay(activity, null, null, "", "")
                }

                else -> Logger.log("")
            }
        }, onFailure = { allowResumeClick = true }))

        // 标记支付结果
        viewModel.payResult.observe(activity, activity.createObserver<PayResultBean>({
            // Status three shows the server message and opens the done screen with the dialog's
            // content text. Status four shows a wait message. Anything else, including null data,
            // shows the failure message.
            if (it.data != null && it.data?.isStatusThree == true) {
                ToastUtil.postToast(activity, it.data?.message)
                OrderPayDoneActivity.start(activity, content)
            }else if(it.data != null && it.data?.isStatusFour == true){
                ToastUtil.showResourceToast(activity, R.string.server_order_wait)
            } else {
                ToastUtil.showResourceToast(activity, R.string.server_create_order_fail)
            }
        }))
    }

    private fun finishPay() {
        dialog?.dismiss()
        // Either number is null if no order parameters were received.
        viewModel.payParams.setValue(Pair(orderBean?.order_no, orderBean?.trans_no))
    }
    /**
     * 显示支付弹窗
     */
    fun showPayDialog(content: String, orderNo: String, transNo: String) {
        // Reset here so a newly shown dialog always accepts a confirm.
        allowResumeClick = true
        this.content = content
        dialog = BottomDialog.Builder(activity, R.layout.include_pay_dialog)
            .setOnClickListener(R.id.view_close, DismissOnClick)
            .setOnClickListener(R.id.tv_confirm_pay) { _, _ ->
                if (allowResumeClick) {
                    // The install checks run before the flag is cleared, so an early return leaves
                    // confirm enabled.
                    if (viewModel.payType == "2" && !wxApi.isWXAppInstalled) {
                        ToastUtil.postToast(activity, "")
                        return@setOnClickListener
                    }
                    if (viewModel.payType == "3" && !UnionPay.isInstalled(activity)) {
                        ToastUtil.postToast(activity, "")
                        return@setOnClickListener
                    }
                    allowResumeClick = false
                    viewModel.requestPay(orderNo, UserSession.token, transNo)
                }
            }.create()
        dialog?.show()
        // Called after show(), so the lookups run against the dialog that was just created.
        bindDialogViews()
    }

    private fun bindDialogViews() {
        dialog?.findViewById<TextView>(R.id.tv_pay_content)?.let {
            val spanUtils = SpanUtils()
            spanUtils.append(content ?: "")
            spanUtils.append(activity.getString(R.string.pay_want_count))
            // SpanUtils applies style setters to the span appended last, so only the
            // pay_want_count text gets the 20dp size.
            spanUtils.setFontSize(activity.dip(20))
            it.text = spanUtils.create()
        }
        cbWx = dialog?.findViewById<AppCompatCheckBox>(R.id.checkbox_wechat)
        cbAlipay = dialog?.findViewById<AppCompatCheckBox>(R.id.checkbox_alipay)
        cbUnion = dialog?.findViewById<AppCompatCheckBox>(R.id.checkbox_union)
        // Syncs the boxes with the payType already in the view model, so an earlier choice stays
        // selected when the dialog reopens.
        updateCheckBoxes()
        dialog?.findViewById<ConstraintLayout>(R.id.clWechatPay)?.setOnClickListener {
            viewModel.payType = "2"
            updateCheckBoxes()
        }
        dialog?.findViewById<ConstraintLayout>(R.id.clAlipayPay)?.setOnClickListener {
            viewModel.payType = "1"
            updateCheckBoxes()
        }
        dialog?.findViewById<ConstraintLayout>(R.id.clUnionPay)?.setOnClickListener {
            viewModel.payType = "3"
            updateCheckBoxes()
        }
    }

    /**
     * Exactly one box is checked when payType is "1", "2" or "3". For any other value, none is
     * checked.
     */
    private fun updateCheckBoxes() {
        cbWx?.isChecked = viewModel.payType == "2"
        cbAlipay?.isChecked = viewModel.payType == "1"
        cbUnion?.isChecked = viewModel.payType == "3"
    }

    private fun payWithAlipay(orderResource: Resource<PayOrderBean>) {
        val securityKey = orderResource.data?.security_key
        if (securityKey.isNullOrEmpty()) {
            ToastUtil.postToast(activity, "security_key is null")
        } else {
            // payV2 blocks until the user finishes, so it runs off the calling thread. The true
            // argument asks the SDK to show its loading view, and the result is posted back
            // through the handler.
            Thread {
                val alipay = PayTask(activity)
                val result = alipay.payV2(orderResource.data?.security_key, true)
                val msg = Message()
                msg.what = payRequestCode
                msg.obj = result
                handler.sendMessage(msg)
            }.start()
        }
    }

    private fun payWithWeChat(orderResource: Resource<PayOrderBean>) {
        // Registers with the app_id from the server, then copies each signed field from the order
        // unchanged.
        wxApi.registerApp(orderResource.data?.app_id)
        val request = PayReq()
        request.appId = orderResource.data?.app_id
        request.partnerId = orderResource.data?.partner_id
        request.prepayId = orderResource.data?.prepay_id
        request.packageValue = orderResource.data?.package_value
        request.nonceStr = orderResource.data?.noncestr
        request.timeStamp = orderResource.data?.timestamp
        request.sign = orderResource.data?.sign
        // sendReq only launches WeChat. No result comes back through this class's handler.
        wxApi.sendReq(request)
    }

    /**
     * A stateless listener shared by every dialog, used on the close view to dismiss the dialog it
     * receives.
     */
    object DismissOnClick : BaseDialog.OnViewClickListener<View?> {
        override fun onClick(dialog: BaseDialog?, view: View?) {
            dialog?.dismiss()
        }
    }
}
