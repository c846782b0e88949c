/*
 * Receives WeChat Pay results. initView and onNewIntent pass the launching intent to the IWXAPI
 * built in initView, which calls back onReq or onResp. onResp acts only on responses whose type is
 * 5: it re-enables PayChannelDialog.allowResumeClick, reports the outcome and finishes the
 * activity.
 */
package com.braleno.taxipassenger.wxapi

import android.content.Intent
import android.os.Bundle
import app.order.paydialog.PayChannelDialog
import app.util.Logger
import app.util.ToastUtil
import com.quadedex.respository.eventbus.AppEvent
import com.quadedex.respository.eventbus.PaySuccessEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.base.BaseActivity

class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler {
    override fun getLayoutId(): Int =
        R.layout.activity_transparent
    private lateinit var wxApi: IWXAPI

    override fun initView(savedInstanceState: Bundle?) {
        setLogTag("WXPayEntry")
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        wxApi.handleIntent(this.getIntent(), this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls return it rather than the first
        // launch intent.
        setIntent(intent)
        wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        Logger.logWithTag(getLogTag(), "onReq = " + req?.type)
    }

    override fun onResp(resp: BaseResp?) {
        Logger.logWithTag(getLogTag(), "onResp :  type = " + resp?.type + "; errCode =  " + resp?.errCode)
        if (resp != null && resp.type == 5) {
            PayChannelDialog.allowResumeClick = true
            // errCode 0 posts PaySuccessEvent on AppEvent.bus, -2 shows the pay_cancel message,
            // and any other code shows pay_failed.
            when (resp.errCode) {
                0 -> {
                    //支付成功
                    AppEvent.bus.post(PaySuccessEvent())
                }
                -2 -> ToastUtil.showResourceToast(this, R.string.pay_cancel)
                else -> ToastUtil.showResourceToast(this, R.string.pay_failed)
            }

            this@WXPayEntryActivity.finish()
        }
    }
}
