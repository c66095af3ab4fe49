package com.zenbefen.android.util;

import android.text.TextUtils;

/**
 * Lenient conversions of configuration and JSON values: a value that does not parse gives the default.
 */
public class ConvertUtils {

    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Float.parseFloat(value.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static float toFloat(String value) {
        return toFloat(value, 0);
    }

    public static float toFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean toBoolean(String value) {
        return toBoolean(value, false);
    }

    /** "1" and "true" are true, "0" and "false" false; anything else gives the default. */
    public static boolean toBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        String v = value.trim();
        if ("1".equals(v) || "true".equalsIgnoreCase(v)) return true;
        if ("0".equals(v) || "false".equalsIgnoreCase(v)) return false;
        return defaultValue;
    }

    /** The value rounded half up to the given decimals (4.25 to 1 decimal is 4.3). */
    public static float round(float value, int scale) {
        return new java.math.BigDecimal(Float.toString(value)).setScale(scale, java.math.RoundingMode.HALF_UP).floatValue();
    }

    public static String toString(long value) {
        return String.valueOf(value);
    }

    /** The first of the values that is not empty ("" when all are). */
    public static String outFirstNotEmpty(String... values) {
        for (String value : values) if (!TextUtils.isEmpty(value)) return value;
        return "";
    }
}
