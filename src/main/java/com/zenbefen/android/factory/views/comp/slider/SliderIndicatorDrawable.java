package com.zenbefen.android.factory.views.comp.slider;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zenbefen.android.factory.util.Util;

/** The dots under slides: a round one, and a wider rounded one for the current slide. */
public class SliderIndicatorDrawable {

    public static Drawable getCircleDrawable(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        d.setSize(Util.toDip(6), Util.toDip(6));
        return d;
    }

    public static Drawable getDotDrawable(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setCornerRadius(Util.toDip(3));
        d.setColor(color);
        d.setSize(Util.toDip(12), Util.toDip(6));
        return d;
    }
}
