/*
 * Single-choice list of cancel reasons. selectedPosition holds the chosen row and is -1 when
 * nothing is chosen. setSelected refreshes the old and the new rows, and convert ticks a row's
 * checkbox only when its position matches.
 */
package com.braleno.taxipassenger.ui.activity.order

import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quadedex.respository.model.ItemCancelOrderBean
import com.braleno.taxipassenger.R

class CancelOrderAdapter(mData: MutableList<ItemCancelOrderBean>) : BaseQuickAdapter<ItemCancelOrderBean, BaseViewHolder>(R.layout.item_cancel_order,mData) {

    private var selectedPosition = -1;

    fun setSelected(position: Int) {
        // Rebinds the previously selected row so its checkbox clears. For example, moving from row
        // 2 to row 4 refreshes row 2 and then row 4.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(position)
    }

    fun getSelected() = selectedPosition

    /**
     * Valid only after a selection; at -1 the list lookup would throw, so callers check
     * getSelected first.
     */
    fun getSelectedItem() = data[selectedPosition]

    override fun convert(helper: BaseViewHolder, item: ItemCancelOrderBean) {
        helper.setText(R.id.tvReason, item.name)
        val cbSelect: AppCompatCheckBox = helper.getView(R.id.cbSelect)
        cbSelect.isChecked = selectedPosition == helper.adapterPosition
    }

}
