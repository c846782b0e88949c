/*
 * Spaces and paints dividers for RecyclerView grids. getItemOffsets reserves horizontal room per
 * column and vertical room below every row except the last, and onDraw fills rectangles in the
 * paint colour under and to the right of each attached child. Both depend on getSpanCount and
 * isLastSpan, which handle only GridLayoutManager and StaggeredGridLayoutManager; any other
 * manager gives a span count of -1 and no last row.
 */
package com.braleno.taxipassenger.widget.itemdecoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridItemDecoration constructor(
    dividerSize: Int,
    @ColorInt color: Int
) : RecyclerView.ItemDecoration() {
    private val paint:Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var verticalSpacing = dividerSize
    private var horizontalSpacing = dividerSize

    init {
        paint.color = color
        paint.style=Paint.Style.FILL
    }



    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.viewLayoutPosition
        // The index assignment below calls Rect.set(left, top, right, bottom). The column is taken
        // as position % spanCount, which assumes each item takes one span. With 3 spans and
        // spacing 30, averageDividerWidth is 30*2/3 = 20, so columns 0, 1 and 2 get left 0, 10, 20
        // and right 20, 10, 0, and each neighbouring pair sums to 30.
        val spanCount = getSpanCount(parent)
        // Here the last row is judged from the adapter position and the adapter's item count,
        // which counts as 0 when there is no adapter; that row gets no bottom offset.
        val isLastSpan = isLastSpan(parent, position, spanCount, parent.adapter?.itemCount?:0)
        // item之间的间隔平分计算
        val averageDividerWidth = (horizontalSpacing * (spanCount - 1) / spanCount)
        // item.left的偏移量，top偏移量为0
        // 最后一行不需要bottom偏移量
        outRect[position % spanCount * (horizontalSpacing - averageDividerWidth), 0, averageDividerWidth - position % spanCount * (horizontalSpacing - averageDividerWidth)] = if (isLastSpan) 0 else verticalSpacing
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        drawGridDividers(canvas, parent)
    }


    private fun drawGridDividers(canvas: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            val spanCount = getSpanCount(parent)
            // Unlike getItemOffsets, this judges the last row from the child's index among
            // attached children and their count.
            val isLastSpan = isLastSpan(parent, i, spanCount, childCount)
            val left = child.left
            val right = child.right
            val top = child.bottom + layoutParams.bottomMargin
            // The bottom strip starts below the child's bottom margin and is verticalSpacing tall,
            // or zero height in the last row.
            val bottom = top + verticalSpacing
            //Draw bottom divider.
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (if (isLastSpan) top else bottom).toFloat(), paint)
            val top2 = child.top
            // The right strip extends verticalSpacing past the child's bottom, so it also fills
            // the corner where the strips meet.
            val bottom2 = child.bottom+verticalSpacing
            val left2 = child.right+layoutParams.rightMargin
            val right2 = left2+horizontalSpacing
            //Draw right divider.
            canvas.drawRect(left2.toFloat(), top2.toFloat(),right2.toFloat(),(if(isLastSpan) child.bottom else bottom2).toFloat(),paint)
        }
    }

    /**
     * 判断当前项是否位于末尾（不需要底部间隔）
     */
    private fun isLastSpan(parent: RecyclerView, position: Int, spanCount: Int, childCount: Int): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            //最后一行的项数（余数）
            val columnCount = childCount % spanCount
            //一共有几行
            val length = if (columnCount == 0) childCount / spanCount else childCount / spanCount + 1
            //当前项在第几行
            val row = position / spanCount
            // With 7 items and 3 spans the remainder is 1, giving 3 rows, so positions 6 and up,
            // which are in row 2, count as last.
            return length == row + 1
        } else if (layoutManager is StaggeredGridLayoutManager) {
            // For a vertical staggered grid, the last row is every position at or after count
            // minus remainder (a full row when there is none). With 7 items and 3 spans that is
            // position 6 and up; with 6 items, position 3 and up.
            if (layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
                //总数 - 余数 <= 当前position
                return (position >= childCount - (if (childCount % spanCount == 0) spanCount else childCount % spanCount))
            } else {
                // In a horizontal staggered grid, this is true for the last position of each group
                // of spanCount, for example positions 2, 5 and 8 with 3 spans.
                return (position + 1) % spanCount == 0
            }
        }
        return false
    }

    /**
     * 获取列数 兼容GridLayoutManager和StaggeredGridLayoutManager
     */
    private fun getSpanCount(parent: RecyclerView): Int {
        return when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> -1
        }
    }
}
