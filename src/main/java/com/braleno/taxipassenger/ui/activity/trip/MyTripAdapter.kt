/*
 * Binds one trip row: type label, date, start and end points, price and a coloured payment status.
 * Pay-pending rows show the order amount and other rows show the paid amount. The status text and
 * colour follow order-status checks made in a fixed order.
 */
package com.braleno.taxipassenger.ui.activity.trip

import androidx.core.content.ContextCompat
import app.concurrent.isNotBlankText
import app.util.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quadedex.respository.model.MyTripBeanItem
import com.quadedex.respository.model.OrderFormStatus
import com.braleno.taxipassenger.R

class MyTripAdapter : BaseQuickAdapter<MyTripBeanItem, BaseViewHolder>(R.layout.item_my_trip) {

    override fun convert(helper: BaseViewHolder, item: MyTripBeanItem) {
        // The timestamp is divided by 1000 because formatTimestamp takes seconds, as the view
        // model's call with timeInSeconds shows. For example, 1700000000000 becomes 1700000000.
        helper.setText(R.id.tvType, item.channelDisplay)
            .setText(
                R.id.tvDateText,
                DateUtils.instance.formatTimestamp(item.timestamp / 1000, "yyyy年MM月dd日 HH:mm")
            )
            .setText(R.id.tvStart, item.localizedStartPoint)

        // Pay-pending rows show amount, which the activity has already filtered to be non-empty
        // and not "0.00". Other rows show pay_amount, or nothing when it is blank.
        if (OrderFormStatus.isPayPending(item.orderStatus?.status)) {
            helper.setText(R.id.tvPrice, "${item.orderCharge?.amount}元")
        } else {
            if (item.orderCharge?.pay_amount.isNotBlankText().not()) {
                helper.setText(R.id.tvPrice, "")
            } else
                helper.setText(R.id.tvPrice, "${item.orderCharge?.pay_amount}元")
        }


        val endPoint = item.localizedEndPoint
        // A blank end point shows the add-end-point hint in the unselected colour with the default
        // icon.
        if (endPoint.isNotBlankText().not()) {
            helper.setText(R.id.tvEnd, context.getString(R.string.tips_add_end_point))
                .setTextColorRes(R.id.tvEnd, R.color.tab_unselected_text_color)
                .setImageResource(R.id.psdIndicator, R.drawable.my_trip_default_position)
        } else {
            //终点
            helper.setText(R.id.tvEnd, endPoint)
                .setTextColorRes(R.id.tvEnd, R.color.tab_selected_text_color)
                .setImageResource(R.id.psdIndicator, R.drawable.my_trip_indicator)
        }

        val orderStatus = item.orderStatus?.status

        // The row starts from the default text and grey. The first matching check wins, so success
        // is tested before pending and then cancelled, and any other status keeps the default.
        var statusText = context.getString(R.string.trip_status_default)
        var textColor = R.color.gray_A0A0A0
        if (OrderFormStatus.isPaySuccess(orderStatus)) {
            statusText = context.getString(R.string.pay_success)
            textColor = R.color.section_title_text_color
        } else if (OrderFormStatus.isPayPending(orderStatus)) {
            statusText = context.getString(R.string.pay_pending)
            textColor = R.color.text_neutral_color
        } else if (OrderFormStatus.isCancelled(orderStatus)) {
            statusText = context.getString(R.string.cancelled)
            textColor = R.color.gray_5E5E5E
        }
        helper.setText(R.id.tvPayStatus, statusText)
            .setTextColor(R.id.tvPayStatus, ContextCompat.getColor(context, textColor))
    }
}
