/*
 * Draws the ImageSpan's drawable so that its vertical centre lines up with the centre of the
 * text's ascent-to-descent range, not its bottom with the baseline.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** A picture in text, centred on the line's text (not on its baseline). */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Example: y=100, ascent -30, descent 8 gives a text centre of (108+70)/2 = 89. With a
        // drawable bottom of 20, it is drawn from 89−10 = 79.
        int transY = (y + metrics.descent + y + metrics.ascent) / 2 - drawable.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
