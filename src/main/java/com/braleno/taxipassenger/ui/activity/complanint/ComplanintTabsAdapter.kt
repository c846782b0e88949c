/*
 * Shows each complaint label as a tag whose text is the label name and whose enabled state follows
 * isChecked.
 */
package com.braleno.taxipassenger.ui.activity.complanint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quadedex.respository.model.ComplanintLabelBean
import com.braleno.taxipassenger.R

/**
 * Adapter for complaint tabs
 */
class ComplanintTabsAdapter :
    BaseQuickAdapter<ComplanintLabelBean, BaseViewHolder>(R.layout.layout_complanint_tab_item, null) {

    override fun convert(holder: BaseViewHolder, item: ComplanintLabelBean) {
        holder.setText(R.id.complain_tag, item.name)
        // Enabled mirrors isChecked, so any enabled-state styling in the layout marks the checked
        // labels.
        holder.setEnabled(R.id.complain_tag, item.isChecked)
    }
}
