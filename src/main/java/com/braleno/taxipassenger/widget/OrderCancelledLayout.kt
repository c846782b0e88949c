/*
 * Shows a cancelled order's time and start and end addresses, and turns two text views into
 * actions: one opens a web page at CommonUrl.Web.safeCenter, the other either opens
 * ComplanintActivity or shows a toast. applyAttributes wires the clicks. bindOrder later fills the
 * text and stores the order detail and the complained flag that the complaint click reads, so what
 * that click does depends on the latest bindOrder call with a non-null detail.
 */
package com.braleno.taxipassenger.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import app.init.TripItemMapper
import app.util.ToastUtil
import app.widget.BaseStyledView

import com.quadedex.respository.model.OrderDetailBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.CommonUrl
import com.braleno.taxipassenger.ui.activity.complanint.ComplanintActivity
import com.braleno.taxipassenger.ui.activity.webview.WebViewActivity

class OrderCancelledLayout(context: Context, attributeSet: AttributeSet?) :
    BaseStyledView(context, attributeSet) {
    /**
     * Mirrors orderDetail.isComplain() from the last non-null bind, and stays false until then, so
     * the click opens ComplanintActivity.
     */
    private var complained = false
    private var orderDetail: OrderDetailBean? = null
    override fun getLayoutId(): Int = R.layout.layout_order_cancelled

    override fun getStyleableAttrs(): IntArray? = null

    override fun applyAttributes(array: TypedArray?) {
        findViewById<TextView>(R.id.tv_police).setOnClickListener {
            WebViewActivity.start(context, CommonUrl.Web.safeCenter)
        }
        findViewById<TextView>(R.id.tv_custom_service).setOnClickListener {
            // 已投诉时只提示，否则进入投诉页面
            if (complained) {
                ToastUtil.showResourceToast(context, R.string.toast_yitousu)
            } else {
                // Before any non-null bind, orderDetail is still null here and is handed to the
                // mapper as it is.
                ComplanintActivity.start(
                    context,
                    false,
                    TripItemMapper.INSTANCE.toTripItem(orderDetail)
                )
            }
        }
    }

    fun bindOrder(time: String?, startAddr: String?, endAddr: String?, orderDetail: OrderDetailBean?) {
        findViewById<TextView>(R.id.tv_time).text = time
        findViewById<TextView>(R.id.tv_start).text = startAddr
        findViewById<TextView>(R.id.tv_end).text = endAddr
        // A null detail updates only the three text fields; the stored detail, the flag and the
        // button's look keep their earlier values.
        if (orderDetail != null) {
            this.orderDetail = orderDetail
            complained = orderDetail.isComplain()

            val icon = ResourcesCompat.getDrawable(
                context.resources,
                if (orderDetail.isComplain()) R.drawable.icon_complained else R.drawable.icon_complain,
                null
            )
            findViewById<TextView>(R.id.tv_custom_service).apply {
                text = context.getString(if (complained) R.string.yitousu else R.string.toushu)
                setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
                setTextColor(this@OrderCancelledLayout.resources.getColor(if (orderDetail.isComplain()) R.color.gray7 else R.color.gray53))
            }
        }
    }
}
