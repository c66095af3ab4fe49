package com.zenbefen.android.factory.util;

import android.graphics.Color;

/** Colours given as text (#RGB, #RRGGBB, #AARRGGBB); one that does not parse is transparent. */
public class ColorUtil {
    public static int getColor(String color) {
        try {
            return Color.parseColor(color.trim());
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
