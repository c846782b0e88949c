/*
 * Shows the amount just paid and offers two exits: back to the main screen, or posting a
 * CommentEvent on the app event bus and closing. start passes the price as the "payPrice" extra,
 * which initView reads back, falling back to "0.0" when it is absent or null.
 */
package com.braleno.taxipassenger.ui.activity.donepay

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.quadedex.respository.eventbus.AppEvent
import com.quadedex.respository.eventbus.CommentEvent
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.main.MainActivity
import com.braleno.taxipassenger.ui.base.BaseActivity
import com.blankj.utilcode.util.SpanUtils
import org.jetbrains.anko.sp

/**
 * 订单支付完成页面
 */
class OrderPayDoneActivity : BaseActivity() {

    companion object {
        /**
         * 跳转到订单支付完成页面
         */
        fun start(context: Context, payPrice: String?) {
            val toOrderDone = Intent(context, OrderPayDoneActivity::class.java)
            // The key must match the one initView reads.
            toOrderDone.putExtra("payPrice", payPrice)
            context.startActivity(toOrderDone)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_pay_done
    }

    override fun initView(bundle: Bundle?) {
        val price = intent.getStringExtra("payPrice") ?: "0.0"
        val txtPayPrice = findViewById<TextView>(R.id.tv_pay_price)

        val spanUtils = SpanUtils()
        spanUtils.append(price)
        spanUtils.append(getString(R.string.yuan))
        // SpanUtils applies a setter to the most recently appended text, so only the currency unit
        // is drawn at 20sp and the price keeps its default size.
        spanUtils.setFontSize(sp(20))
        txtPayPrice.text = spanUtils.create()


        findViewById<TextView>(R.id.tvWXpayStatusBackMain).setOnClickListener {
            MainActivity.start(this)
        }

        findViewById<TextView>(R.id.tvWXpayStatusComment).setOnClickListener {
            // Subscribers to AppEvent.bus receive the event; this page then closes itself.
            AppEvent.bus.post(CommentEvent())
            finish()
        }

    }


}
