/*
 * Shows a carousel of home banner items. Each page inflates home_banner_ad_item and loads the
 * item's image URL into ivPic. Tapping a page passes the item's link type and link URL to
 * NavigationHelper.openByType, which opens the target.
 */
package com.braleno.taxipassenger.ui.activity.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quadedex.respository.model.HomeBannerItemNewBean
import com.braleno.taxipassenger.R
import com.youth.banner.adapter.BannerAdapter
import app.init.ImageLoader
import app.init.NavigationHelper

class HomeBannerAdAdapter(dataList: List<HomeBannerItemNewBean>) : BannerAdapter<HomeBannerItemNewBean, BaseViewHolder>(dataList) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.home_banner_ad_item, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindView(holder: BaseViewHolder?, data: HomeBannerItemNewBean?, position: Int, size: Int) {
        // The holder and the item may both be null here, so every lookup is null-safe; a null
        // holder leaves nothing bound and no listener set.
        val ivPic = holder?.itemView?.findViewById<ImageView>(R.id.ivPic)
        ImageLoader.loadImage(ivPic,data?.imgUrl)
        holder?.itemView?.setOnClickListener {
            // the clicked view is the holder's item view
            navigate(it.context, data)
        }
    }

    /**
     * The nullable bean is passed through as it is, so a null item reaches openByType as a null
     * link type and a null URL.
     */
    fun navigate(context: Context, bean: HomeBannerItemNewBean?){
        NavigationHelper.INSTANCE.openByType(context,bean?.linkType,bean?.linkUrl)
    }

}
