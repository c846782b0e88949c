/*
 * Rounds doubles through BigDecimal at a chosen number of decimal places, and masks the middle of
 * 11-character strings such as phone numbers. round$default fills in scale 2 and half-up rounding
 * when its mask bits say those arguments were omitted, then delegates to round.
 */
package app.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.concurrent.StringExtKt;

public final class NumberUtils {
    public static final NumberUtils INSTANCE = new NumberUtils();
    public static final NumberUtils instance = INSTANCE;

    // Default-argument bridge: mask bit 2 uses scale 2, bit 4 rounds half up.
    public static double round$default(NumberUtils numberUtils, double v, int scale, boolean isUp, int mask, Object marker) {
        if ((mask & 2) != 0) {
            scale = 2;
        }
        if ((mask & 4) != 0) {
            isUp = true;
        }
        return numberUtils.round(v, scale, isUp);
    }

    public final double round(double v, int scale, boolean isUp) {
        // valueOf takes the double's shortest decimal form, so 2.675 rounds HALF_UP to 2.68.
        BigDecimal bigDecimal = BigDecimal.valueOf(v);
        if (isUp) {
            return bigDecimal.setScale(scale, RoundingMode.HALF_UP).doubleValue();
        }
        // DOWN truncates toward zero: at scale 2, 2.679 gives 2.67 and -2.679 gives -2.67.
        return bigDecimal.setScale(scale, RoundingMode.DOWN).doubleValue();
    }

    public final String maskPhoneNumber(String phone) {
        String replaceText = phone;
        if (StringExtKt.isNotEmpty(phone)) {
            // Only strings of exactly 11 characters are masked; a string of any other length is
            // returned unchanged.
            if (replaceText != null && replaceText.length() == 11) {
                String head = replaceText.substring(0, 3);
                // Keeps the first three characters and the last two (indices 9 and 10), so
                // 12345678901 becomes 123******01.
                String tail = replaceText.substring(9, replaceText.length());
                return head + "******" + tail;
            }
        }
        return replaceText;
    }
}
