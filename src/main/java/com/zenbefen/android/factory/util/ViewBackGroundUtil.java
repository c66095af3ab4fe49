package com.zenbefen.android.factory.util;

import android.graphics.drawable.GradientDrawable;

/** Backgrounds drawn in code. */
public class ViewBackGroundUtil {

    /** A rounded shape (radius in dp) of the fill colour, with an outline (width in dp) of the stroke colour. */
    public static GradientDrawable myCustomShape(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(Util.toDip(radius));
        shape.setColor(fillColor);
        if (strokeWidth > 0) shape.setStroke(Util.toDip(strokeWidth), strokeColor);
        return shape;
    }
}
