/*
 * Converts between epoch times and display text. Timestamps in seconds are formatted with a
 * caller-supplied SimpleDateFormat pattern, and durations in seconds become colon-separated clock
 * text. hoursSince measures from a minute-precision formatted time up to now. Every method builds
 * its own SimpleDateFormat, so no formatter instance is shared between threads.
 */
package app.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();
    public static final DateUtils instance = INSTANCE;

    // Default-argument bridge: mask bit 1 uses the current time, bit 2 the "yyyy-MM-dd" format.
    public static String formatTimestamp$default(DateUtils dateUtils, long timeStamp, String dateFormat, int mask, Object marker) {
        if ((mask & 1) != 0) {
            timeStamp = dateUtils.currentTimeSeconds();
        }
        if ((mask & 2) != 0) {
            dateFormat = "yyyy-MM-dd";
        }
        return dateUtils.formatTimestamp(timeStamp, dateFormat);
    }

    public final long currentTimeSeconds() {
        // Whole seconds, truncated, which is the unit formatTimestamp and its default bridge
        // expect.
        return System.currentTimeMillis() / 1000;
    }

    public final String formatNow() {
        Date systemTime = new Date();
        // Uses the same pattern that hoursSince parses, so this output can be passed straight back
        // to it.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(systemTime);
    }

    public final String formatTimestamp(long timeStamp, String dateFormat) {
        String strResult;
        try {
            SimpleDateFormat format = new SimpleDateFormat(dateFormat);
            // Seconds are multiplied by 1000 to get the milliseconds Date expects. An invalid or
            // null pattern makes the constructor throw, and the catch turns that into an empty
            // string.
            strResult = format.format(new Date(timeStamp * 1000));
        } catch (Exception e) {
            strResult = "";
        }
        return strResult;
    }

    public final String formatDuration(int leftDuration) {
        // Example: 3725 gives minute 62, second 5 and hour 1. The minutes are then cut to 2, so
        // the result is 01:02:05. Under an hour the hour part is left out, so 125 gives 02:05.
        int minute = leftDuration / 60;
        int second = leftDuration % 60;
        int hour = minute / 60;
        StringBuffer timeSb = new StringBuffer();
        if (hour > 0) {
            // Only values below 10 are padded; 10 or more hours print as they are, for example
            // 12:00:00.
            timeSb.append(hour < 10 ? "0" + hour : Integer.valueOf(hour));
            timeSb.append(":");
            // minute still holds total minutes, so it is reduced mod 60 only once the hours have
            // been written.
            minute %= 60;
        }
        timeSb.append(minute < 10 ? "0" + minute : Integer.valueOf(minute));
        timeSb.append(":");
        timeSb.append(second < 10 ? "0" + second : Integer.valueOf(second));
        return timeSb.toString();
    }

    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    // Whole hours elapsed since the given "yyyy-MM-dd HH:mm" time, rounded up when minutes remain.
    public final int hoursSince(String aDate) {
        int hours;
        String strFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        // Now is formatted and then reparsed, so both ends are truncated to whole minutes in the
        // same pattern before they are subtracted.
        String SystemDate = sdf.format(new Date(System.currentTimeMillis()));
        String minute = sdf.format(new Date(System.currentTimeMillis()));
        System.out.println(minute);
        try {
            Date date = sdf.parse(SystemDate);
            long dateEndTime = date.getTime();
            Date startTime = sdf.parse(aDate);
            long dateStartTime = startTime.getTime();
            long describDay = (dateEndTime - dateStartTime) / ((long) 86400000);
            long describHour = (dateEndTime - dateStartTime) / ((long) 3600000);
            long describMin = ((dateEndTime - dateStartTime) / ((long) 60000)) - ((60 * describDay) * 24);
            // Reduces to total minutes minus 60 times whole hours, the leftover minutes. Example:
            // 90 minutes apart gives describHour 1 and describMin2 30.
            long describMin2 = describMin - ((describHour - (24 * describDay)) * 60);
            long describDay2 = (dateEndTime - dateStartTime) / ((long) 1000);
            // The cast truncates, so the 90-minute case gives 1 here, and the leftover 30 minutes
            // then raise it to 2.
            hours = (int) ((((double) (dateEndTime - dateStartTime)) * 1.0d) / 3600000.0d);
            if (describMin2 > 0) {
                hours++;
            }
        } catch (ParseException e) {
            // Only ParseException is caught, so an unparseable aDate gives 0 hours.
            e.printStackTrace();
            hours = 0;
        }
        Log.e("jsc", "-更新的时间间隔:" + hours);
        return hours;
    }
}
