package app.channel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Lengths of media as the cards show them, and dates as the share texts and the sign-in calendar show them.
 */
public class DurationUtils {

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on: 75 is "01:15", 3725 is "1:02:05". */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, rest);
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The day as the sign-in calendar shows it: "12.16". */
    public static String formatShortDate(Date date) {
        return formatDate(date, "MM.dd");
    }

    /** The day with its year, for comparing days: "2026-12-16". */
    public static String formatFullDate(Date date) {
        return formatDate(date);
    }

    /** Calendar days from start to end, the times of day aside: negative when end is earlier. */
    public static int daysBetween(Date start, Date end) {
        return (int) Math.round((startOfDay(end) - startOfDay(start)) / (double) TimeUnit.DAYS.toMillis(1));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Noon, so that a day with a daylight-saving change still counts as one whole day.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** A date in the given pattern; now when it cannot be read. */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date();
        }
    }

    /** A server date, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", in milliseconds; 0 when it cannot be read. */
    public static long parseDateMillis(String text) {
        if (text == null) {
            return 0;
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
            } catch (ParseException ignored) {
                // the next pattern
            }
        }
        return 0;
    }
}
