/*
 * Tests whole strings against regular expressions. isMobile accepts exactly 11 ASCII digits
 * beginning with 1; a bad pattern or null input returns false instead of throwing.
 */
package app.util;

import java.util.regex.Pattern;

public final class PhoneRegexUtils {
    public static final PhoneRegexUtils INSTANCE = new PhoneRegexUtils();

    public final boolean checkRegExp(String format, String pattern) {
        try {
            return Pattern.compile(pattern).matcher(format).matches();
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isMobile(String mobiles) {
        return checkRegExp(mobiles, "[1][\\d]\\d{9}");
    }
}
