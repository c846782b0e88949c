/*
 * Binds stored CacheEntry items to item_map_search rows with the history icon, title and snippet;
 * MapSearchFragment uses it for both history and recommendations.
 */
package com.braleno.taxipassenger.ui.fragment.mapsearch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.braleno.taxipassenger.R

import app.data.quickword.CacheEntry

class MapSearchHistoryAdapter : BaseQuickAdapter<CacheEntry, BaseViewHolder>(R.layout.item_map_search) {

    override fun convert(helper: BaseViewHolder, item: CacheEntry) {
        helper.setImageResource(R.id.iv_icon, R.drawable.ic_history_icon)
            .setText(R.id.tv_title, item.title)
            .setText(R.id.tv_content, item.snippet)
    }
}
