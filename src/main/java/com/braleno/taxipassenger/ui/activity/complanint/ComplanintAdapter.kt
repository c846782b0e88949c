/*
 * Binds each trip item of the complaint order list to a card row, styling it in a red-tinted theme
 * when isComplain is true and in the normal palette otherwise. convert sets the background, icons
 * and text colours field by field, shows the creation time, picks the fare text from the pay
 * status and the end-point text from whether one exists, and finishes with a status label and
 * colour. setLeftIcon places a drawable left of the creation-time text. Because holders are
 * recycled, both branches of each choice set the same views, so no earlier item's look carries
 * over.
 */
package com.braleno.taxipassenger.ui.activity.complanint

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.concurrent.isNotBlankText
import app.util.DateUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quadedex.respository.model.MyTripBeanItem
import com.quadedex.respository.model.OrderFormStatus
import com.braleno.taxipassenger.R

/**
 * Adapter for the complaint order list
 */
class ComplanintAdapter : BaseQuickAdapter<MyTripBeanItem, BaseViewHolder>(R.layout.layout_my_compaint_order_item, null) {


    override fun convert(helper: BaseViewHolder, item: MyTripBeanItem) {
        // The card's own background is kept in its tag, so an ordinary item on a recycled holder
        // gets it back.
        val view = helper.getView<CardView>(R.id.cardView)
        // The tag is filled only on the first bind, while the background is still the layout's
        // own; saving it later could store the complaint drawable and make every ordinary row red.
        if (view.tag == null) view.tag = view.background
        view.background = if (item.isComplain) {
            ResourcesCompat.getDrawable(context.resources, R.drawable.shape_radiu10_ffefeb_e95252, null)
        } else view.tag as Drawable
        setLeftIcon(
            helper.getView<TextView>(R.id.tv_item_creat_time_my_compaint_order),
            if (item.isComplain) R.drawable.chengzuren_icona else R.drawable.chengzuren_icon)

        // The end-point icon set in this chain is always replaced below by the end-point branch.
        // The timestamp is divided by 1000 before formatting, so formatTimestamp gets seconds:
        // 90000 becomes 90.
        helper
            .setImageResource(
                R.id.iv_card_bg, if (item.isComplain) R.drawable.list_bg else R.drawable.list_normal_bg)
            .setImageResource(
                R.id.iv_item_end_destine_my_compaint_order_item,
                if (item.isComplain) R.drawable.vertical_line else R.drawable.ic_dingdian_list)
            .setVisible(
                R.id.iv_done_my_compaint_order_item, item.isComplain)
            .setText(R.id.tv_item_carequip_my_compaint_order_item, item.channelDisplay)
            .setTextColorRes(
                R.id.tv_item_carequip_my_compaint_order_item,
                if (item.isComplain) R.color.color_322f47 else R.color.color_353E50)

            .setText(
                R.id.tv_item_creat_time_my_compaint_order,
                DateUtils.instance.formatTimestamp(item.timestamp / 1000, "yyyy年MM月dd日 HH:mm"))
            .setTextColorRes(
                R.id.tv_item_creat_time_my_compaint_order,
                if (item.isComplain) R.color.color_e96f60 else R.color.color_818597)
            .setText(R.id.tv_start_my_compaint_order, item.localizedStartPoint)
            .setTextColorRes(
                R.id.tv_start_my_compaint_order, if (item.isComplain) R.color.color_e96f60 else R.color.color_818597)

            .setTextColorRes(
                R.id.tv_item_carlimit_coupon, if (item.isComplain) R.color.color_e95252 else R.color.color_666666)
            .setTextColorRes(
                R.id.tv_conpon_preferential, if (item.isComplain) R.color.color_e96f60 else R.color.colorPrimary)
        // A pending payment shows the full order amount, such as "30元". Otherwise the paid amount
        // is shown when it is non-blank, and the field is cleared when it is blank, so a recycled
        // row never keeps a fare.
        if (OrderFormStatus.isPayPending(item.orderStatus?.status)) {
           helper.setText(R.id.tv_conpon_preferential,"${item.orderCharge?.amount}元")
        }else {
            if (item.orderCharge?.pay_amount.isNotBlankText()){
                helper.setText(R.id.tv_conpon_preferential,"${item.orderCharge?.pay_amount}元")
            }else{
               helper.setText(R.id.tv_conpon_preferential,"")
            }
        }

        // A blank end point shows the wu_xian text with the ic_weiding_list icon. A present end
        // point shows its text with the ic_dingdian_list icon.
        if (!item.localizedEndPoint.isNotBlankText()) {
            helper.setText(R.id.tv_end_my_compaint_order_item, context.getString(R.string.wu_xian)).setTextColorRes(
                R.id.tv_end_my_compaint_order_item, if (item.isComplain) R.color.color_e96f60 else R.color.color_666666)
                .setImageResource(R.id.iv_item_end_destine_my_compaint_order_item, R.drawable.ic_weiding_list)
        } else {
            helper.setText(R.id.tv_end_my_compaint_order_item, item.localizedEndPoint)
                .setTextColorRes(R.id.tv_end_my_compaint_order_item, if (item.isComplain) R.color.color_e96f60 else R.color.color_818597)
                .setImageResource(R.id.iv_item_end_destine_my_compaint_order_item, R.drawable.ic_dingdian_list)
        }

        val orderStatus = item.orderStatus?.status
        // The defaults stand when none of the three checks match. The checks run in order, so paid
        // success wins over pending and cancelled.
        var color = R.color.color_status_default
        var status = context.getString(R.string.cancel_order2)
        when {
            OrderFormStatus.isPaySuccess(orderStatus) -> {
                status = context.getString(R.string.order_finished)
                color = R.color.color_4c9ed0
            }
            OrderFormStatus.isPayPending(orderStatus) -> {
                status = context.getString(R.string.order_in_pay)
                color = R.color.color_status_paying
            }
            OrderFormStatus.isCancelled(orderStatus) -> {
                status = context.getString(R.string.order_cancel)
                color = R.color.color_status_cancelled
            }
        }

        // A complained item always shows its status in color_e96f60, whatever colour the status
        // chose.
        helper.setText(R.id.tv_status_my_compaint_order, status)

            .setTextColor(R.id.tv_status_my_compaint_order, ContextCompat.getColor(context, if (!item.isComplain) color else R.color.color_e96f60))
    }

    /**
     * 根据resId给item中的字体设置左侧图标
     */
    fun setLeftIcon(view: TextView, @DrawableRes id: Int) {
        // Intrinsic bounds size the icon from the drawable itself. A null drawable leaves the left
        // slot empty.
        val drawable: Drawable? = ResourcesCompat.getDrawable(context.resources, id, null)
        //画在文字左边
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }
}
