package com.braleno.taxipassenger.widget.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal line of [size] px in [color] between the rows of a vertical list, inset by the left
 * and right margins; none after the last row.
 */
class HorizontalDividerItemDecoration private constructor(
    color: Int,
    private val leftMargin: Int,
    private val rightMargin: Int,
    private val size: Int
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.set(0, 0, 0, if (position < (parent.adapter?.itemCount ?: 0) - 1) size else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= last) continue
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            c.drawRect((parent.paddingLeft + leftMargin).toFloat(), top.toFloat(),
                (parent.width - parent.paddingRight - rightMargin).toFloat(), (top + size).toFloat(), paint)
        }
    }

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var color = Color.LTGRAY
        private var leftMargin = 0
        private var rightMargin = 0
        private var size = 1

        fun color(color: Int) = apply { this.color = color }
        fun margin(leftMargin: Int, rightMargin: Int) = apply { this.leftMargin = leftMargin; this.rightMargin = rightMargin }
        fun size(size: Int) = apply { this.size = size }
        fun build() = HorizontalDividerItemDecoration(color, leftMargin, rightMargin, size)
    }
}
