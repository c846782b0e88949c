/*
 * Decides whether at least a given interval has passed since the previous check, using one static
 * timestamp shared by all callers. Every check stores the current time, so calls across different
 * screens or buttons throttle one another.
 */
package app.util;

public final class ClickThrottle {
    /**
     * Starts at 0, so the first check compares against the epoch and passes for any ordinary
     * interval.
     */
    public static long lastClickTime;
    public static final ClickThrottle INSTANCE = new ClickThrottle();
    public static final ClickThrottle instance = INSTANCE;

    // Default-argument bridge: mask bit 1 uses a 500 ms interval.
    public static boolean isIntervalElapsed$default(ClickThrottle clickThrottle, long interval, int mask, Object marker) {
        if ((mask & 1) != 0) {
            interval = 500;
        }
        return clickThrottle.isIntervalElapsed(interval);
    }

    public final boolean isIntervalElapsed(long interval) {
        long current = System.currentTimeMillis();
        long elapsed = current - lastClickTime;
        boolean elapsedEnough = elapsed >= interval;
        // The timestamp is stored even when the check fails, so a rejected call restarts the wait.
        lastClickTime = current;
        return elapsedEnough;
    }
}
