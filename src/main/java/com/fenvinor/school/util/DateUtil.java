package com.fenvinor.school.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the app's formats (local time zone) and count-down / elapsed-time labels.
 */
public class DateUtil {
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * date (in pattern) moved by amount units of the Calendar field, in pattern; "" when date
     * can't be parsed. E.g. ("2020-01-30", 3, Calendar.DATE, "yyyy-MM-dd") gives "2020-02-02".
     */
    public static String getNextDate(String date, int amount, int field, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(field, amount);
            return format.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /** Seconds as "HH:mm:ss"; the hours are not cut at a day, e.g. 90061 gives "25:01:01". */
    public static String getLeftTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** How long ago, from the seconds passed: 刚刚, N分钟前, N小时前, N天前, N个月前, N年前. */
    public static String getTimePastTip(int secondsPast) {
        if (secondsPast < 60) {
            return "刚刚";
        } else if (secondsPast < 3600) {
            return secondsPast / 60 + "分钟前";
        } else if (secondsPast < 24 * 3600) {
            return secondsPast / 3600 + "小时前";
        } else if (secondsPast < 30 * 24 * 3600) {
            return secondsPast / (24 * 3600) + "天前";
        } else if (secondsPast < 365 * 24 * 3600) {
            return secondsPast / (30 * 24 * 3600) + "个月前";
        }
        return secondsPast / (365 * 24 * 3600) + "年前";
    }

    public static String getDateFromMillisecondsWithoutTime(long millis) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(new Date(millis));
    }

    /** Seconds as hours with at most one decimal, e.g. 7200 gives "2", 5400 gives "1.5". */
    public static String secondToHour(Integer seconds) {
        long tenths = Math.round((seconds == null ? 0 : seconds) / 360.0);
        return tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + tenths % 10;
    }

    /** Milliseconds from date to the end of its day (next midnight). */
    public static long getRemainMSOf(Date date) {
        Calendar midnight = Calendar.getInstance();
        midnight.setTime(date);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        midnight.add(Calendar.DATE, 1);
        return midnight.getTimeInMillis() - date.getTime();
    }

    /** Today as "yyyy-MM-dd". */
    public static String getTodayDateString() {
        return getCurrentDate(DAY_PATTERN);
    }

    /** Yesterday as "yyyy-MM-dd". */
    public static String getYesterdayDateString() {
        return getNextDate(getTodayDateString(), -1, Calendar.DATE, DAY_PATTERN);
    }

    /** Day of the week of a "yyyy-MM-dd" date, Monday 1 to Sunday 7; 0 when it can't be parsed. */
    public static int getWeekNumber(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(date));
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            return day == Calendar.SUNDAY ? 7 : day - 1;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** time in pattern as epoch milliseconds; 0 when it can't be parsed. */
    public static long strToTime(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
