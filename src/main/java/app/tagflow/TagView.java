/*
 * Frame wrapper around one tag view, its first child, that keeps a checked flag. The flag is
 * exposed as the checked drawable state, so state-list drawables on this view follow it.
 */
package app.tagflow;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A item in the FlowLayout.
 *
 */
public class TagView extends FrameLayout implements Checkable {
	public TagView(Context context) {
		super(context);
	}

	public View getTagView() {
		return getChildAt(0);
	}

	public boolean checked;
	public static final int[] CHECKED_STATE_SET = {
			android.R.attr.state_checked
	};

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean check) {
		// Refreshes only on a real change; refreshDrawableState calls back into
		// onCreateDrawableState below.
		if (this.checked != check) {
			this.checked = check;
			refreshDrawableState();
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so there is room to merge in the checked state.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}
}
