package com.zenbefen.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates and times of the API as text. */
public class DataConvertUtil {

    /** A time in ms in the given format. */
    public static String timestampToString(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /** A date text in the given format as ms since 1970, or 0 when it does not parse. */
    public static long stringToTimestamp(String date, String format) {
        try {
            Date d = new SimpleDateFormat(format, Locale.getDefault()).parse(date);
            return d != null ? d.getTime() : 0;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm:ss", "HH:mm"};

    /** The date text (in one of the api's forms) in the given format; the text itself when it does not parse. */
    public static String formatTime(String time, String format) {
        if (time == null) return "";
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(pattern, Locale.getDefault());
                in.setLenient(false);
                Date d = in.parse(time.trim());
                if (d != null) return new SimpleDateFormat(format, Locale.getDefault()).format(d);
            } catch (ParseException e) {
                // the next form
            }
        }
        return time;
    }

    /** The date text read in the first format, written in the second. */
    public static String formatTime(String time, String fromFormat, String toFormat) {
        long ms = stringToTimestamp(time, fromFormat);
        return ms == 0 && time != null ? formatTime(time, toFormat) : timestampToString(ms, toFormat);
    }

    /** Now in the given format. */
    public static String getNowTime(String format) {
        return timestampToString(System.currentTimeMillis(), format);
    }

    /** Whole days from the first date's day to the second's (negative when the second lies before). */
    public static int daysBetween(Date from, Date to) throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        long a = day.parse(day.format(from)).getTime();
        long b = day.parse(day.format(to)).getTime();
        return (int) Math.round((b - a) / 86400000.0);
    }

    /** 今天, 明天 or 后天 for a date that is that many days from today, else "". */
    public static String getDaysBetween(Date date) {
        try {
            int days = daysBetween(Calendar.getInstance().getTime(), date);
            return days == 0 ? "今天" : days == 1 ? "明天" : days == 2 ? "后天" : "";
        } catch (ParseException e) {
            return "";
        }
    }

    /** Whether the first time (in the format) is later than the second. */
    public static boolean compareTime(String first, String second, String format) {
        return stringToTimestamp(first, format) > stringToTimestamp(second, format);
    }

    /** How long ago the time (ms) was: just now, minutes or hours ago, else the date in the format. */
    public static String getRefrshTime(long time, String format) {
        long ago = (System.currentTimeMillis() - time) / 60000;
        if (ago < 1) return "刚刚";
        if (ago < 60) return ago + "分钟前";
        if (ago < 24 * 60) return ago / 60 + "小时前";
        return timestampToString(time, format);
    }

    /**
     * A list item's time: how long ago (getRefrshTime) the time was, which is seconds or ms since
     * 1970 or a date text in the format; the text itself when it is neither.
     */
    public static String standard_MixList(String time, String format) {
        if (time == null || time.isEmpty()) return "";
        long ms = time.matches("\\d+") ? Long.parseLong(time) * (time.length() <= 10 ? 1000 : 1) : stringToTimestamp(time, format);
        return ms == 0 ? time : getRefrshTime(ms, format);
    }

    /** An ISO time of the api (yyyy-MM-dd'T'HH:mm:ss, the rest ignored) in the format; the text itself when it does not parse. */
    private static String fromISO(String isoTime, String format) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(isoTime);
            return d != null ? new SimpleDateFormat(format, Locale.getDefault()).format(d) : isoTime;
        } catch (ParseException | NullPointerException e) {
            return isoTime;
        }
    }

    public static String fromISOTime(String isoTime) {
        return fromISO(isoTime, "yyyy-MM-dd HH:mm");
    }

    public static String fromISOTimeDay(String isoTime) {
        return fromISO(isoTime, "yyyy-MM-dd");
    }

    public static String fromISOTimeTimes(String isoTime) {
        return fromISO(isoTime, "HH:mm:ss");
    }
}
