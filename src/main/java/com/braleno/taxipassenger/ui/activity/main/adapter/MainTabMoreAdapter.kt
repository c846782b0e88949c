/*
 * Binds the entries of the main "more" tab grid. A null entry hides its text view and leaves an
 * empty cell. A non-null entry shows its name with its icon drawn above the text.
 */
package com.braleno.taxipassenger.ui.activity.main.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.data.MainMoreTabItemBean
import app.concurrent.gone
import app.concurrent.visible

class MainTabMoreAdapter : BaseQuickAdapter<MainMoreTabItemBean?, BaseViewHolder>(R.layout.item_main_tab_more) {

    override fun convert(helper: BaseViewHolder, bean: MainMoreTabItemBean?) {
        val tabCenter = helper.getView<TextView>(R.id.tabCenter)
        if(bean == null){
            tabCenter.gone()
        }else{
            tabCenter.visible()
            tabCenter.text = bean.name
            val ic = ContextCompat.getDrawable(context, bean.icon)
            // setCompoundDrawables draws only within the bounds already set on the drawable, so
            // the icon is sized to its intrinsic width and height here, or it would not show.
            ic?.setBounds(0,0, ic.intrinsicWidth, ic.intrinsicHeight)
            tabCenter.setCompoundDrawables(null,ic,null,null)
        }
    }

}
