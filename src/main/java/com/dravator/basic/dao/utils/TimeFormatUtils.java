package com.dravator.basic.dao.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the news data: the server sends "yyyy-MM-dd HH:mm:ss" (or a shorter prefix of it) or
 * epoch milliseconds as text.
 */
public class TimeFormatUtils {

    public static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PATTERNS = {FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /** Milliseconds of a time text; 0 when it cannot be read. */
    public static long parseToMillis(String time) {
        Date date = parse(time);
        return date == null ? 0 : date.getTime();
    }

    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String t = time.trim();
        if (t.matches("\\d{10,13}")) {
            long v = Long.parseLong(t);
            return new Date(t.length() == 10 ? v * 1000 : v);
        }
        for (String p : PATTERNS) {
            if (t.length() >= p.length()) {
                try {
                    return new SimpleDateFormat(p, Locale.CHINA).parse(t.substring(0, p.length()));
                } catch (ParseException ignored) {
                }
            }
        }
        return null;
    }

    /** Parses with the given pattern; null when the text does not fit it. */
    public static Date parseDate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return parse(time);
        }
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The time text in another pattern; the text itself when it cannot be read. */
    public static String formatTime(String time, String pattern) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Relative time for list items: 刚刚, n分钟前, n小时前, 昨天, then the date. */
    public static String formatTime(String time) {
        return formatTime(time, true);
    }

    public static String formatTime(String time, boolean relative) {
        return formatTime(time, relative, true);
    }

    /**
     * relative: recent times read "n分钟前"/"n小时前"/"昨天 HH:mm"; showYear: older times keep the
     * year even in the current year.
     */
    public static String formatTime(String time, boolean relative, boolean showYear) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (relative && diff >= 0) {
            if (diff < 60_000L) {
                return "刚刚";
            } else if (diff < 3_600_000L) {
                return diff / 60_000L + "分钟前";
            } else if (diff < 86_400_000L && isSameDay(date, 0)) {
                return diff / 3_600_000L + "小时前";
            } else if (isSameDay(date, -1)) {
                return "昨天 " + formatTime(date.getTime(), "HH:mm");
            }
        }
        String pattern = showYear || !isThisYear(date) ? "yyyy-MM-dd HH:mm" : "MM-dd HH:mm";
        return formatTime(date.getTime(), pattern);
    }

    private static boolean isSameDay(Date date, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return day.get(Calendar.YEAR) == c.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isThisYear(Date date) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        c.setTime(date);
        return c.get(Calendar.YEAR) == year;
    }

    public static boolean isThisYear(String time) {
        Date date = parse(time);
        return date != null && isThisYear(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" of now. */
    public static String getCurrentTime() {
        return formatTime(System.currentTimeMillis(), FULL);
    }

    public static String formatDate(String time) {
        return formatTime(time, "yyyy-MM-dd");
    }

    public static String formatFullTime(String time, boolean relative, boolean showYear) {
        return formatTime(time, relative, showYear);
    }

    /** Start of a programme: "HH:mm" today, "MM-dd HH:mm" otherwise. */
    public static String formatStartTime(long millis) {
        return formatTime(millis, isSameDay(new Date(millis), 0) ? "HH:mm" : "MM-dd HH:mm");
    }

    /** Seconds from now until the given time in milliseconds; negative once it has passed. */
    public static long secondsUntil(long millis) {
        return (millis - System.currentTimeMillis()) / 1000L;
    }

    /** A programme period "HH:mm:ss-HH:mm:ss" shortened to "HH:mm-HH:mm". */
    public static String formatPeriod(String period) {
        if (TextUtils.isEmpty(period)) {
            return "";
        }
        return period.replaceAll("(\\d{1,2}:\\d{2}):\\d{2}", "$1");
    }
}
