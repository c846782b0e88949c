/*
 * Binds each CustomPathItemBean to the custom_path_item layout.
 */
package com.braleno.taxipassenger.ui.fragment.custompath

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quadedex.respository.model.CustomPathItemBean
import com.braleno.taxipassenger.R

class CustomPathAdapter(data: MutableList<CustomPathItemBean>) :
    BaseQuickAdapter<CustomPathItemBean, BaseViewHolder>(R.layout.custom_path_item, data) {
    /**
     * Each row shows the item's name, its time text and its background image.
     */
    override fun convert(helper: BaseViewHolder, item: CustomPathItemBean) {
        helper.setText(R.id.path_name, item.name)
            .setText(R.id.path_time, item.time)
            .setImageResource(R.id.path_bg, item.imageRes)
    }
}
