package app.titlebar;

import android.view.View;

/** The title bar's right button was tapped. */
public interface OnRightClickListener {
    void onRightClick(View view);
}
