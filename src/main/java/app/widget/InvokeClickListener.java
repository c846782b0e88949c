package app.widget;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Click listener that passes the clicked view to a function.
 *
 */
public final class InvokeClickListener
implements View.OnClickListener {
	public final Function1 listener;

	@Override
	public final void onClick(View v) {
		this.listener.invoke(v);
	}

	public InvokeClickListener(Function1 listener) {
		super();
		this.listener = listener;
	}
}
