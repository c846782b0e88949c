package app.core.widget.titlebar;

import app.common.ui.listener.OnLeftClickListener;

/** The same listener under the name some screens use. */
public interface LeftClickListener extends OnLeftClickListener {
}
