/*
 * Builds GradientDrawable backgrounds: a filled rectangle with one corner radius in pixels, or the
 * same shape with a border added on top.
 */
package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.GradientDrawable;

/** Rounded rectangles filled with a colour, optionally with a border. */
public class ShapeUtil {
    public static GradientDrawable getDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Reuses the two-argument form, then adds a border of the given width and colour.
     */
    public static GradientDrawable getDrawable(int radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = getDrawable(radius, color);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
