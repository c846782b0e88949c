/*
 * Draws a divider band between RecyclerView rows, with its thickness, side margins and color fixed
 * through the Builder. getItemOffsets reserves the band below every item, and onDraw paints into
 * that space for each attached child except the last.
 */
package com.braleno.taxipassenger.widget.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A line of [size] px under each row but the last, inset by the left and right margins. */
class HorizontalDividerItemDecoration private constructor(
    private val size: Int,
    private val marginLeft: Int,
    private val marginRight: Int,
    color: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Anti-aliased paint holding the divider color; the builder's default color 0 is fully
     * transparent.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Reserves size px below every item, the last one included, so the last row keeps the gap
        // even though no line is drawn there.
        outRect.set(0, 0, 0, size)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + marginLeft
        val right = parent.width - parent.paddingRight - marginRight
        // childCount - 1 skips the last attached child; with one child or none the range is empty
        // and nothing is drawn.
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            // The band starts below the child's bottom margin. For example, bottom 200,
            // bottomMargin 8 and size 1 give a rect from y 208 to 209.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + size).toFloat(), paint)
        }
    }

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var color = 0
        private var marginLeft = 0
        private var marginRight = 0
        /**
         * Thickness is 1 px unless size() is called.
         */
        private var size = 1

        fun color(color: Int) = apply { this.color = color }

        fun margin(left: Int, right: Int) = apply {
            marginLeft = left
            marginRight = right
        }

        fun size(size: Int) = apply { this.size = size }

        fun build() = HorizontalDividerItemDecoration(size, marginLeft, marginRight, color)
    }
}
