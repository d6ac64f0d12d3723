/*
 * Formats and parses dates with SimpleDateFormat in the default locale and time zone. It also
 * moves server UTC times to local wall-clock time, compares calendar days, offsets days and tests
 * time-of-day ranges. format and parseDate are the two cores that the alias methods pass through.
 * Each call builds a new formatter, since a SimpleDateFormat must not be shared across threads.
 * Parse failures come back as null, -1, false or 0 instead of exceptions.
 */
package com.lanlerio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers. Times from the server are UTC wall-clock times; convertDate turns one into the
 * same instant's local wall-clock time.
 */
public final class DateUtils {

    /** Formats a Date or a millisecond Long. */
    public static String format(String pattern, Object date) {
        // DateFormat accepts a Date or a Number of milliseconds; any other object, null included,
        // throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(String pattern, Date date) {
        return format(pattern, date);
    }

    public static String formatDateTime(String pattern, Date date) {
        return format(pattern, date);
    }

    public static String formatTime(String pattern, long millis) {
        return format(pattern, millis);
    }

    /** Null when the text does not match the pattern. */
    public static Date parseDate(String pattern, String text) {
        try {
            // parse reads from the start of the text and may ignore trailing text. The default
            // lenient mode rolls out-of-range fields over instead of failing.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static Date parse(String pattern, String text) {
        return parseDate(pattern, text);
    }

    public static Date convertDate(Date utc) {
        // The offset is the one in force at that instant, so daylight saving follows the date. At
        // +8h, a Date holding 08:00 UTC becomes one that formats as 16:00.
        return utc == null ? null : new Date(utc.getTime() + TimeZone.getDefault().getOffset(utc.getTime()));
    }

    public static Date toLocalTime(Date utc) {
        return convertDate(utc);
    }

    public static Date toLocalDate(Date utc) {
        return convertDate(utc);
    }

    public static boolean isSameDay(Date a, Date b) {
        // Days are compared in the default time zone; a null Date throws here, while the string
        // overload returns false.
        return format("yyyyMMdd", a).equals(format("yyyyMMdd", b));
    }

    public static boolean isSameDay(String pattern, String a, String b) {
        Date da = parseDate(pattern, a), db = parseDate(pattern, b);
        return da != null && db != null && isSameDay(da, db);
    }

    public static String formatDay(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String getDayTitle(Date date) {
        return formatDay(date);
    }

    /** Today minus the given number of days. */
    public static Date getDateByDayOffset(int days) {
        Calendar c = Calendar.getInstance();
        // days 1 gives this time yesterday and a negative value gives a future day; the time of
        // day is kept.
        c.add(Calendar.DAY_OF_YEAR, -days);
        return c.getTime();
    }

    /** The day of month of a "yyyy-MM-dd" day, -1 when it does not parse. */
    public static int getDayOfMonth(String day) {
        Date d = parseDate("yyyy-MM-dd", day);
        if (d == null) {
            return -1;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // The day is read in the default time zone, the same one parseDate used.
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whether now lies in {start, end}, both minutes of the day; a start after the end spans
     * midnight.
     */
    public static boolean isInRange(int[] minutes) {
        if (minutes == null || minutes.length < 2) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int start = minutes[0], end = minutes[1];
        // A start equal to the end gives an empty range, so false. With start 1320 and end 360,
        // now 1380 or 300 is in range, while 720 is not.
        return start <= end ? now >= start && now < end : now >= start || now < end;
    }

    /** 0 when the text is not a number. */
    public static int parseInt(String text) {
        try {
            // The text is trimmed first, so " 42 " gives 42. Null, empty text, "12a" or a value
            // beyond the int range all throw and give 0.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }
}
