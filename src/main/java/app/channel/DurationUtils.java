package app.channel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the share texts show them. */
public class DurationUtils {

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
