/*
 * Binds each MineItemBean to an item_mine_rv row and shows its icon and title only when isShow is
 * true.
 */
package com.braleno.taxipassenger.ui.fragment.mine

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.MineItemBean

class MineRvAdapter : BaseQuickAdapter<MineItemBean, BaseViewHolder>(R.layout.item_mine_rv) {

    override fun convert(helper: BaseViewHolder, item: MineItemBean) {
        // A hidden item still takes a list position; only its title and icon views are gone, and
        // their resources are not bound.
        helper.setGone(R.id.tv_title, !item.isShow)
        helper.setGone(R.id.iv_icon, !item.isShow)
        if (item.isShow) {
            helper.setImageResource(R.id.iv_icon, item.iconRes)
            helper.setText(R.id.tv_title, item.nameRes)
        }


    }
}
