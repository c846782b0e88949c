/*
 * Binds each ActionListDataBean into one item_rv_action row with its title, date range and image.
 */
package com.braleno.taxipassenger.ui.fragment.action

import android.graphics.Color
import app.map.helper.ImageLoader
import app.map.helper.ImageParams
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.quadedex.respository.model.ActionListDataBean
import com.braleno.taxipassenger.R
import org.jetbrains.anko.dip

class ActionListRvAdapter : BaseQuickAdapter<ActionListDataBean, BaseViewHolder>(R.layout.item_rv_action) {

    override fun convert(helper: BaseViewHolder, item: ActionListDataBean) {
        // The date text joins startTime and endTime with a hyphen, so "09:00" and "18:00" show as
        // "09:00-18:00".
        helper.setText(R.id.tvItemActionTitle, item.title)
            .setText(R.id.tvItemActionDate, "${item.startTime}-${item.endTime}")

        // The image goes to ImageLoader with 4dp converted to pixels for the current density, a
        // white colour and an error drawable.
        ImageLoader.loadImage(
            helper.getView<SimpleDraweeView>(R.id.iv_action_icon), item.imageUrl,
            ImageParams(
                context.dip(4), false, Color.WHITE, 0,
                0, R.drawable.ic_carousel_error
            )
        )
    }
}
