package com.dravator.basic.dao.utils;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.dao.R;

/**
 * Utility class for managing text colors based on browse history
 */
public class TextColors {

    /**
     * Apply text color to TextView based on whether the content ID is in browse history
     * If the content is in history, use color_99, otherwise use theme_black
     *
     * @param textView The TextView to apply the color to
     * @param contentId The content ID to check against browse history
     */
    public static void applyTextColor(TextView textView, String contentId) {
        // Both branches set a color, so a recycled TextView always loses the color of its earlier
        // item. Matching is exact equality on the id string.
        boolean isRead = BrowseHistory.getInstance().getHistoryIds().contains(contentId);
        if (isRead) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.color_99));
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.theme_black));
        }
    }
}
