/*
 * Shows a full-width dialog holding an image carousel of home banner items, with a close button.
 * The layout is inflated in init, but the banner and the close listener are only wired in
 * initBanner. showBanner calls initBanner right after creating and showing the dialog, so the
 * banner field stays null until then. A dismiss listener destroys the banner when the dialog
 * closes.
 */
package com.braleno.taxipassenger.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quadedex.base.dialog.BaseDialog
import com.quadedex.respository.model.HomeBannerItemNewBean
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.main.adapter.HomeBannerAdAdapter
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator

class HomeBannerAdDialog {
    class Builder(context: Context, private val bannerItems: List<HomeBannerItemNewBean>) 
        : BaseDialog.Builder<Builder>(context){
        
        /**
         * Null until initBanner runs. The dismiss listener uses a safe call, so a dismissal before
         * that point does nothing to the banner.
         */
        private var banner: Banner<*, *>? = null
        private var contentView: View
        
        init {
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_home_banner_ad, null)
            customView(contentView)
            // 让内容宽度铺满屏幕
            width(ViewGroup.LayoutParams.MATCH_PARENT)
            dismissListener(object : BaseDialog.OnDismissListener{
                override fun onDismiss(dialog: BaseDialog?) {
                    // 对话框关闭时，销毁轮播图
                    banner?.destroy()
                }
            })
        }
        
        fun showBanner() {
            create().show()
            initBanner(contentView)
        }
        
        fun initBanner(contentView: View){
            // 设置关闭按钮点击事件
            contentView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                dismiss()
            }
            
            // 设置Banner
            banner = contentView.findViewById(R.id.banner)
            banner?.setIndicator(CircleIndicator(context))?.setAdapter(HomeBannerAdAdapter(bannerItems))
        }
    }
}
