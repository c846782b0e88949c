/*
 * Binds coupon items into cards. It renders the price and usage condition by discountType and
 * styles each card as used, expired or available. selectedCouponId records the chosen coupon by
 * couponCode. convert marks the available card with that code as activated, and getSelectedCoupon
 * finds its item in the adapter data. Assigning selectedCouponId does not redraw any rows by
 * itself, so visible cards change only when they are bound again.
 */
package com.braleno.taxipassenger.ui.activity.coupon

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.concurrent.show
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quadedex.respository.model.CouponItemBean
import com.braleno.taxipassenger.R

/**
 * Adapter for coupon list
 */
class CouponRvAdapter :
    BaseQuickAdapter<CouponItemBean, BaseViewHolder>(R.layout.layout_coupon_item, null) {
    /**
     * A null value means no coupon is selected.
     */
    var selectedCouponId: String? = null//全局记录被选中的优惠券

    /**
     * Scans the data in order and returns the first item whose couponCode equals selectedCouponId,
     * or null if none does. A null id matches an item whose couponCode is also null.
     */
    fun getSelectedCoupon(): CouponItemBean? {
        for (item in data) {
            if (item.couponCode == selectedCouponId) {
                return item
            }
        }
        return null
    }

    @SuppressLint("ResourceAsColor")
    override fun convert(helper: BaseViewHolder, item: CouponItemBean) {
        val clRoot: ViewGroup = helper.getView<ConstraintLayout>(R.id.cl_coupon_root)
        val tvCouponPreferential: TextView = helper.getView(R.id.tv_conpon_preferential)
        val tvCouponAmountRange: TextView = helper.getView(R.id.tv_coupon_amount_range)
        val tvCouponTitle: TextView = helper.getView(R.id.tv_coupon_title)
        val tvCarLimit: TextView = helper.getView(R.id.tv_item_carlimit_coupon)
        val tvCouponTime: TextView = helper.getView(R.id.tv_coupin_time)
        val tvCouponDesc: TextView = helper.getView(R.id.tv_coupon_description)
        val discountType = item.discountType
        var showAmountRange = true
        val price: String?
        val condition: String?
        var priceSize = 32F
        // Type 1 with discountAmount 5 and orderAmountOver 30 gives "5元" and "满30元可用". Type 2 with
        // discountRate 8 gives "8折" with a maximum-deduction line. Type 4 shows fixed text at 23sp
        // and hides the condition. Any other type shows the raw type number.
        when (discountType) {
            1 -> {
                price = "${item.discountAmount}元"
                condition = "满${item.orderAmountOver}元可用"
            }

            2 -> {
                price = "${item.discountRate}折"
                condition = "最高抵扣${item.discountAmountMaximum}元"
            }

            4 -> {
                price = "有叫必达"
                priceSize = 23F
                showAmountRange = false
                condition = ""
            }

            else -> {
                price = "未知${item.discountType}"
                condition = "请联系客服"
            }
        }
        // Visibility and text size are reset on every bind, so a row recycled from a type 4 coupon
        // does not keep the hidden condition or the 23sp price.
        tvCouponAmountRange.show(showAmountRange)
        tvCouponPreferential.textSize = priceSize
        tvCouponPreferential.text = price
        tvCouponAmountRange.text = condition
        tvCouponTitle.text = item.mouldName
        tvCouponDesc.text = item.mouldDesc
        tvCouponTime.text = "${item.expiryTimeBegin} - ${item.expiryTimeEnd}"
        tvCarLimit.text = item.carLimitChange
        // In this branch at least one of isUsed and !isValid holds, so the disabled background is
        // always replaced. The used background wins over the expired one when both apply.
        if (item.isUsed || !item.isValid) {
//不可用
            clRoot.setBackgroundResource(R.drawable.shape_coupon_item_disable)
            tvCouponTitle.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            tvCouponTime.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            tvCouponDesc.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            tvCarLimit.isActivated = false
            tvCarLimit.setTextColor(ContextCompat.getColor(context, R.color.color_666666))
            if (item.isUsed) {
                clRoot.setBackgroundResource(R.drawable.bg_capon_item_used)
            } else {
                if (!item.isValid) {
                    clRoot.setBackgroundResource(R.drawable.bg_coupon_item_expire)
                }
            }
        } else {
//可用券
            val isActive = selectedCouponId == item.couponCode
            // The selector background draws the activated state, and isActivated is set only for
            // the card matching selectedCouponId.
            clRoot.setBackgroundResource(R.drawable.selector_coupon_item)
            clRoot.isActivated = isActive
            tvCouponTitle.setTextColor(ContextCompat.getColor(context, R.color.color_353E50))
            tvCouponTime.setTextColor(ContextCompat.getColor(context, R.color.color_818597))
            tvCouponDesc.setTextColor(ContextCompat.getColor(context, R.color.color_818597))
            // A colour state list is used here so the car-limit text colour follows the
            // isActivated flag set just below.
            tvCarLimit.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    R.color.selector_coupon_carlimit
                )
            )
            tvCarLimit.isActivated = isActive
        }
    }
}
