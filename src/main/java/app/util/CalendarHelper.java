/*
 * Wraps one Calendar created at construction for the current time under Locale.CHINA. The setters
 * change fields on that same instance, so later getters and getTimeInSeconds see the adjusted
 * date.
 */
package app.util;

import java.util.Calendar;
import java.util.Locale;

public final class CalendarHelper {
    public final Calendar calendar;

    public CalendarHelper() {
        this.calendar = Calendar.getInstance(Locale.CHINA);
    }

    // Calendar.MONTH is zero-based
    public final int getMonth() {
        return this.calendar.get(Calendar.MONTH);
    }

    public final int getYear() {
        return this.calendar.get(Calendar.YEAR);
    }

    public final void setDayOfMonth(int day) {
        // Calendar is lenient by default, so an out-of-range day such as 32 rolls into the next
        // month instead of failing.
        this.calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    public final void setMonth(int month) {
        this.calendar.set(Calendar.MONTH, month);
    }

    public final long getTimeInSeconds() {
        // Integer division drops the milliseconds, so 1500 ms gives 1 second.
        return this.calendar.getTimeInMillis() / 1000;
    }
}
