/*
 * Shows feedback tag options as a list where at most three can be selected at once. A tap position
 * goes to toggleSelection, which keeps each item's isSelect flag and an ordered position list in
 * step; convert reads the flag to set the activated state, and getSelectedText reads the list.
 */
package com.braleno.taxipassenger.ui.activity.feedback.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quadedex.respository.model.FeedBackItemData
import com.braleno.taxipassenger.R

import app.util.ToastUtil

class FeedBackListAdapter :
    BaseQuickAdapter<FeedBackItemData, BaseViewHolder>(R.layout.item_feedbacklist) {

    /**
     * Holds positions in the order they were selected; its size enforces the three-item cap.
     */
    private val selectedPositions = mutableListOf<Int>()

    override fun convert(holder: BaseViewHolder, item: FeedBackItemData) {
        // 设置标签文本
        holder.itemView.findViewById<TextView>(R.id.tv_option).text = item.value

        // 设置选中状态
        holder.itemView.findViewById<TextView>(R.id.tv_option).isActivated =item.isSelect
    }

    // 切换选中状态，最多选中三项
    fun toggleSelection(position: Int) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position)
            data[position].isSelect=false
            notifyItemChanged(position)
        } else {
            // A fourth selection is refused before anything changes, so the item stays unselected.
            if (selectedPositions.size >= 3) {
                ToastUtil.postToast(context,"最多选择三个标签项")
                return
            }
            data[position].isSelect=true
            selectedPositions.add(position)
            notifyItemChanged(position)
        }
    }

    // 获取选中项的 code，每项后接一个逗号
    fun getSelectedText(): String = selectedPositions.joinToString (separator = "") { "${data[it].code}," }
}
