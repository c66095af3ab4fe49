package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;

/** Backgrounds drawn in code. */
public class ViewBackGroundUtil {

    /** A rounded rectangle: corner radius in dp, fill colour, border width in dp and border colour. */
    public static GradientDrawable myCustomShape(int radius, int solidColor, int strokeWidth, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(Util.toDip(radius));
        shape.setColor(solidColor);
        shape.setStroke(Util.toDip(strokeWidth), strokeColor);
        return shape;
    }
}
