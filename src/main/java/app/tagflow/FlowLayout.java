/*
 * Arranges visible children left to right in rows, starting a new row when the next child plus its
 * horizontal margins would pass the width inside the padding. onMeasure measures each child and
 * adds up row heights and the widest row to size the layout. onLayout repeats the same row split
 * on the measured sizes, stores rows, heights and widths in the public lists, then places each row
 * by gravity. The generate methods give every child MarginLayoutParams, so the casts in both
 * passes hold.
 */
package app.tagflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A tag flow layout.
 *
 */
public class FlowLayout extends ViewGroup {
	/**
	 * Rows from the last layout pass; lines, lineHeights and lineWidths share the same index and
	 * are rebuilt on every onLayout.
	 */
	public List<List<View>> lines = new ArrayList<>();
	/**
	 * Tallest slot in each row, including vertical margins; it is how far the next row moves down.
	 */
	public List<Integer> lineHeights = new ArrayList<>();
	/**
	 * 每行的宽度
	 */
	public List<Integer> lineWidths = new ArrayList<>();
	/**
	 * Row alignment read from tag_gravity: -1 (also the default when the attribute is absent) is
	 * left, 0 is centered, 1 is right.
	 */
	public int gravity;
	/**
	 * Row being filled in onLayout; each wrap gives it a new list, so the lists kept in lines stay
	 * separate.
	 */
	public List<View> currentLine = new ArrayList<>();

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("CustomViewStyleable")
	public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Reads tag_gravity by its index in FlowStyleable; the TypedArray is recycled right after,
		// once the value is copied.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, FlowStyleable.TagFlowLayout);
		gravity = typedArray.getInt(FlowStyleable.TagFlowLayout_tag_gravity, -1);
		typedArray.recycle();
	}

	@Override
	public ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Children added without params get wrap_content MarginLayoutParams, which both passes
		// cast to.
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// onLayout can run many times, so the previous pass's rows are dropped first.
		lines.clear();
		lineHeights.clear();
		lineWidths.clear();
		currentLine.clear();

		int width = getWidth();
		int lineHeight = 0;
		int lineWidth = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();
			// Example: inner width 300 with 250 used: a 40 px child with 10 px of margins makes
			// 300 and stays; a 60 px child wraps. If the first child alone is wider, an empty row
			// of height 0 is recorded before it.
			if (lineWidth + cWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
				lineHeights.add(lineHeight);
				lines.add(currentLine);
				lineWidths.add(lineWidth);
				// The new row starts with this child's slot height; the lines below then add its
				// width.
				lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
				lineWidth = 0;
				currentLine = new ArrayList<>();
			}
			//加入line中
			lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
			lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
			currentLine.add(child);
		}
		// Closes the open row, so lines always holds at least one row, even with no children.
		lineHeights.add(lineHeight);
		lineWidths.add(lineWidth);
		lines.add(currentLine);

		int curL, curT;

		curL = getPaddingLeft();
		curT = getPaddingTop();

		int lineNum = lines.size();
		for (int i = 0; i < lineNum; i++) {
			currentLine = lines.get(i);
			lineHeight = lineHeights.get(i);
			lineWidth = lineWidths.get(i);

			// gravity: -1 left, 0 center, 1 right (line laid out in reverse order)
			switch (gravity) {
				case -1:
					curL = getPaddingLeft();
					break;
				case 0:
					// Centering example: width 400, padding 20 each side, row 200 gives (360 -
					// 200) / 2 + 20 = 100.
					curL = (width - getPaddingLeft() - getPaddingRight() - lineWidth) / 2 + getPaddingLeft();
					break;
				case 1:
					// Right alignment example: width 400, right padding 20, row 200 starts at 180.
					curL = width - lineWidth - getPaddingRight();
					// The reversal changes the list stored in lines, not a copy.
					Collections.reverse(currentLine);
					break;
			}
			for (int j = 0; j < currentLine.size(); j++) {
				View child = currentLine.get(j);
				if (child.getVisibility() == GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

				// Each child sits inside its slot after its left margin; curL then moves past the
				// whole slot, both margins included.
				int left = curL + lp.leftMargin;
				int top = curT + lp.topMargin;
				int right = left + child.getMeasuredWidth();
				int bottom = top + child.getMeasuredHeight();
				child.layout(left, top, right, bottom);

				curL += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			// Children in a row are top-aligned at their own top margin, and the row moves down by
			// its tallest slot.
			curT += lineHeight;
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int width = 0;
		int height = 0;

		//记录每一行的宽度与高度
		int lineWidth = 0;
		int lineHeight = 0;

		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				// A GONE last child never reaches the check at the end of the loop, so the open
				// row is closed here.
				if (i == cCount - 1) {
					width = Math.max(lineWidth, width);
					height += lineHeight;
				}
				continue;
			}

			// measureChild subtracts this layout's padding but not the child's margins; the
			// margins are added to the slot size below.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// Same wrap rule as onLayout, so both passes split rows the same way, but here the
			// limit comes from the spec size.
			if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
				width = Math.max(width, lineWidth);
				height += lineHeight;

				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth += childWidth;
				lineHeight = Math.max(lineHeight, childHeight);
			}
			// Closes the last row. With no children, width and height stay 0 and only padding is
			// added.
			if (i == cCount - 1) {
				width = Math.max(lineWidth, width);
				height += lineHeight;
			}
		}

		// EXACTLY takes the parent's size. Otherwise the result is content plus padding and is not
		// clamped to an AT_MOST size.
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			width += getPaddingLeft() + getPaddingRight();
		}

		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height += getPaddingTop() + getPaddingBottom();
		}
		setMeasuredDimension(width, height);
	}
}
