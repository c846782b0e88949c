/*
 * Lays out three TextViews created in code inside a FrameLayout, placing them by gravity alone, so
 * the title is centred on the bar whatever the widths of the side texts. The constructor reads the
 * two styled strings, sizes the bar and padding from dp, and adds the views. The setters then
 * change texts, visibility and click handlers on those same views.
 */
package com.quadedex.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import app.common.ui.listener.OnLeftClickListener
import app.titlebar.OnRightClickListener
import com.braleno.taxipassenger.R

/**
 * The screens' title bar: a back button on the left, the title in the middle and an optional text
 * button on the right. The layout attributes title and rightTitle set the texts.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val leftView = TextView(context)
    private val titleView = TextView(context)
    private val rightView = TextView(context)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        titleView.text = a.getString(R.styleable.TitleBar_title)
        rightView.text = a.getString(R.styleable.TitleBar_rightTitle)
        // Recycled once both strings are read. A missing attribute leaves the text null, so that
        // view shows nothing.
        a.recycle()
        // dp are converted to px by display density. For example, 48 × 2.0 gives 96 px on a
        // density-2 screen, and toInt truncates any fraction.
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        val pad = (16 * resources.displayMetrics.density).toInt()
        leftView.text = context.getString(R.string.title_bar_back)
        // Only the side views get horizontal padding. Together with MATCH_PARENT height below,
        // this gives their click area the full height of the bar.
        listOf(leftView, rightView).forEach { it.setPadding(pad, 0, pad, 0); it.gravity = Gravity.CENTER_VERTICAL }
        titleView.textSize = 17f
        // Opaque dark grey, written as an ARGB Long and narrowed to Int because the literal does
        // not fit a signed Int.
        titleView.setTextColor(0xFF222222.toInt())
        leftView.setTextColor(0xFF222222.toInt())
        rightView.setTextColor(0xFF222222.toInt())
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END))
    }

    fun setLeftOnClickListener(listener: OnLeftClickListener) {
        leftView.setOnClickListener { listener.onLeftClick(it) }
    }

    fun setRightOnClickListener(listener: OnRightClickListener) {
        rightView.setOnClickListener { listener.onRightClick(it) }
    }

    fun setTitle(resId: Int) = titleView.setText(resId)

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setLeftTitle(resId: Int) = leftView.setText(resId)

    fun setRightTitle(resId: Int) = rightView.setText(resId)

    fun setShowLeft(show: Boolean) {
        // INVISIBLE rather than GONE. In a FrameLayout the title is centred by gravity either way,
        // so hiding the back view does not move it.
        leftView.visibility = if (show) VISIBLE else INVISIBLE
    }
}
