package app.common.ui.listener;

import android.view.View;

/** The title bar's left (back) button was tapped. */
public interface OnLeftClickListener {
    void onLeftClick(View v);
}
