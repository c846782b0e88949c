package com.braleno.taxipassenger.jmessage.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Row container of the conversation list; swiping (to reveal row actions) can be turned off. */
class SwipeLayoutConv @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var swipeEnabled = true

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }
}
