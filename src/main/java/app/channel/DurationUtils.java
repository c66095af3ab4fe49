package app.channel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lengths of media as the cards show them, and dates as the share texts show them.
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
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
