/*
 * Formats large counts with the Chinese units 万 and 亿 and offers small text checks, including a
 * case-insensitive keyword highlighter that returns a SpannableString. The formatter divides by
 * the larger unit that fits and rounds to one decimal.
 */
package com.dravator.basic.common.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * @description: 数量格式化（万/亿）及文本判断
 */
public final class CountFormatUtils {

    private static final long TEN_THOUSAND = 10_000L;
    private static final long HUNDRED_MILLION = 100_000_000L;

    private CountFormatUtils() {
    }

    /**
     * 9999 stays "9999", 12345 gives "1.2万", 230000000 gives "2.3亿"; a trailing ".0" is dropped.
     */
    public static String formatCount(long count) {
        // Below 10000, negative counts included, the number is printed as is.
        if (count < TEN_THOUSAND) {
            return String.valueOf(count);
        }
        boolean hundredMillions = count >= HUNDRED_MILLION;
        // Locale.US keeps the decimal point a dot, so the ".0" test below works; 12345 / 10000 =
        // 1.2345 formats as "1.2".
        String value = String.format(Locale.US, "%.1f", count / (double) (hundredMillions ? HUNDRED_MILLION : TEN_THOUSAND));
        if (value.endsWith(".0")) {
            value = value.substring(0, value.length() - 2);
        }
        return value + (hundredMillions ? "亿" : "万");
    }

    public static String format(long count) {
        return formatCount(count);
    }

    /**
     * Only the digits 0-9, at least one.
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    /**
     * Null, empty or blank.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The text with every occurrence of keyword (ignoring case) in color.
     */
    public static CharSequence highlightKeyword(int color, String text, String keyword) {
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        // Both strings are lowercased with Locale.ROOT, so matching ignores case without
        // locale-specific rules; positions found in lower are applied to the original text.
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        // Each search resumes after the previous match, so matches never overlap: "aaa" with
        // keyword "aa" colors only the first two letters.
        for (int start = lower.indexOf(key); start >= 0; start = lower.indexOf(key, start + key.length())) {
            span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
