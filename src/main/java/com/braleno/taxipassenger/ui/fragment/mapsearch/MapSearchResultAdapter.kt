/*
 * Binds AMap PoiItem search results to the same row layout as history, with only a different icon;
 * title and snippet come from the item.
 */
package com.braleno.taxipassenger.ui.fragment.mapsearch

import com.amap.api.services.core.PoiItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.braleno.taxipassenger.R

class MapSearchResultAdapter : BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_map_search) {

    override fun convert(helper: BaseViewHolder, item: PoiItem) {
        helper.setImageResource(R.id.iv_icon, R.drawable.ic_history_icon2)
            .setText(R.id.tv_title, item.title)
            .setText(R.id.tv_content, item.snippet)
    }
}
