package com.zenbefen.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
}
