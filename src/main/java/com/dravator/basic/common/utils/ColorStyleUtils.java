/*
 * Thin pass-throughs that give channel styling code the color parsing, rounded-rectangle and
 * named-drawable helpers of ColorUtils; each call forwards its arguments unchanged.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * @description: 频道样式用到的颜色与背景
 */
public final class ColorStyleUtils {

    private ColorStyleUtils() {
    }

    /**
     * See ColorUtils.parseColor.
     */
    public static int parseColor(String color) {
        return ColorUtils.parseColor(color);
    }

    public static Drawable createStrokeDrawable(int strokeWidth, int strokeColor, int fillColor, int radius) {
        return ColorUtils.createRoundRectDrawable(strokeWidth, strokeColor, fillColor, radius);
    }

    /**
     * Null when no drawable or mipmap of that name exists.
     */
    public static Drawable getDrawableByName(Context context, String name) {
        return ColorUtils.getDrawableByName(context, name);
    }
}
