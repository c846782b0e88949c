package app.concurrent;

import kotlin.jvm.functions.Function0;

// Runs a Kotlin function block as a Runnable.
public final class ActionRunnable implements Runnable {
    public final Function0 action;

    public ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        // The block's return value is discarded, and anything it throws reaches the caller.
        this.action.invoke();
    }
}
