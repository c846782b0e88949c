/*
 * Lists comment options with a single selected row. The selection starts at index 4 unless given
 * otherwise. Changing selectedPosition redraws every row. The selected row shows its icon and
 * description activated, plus a star value of position + 1.
 */
package com.braleno.taxipassenger.ui.activity.carrying

import android.widget.ImageView
import android.widget.TextView
import app.permission.carrying.CommentOption
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.braleno.taxipassenger.R

class CommentOptionsAdapter(data: List<CommentOption>, selectPosition: Int = 4)
  : BaseQuickAdapter<CommentOption, BaseViewHolder>(R.layout.item_comment_option,data.toMutableList()) {
    var selectedPosition = selectPosition
        set(value) {
            // Assigning the current position again skips the full refresh.
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun convert(holder: BaseViewHolder, item: CommentOption) {
        // The selection is matched against the holder's adapter position, not an index into the
        // data list.
        val selected = selectedPosition == holder.adapterPosition
        val optionIcon: ImageView = holder.getView(R.id.option_icon)
        optionIcon.isActivated = selected
        optionIcon.setImageResource(item.icon)
        holder.setVisible(R.id.tv_star,selected)
        if (selected) {
            // For example, selectedPosition 4 shows "5.0", because the one-based number is
            // converted to Float before becoming text.
            holder.setText(R.id.tv_star, (selectedPosition+1).toFloat().toString())
        }
        holder.getView<TextView>(R.id.option_desc).apply {
            text = item.desc
            isActivated = selected
        }
    }
}
