package com.braleno.taxipassenger.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose paging by swipe can be turned off (canSwipe = false); setCurrentItem still works.
 */
class SwipeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    var canSwipe = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        canSwipe && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        canSwipe && super.onTouchEvent(ev)
}
