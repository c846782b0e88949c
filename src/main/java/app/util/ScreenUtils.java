/*
 * Reports the screen size in pixels from DisplayMetrics. Callers can pass the metrics in, or use
 * the $default bridges to fetch them from the Context's resources. getScreenHeight and
 * getScreenWidth ignore their Context argument; only the metrics decide the result.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    public static final ScreenUtils INSTANCE = new ScreenUtils();
    public static final ScreenUtils instance = INSTANCE;

    // Default-argument bridge: mask bit 2 takes the metrics from the context.
    public static int getScreenHeight$default(ScreenUtils screenUtils, Context context, DisplayMetrics displayMetrics, int mask, Object marker) {
        if ((mask & 2) != 0) {
            displayMetrics = screenUtils.getDisplayMetrics(context);
        }
        return screenUtils.getScreenHeight(context, displayMetrics);
    }

    /**
     * Works like the height bridge: mask bit 2 means the metrics argument was omitted, so it is
     * fetched from the context.
     */
    public static int getScreenWidth$default(ScreenUtils screenUtils, Context context, DisplayMetrics displayMetrics, int mask, Object marker) {
        if ((mask & 2) != 0) {
            displayMetrics = screenUtils.getDisplayMetrics(context);
        }
        return screenUtils.getScreenWidth(context, displayMetrics);
    }

    public final int getScreenHeight(Context context, DisplayMetrics displayMetrics) {
        // Raw pixels, not dp; dividing by displayMetrics.density converts, so 1920 px at density
        // 3.0 is 640 dp.
        return displayMetrics.heightPixels;
    }

    public final int getScreenWidth(Context context, DisplayMetrics displayMetrics) {
        return displayMetrics.widthPixels;
    }

    public final DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
