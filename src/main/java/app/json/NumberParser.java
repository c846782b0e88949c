/*
 * Converts strings to numbers without throwing: each parser returns the supplied fallback when the
 * text is null, fails isNotEmpty, or is not a valid number. The $default variants serve Kotlin
 * default arguments, where mask bit 1 makes the fallback zero.
 */
package app.json;

import app.concurrent.StringExtKt;

public final class NumberParser {
    public static long parseLong$default(String text, long fallback, int mask, Object marker) {
        return parseLong(text, (mask & 1) != 0 ? 0L : fallback);
    }

    /**
     * Any parse exception is swallowed and the fallback kept: parseLong("12a", 5) returns 5, as
     * does "9223372036854775808", one past Long.MAX_VALUE.
     */
    public static final long parseLong(String text, long fallback) {
        if (StringExtKt.isNotEmpty(text) && text != null) {
            try {
                fallback = Long.parseLong(text);
            } catch (Exception ignored) {
            }
        }
        return fallback;
    }

    public static int parseInt$default(String text, int fallback, int mask, Object marker) {
        return parseInt(text, (mask & 1) != 0 ? 0 : fallback);
    }

    /**
     * Integer.parseInt does not trim, so parseInt(" 7", 0) returns 0.
     */
    public static final int parseInt(String text, int fallback) {
        if (StringExtKt.isNotEmpty(text) && text != null) {
            try {
                fallback = Integer.parseInt(text);
            } catch (Exception ignored) {
            }
        }
        return fallback;
    }

    public static double valueOrDefault$default(Double value, double fallback, int mask, Object marker) {
        return valueOrDefault(value, (mask & 1) != 0 ? 0.0d : fallback);
    }

    /**
     * Unboxes a nullable Double: valueOrDefault(null, 1.5) returns 1.5.
     */
    public static final double valueOrDefault(Double value, double fallback) {
        return value != null ? value.doubleValue() : fallback;
    }

    public static double parseDouble$default(String text, double fallback, int mask, Object marker) {
        return parseDouble(text, (mask & 1) != 0 ? 0.0d : fallback);
    }

    /**
     * Double.parseDouble ignores surrounding whitespace, unlike the integer parsers, so
     * parseDouble(" 2.5 ", 0) returns 2.5.
     */
    public static final double parseDouble(String text, double fallback) {
        if (StringExtKt.isNotEmpty(text) && text != null) {
            try {
                fallback = Double.parseDouble(text);
            } catch (Exception ignored) {
            }
        }
        return fallback;
    }

    public static float parseFloat$default(String text, float fallback, int mask, Object marker) {
        return parseFloat(text, (mask & 1) != 0 ? 0.0f : fallback);
    }

    public static final float parseFloat(String text, float fallback) {
        if (StringExtKt.isNotEmpty(text) && text != null) {
            try {
                fallback = Float.parseFloat(text);
            } catch (Exception ignored) {
            }
        }
        return fallback;
    }
}
