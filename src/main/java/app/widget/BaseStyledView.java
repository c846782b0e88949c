/*
 * Base for frame views that inflate a layout into themselves and read styled attributes. Every
 * constructor calls init, which calls the subclass's getLayoutId, getStyleableAttrs and
 * applyAttributes. These run inside the super constructor, before the subclass's field
 * initializers and constructor body, so they must not depend on subclass fields. Each instance is
 * clickable.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * Clickable frame layout that inflates {@link #getLayoutId()} and hands its styled
 * attributes to {@link #applyAttributes(TypedArray)}.
 */
public abstract class BaseStyledView extends FrameLayout {
	/**
	 * Holds the runtime class's simple name, so each subclass gets its own value.
	 */
	public final String tag = getClass().getSimpleName();

	public final String getTAG() {
		return this.tag;
	}

	public BaseStyledView(Context context) {
		super(context);
		init(context, null);
	}

	public BaseStyledView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BaseStyledView(Context context,
	                      AttributeSet attrs,
	                      int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	public abstract int[] getStyleableAttrs();

	public abstract void applyAttributes(TypedArray attrs);

	@LayoutRes
	public abstract int getLayoutId();

	@SuppressLint("ResourceType")
	public final void init(Context context, AttributeSet attrs) {
		setClickable(true);
		// A layout id of 0 or less skips inflation; the view then starts with no children.
		if (this.getLayoutId() > 0) {
			LayoutInflater inflater = LayoutInflater.from(context);
			inflater.inflate(this.getLayoutId(), this);
		}

		int[] styleableAttrs = this.getStyleableAttrs();
		// When getStyleableAttrs returns null, applyAttributes gets null and must accept it.
		TypedArray typedArray = styleableAttrs != null ? context.obtainStyledAttributes(attrs, styleableAttrs) : null;

		this.applyAttributes(typedArray);
	}

	public final String getResString(@StringRes int resId) {
		return this.getContext().getString(resId);
	}
}
