package app.util;

import java.util.Calendar;
import java.util.Locale;

public final class CalendarHelper {
    public final Calendar calendar;

    public CalendarHelper() {
        // The current time is captured once, and every getter and setter works on this single
        // instance.
        Calendar calendar2 = Calendar.getInstance(Locale.CHINA);
        this.calendar = calendar2;
    }

    // Field 2 is Calendar.MONTH (zero-based)
    public final int getMonth() {
        return this.calendar.get(2);
    }

    // Field 1 is Calendar.YEAR
    public final int getYear() {
        return this.calendar.get(1);
    }

    // Field 5 is Calendar.DAY_OF_MONTH
    public final void setDayOfMonth(int day) {
        // The calendar is lenient by default, so out-of-range days roll into neighbouring months.
        this.calendar.set(5, day);
    }

    public final void setMonth(int month) {
        this.calendar.set(2, month);
    }

    public final long getTimeInSeconds() {
        // Integer division drops the milliseconds, so 1999 ms gives 1.
        return this.calendar.getTimeInMillis() / 1000;
    }
}
