/*
 * Pager adapter that shows one full-size image per drawable id in the list, in list order.
 */
package com.braleno.taxipassenger.ui.activity.guide

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

class GuideVpAdapter(private val list: List<Int>) : PagerAdapter() {

    /**
     * Each page object is its ImageView itself, so identity comparison is enough here.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The pager passes back the view that instantiateItem returned, and this removes it from
        // the container.
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        // FIT_XY stretches the drawable to fill the page and does not keep its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.setImageResource(list[position])
        container.addView(imageView)
        return imageView
    }
}
