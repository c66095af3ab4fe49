/*
 * Draws a five-slot grade as circles, lit for the first starNum and grey for the rest. The view's
 * size comes only from starSize and starSpace, which setStarSzie converts through Util.toDip and
 * which the constructor defaults to 10 and 4.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zenbefen.android.factory.util.Util;

/** A grade as five stars in a row, the first starNum of them lit. */
public class StarView extends View {
    private static final int COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int starSize = Util.toDip(10);
    private int starSpace = Util.toDip(4);
    private int starNum;

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The star's size and the space between stars, in dp. */
    public void setStarSzie(int sizeDp, int spaceDp) {
        starSize = Util.toDip(sizeDp);
        starSpace = Util.toDip(spaceDp);
        // A new size changes the measured width and height, so a new layout is requested, not just
        // a redraw.
        requestLayout();
    }

    public void setStarNum(int num) {
        // Clamped to 0..5, so setStarNum(7) lights all five and setStarNum(-1) lights none.
        starNum = Math.max(0, Math.min(COUNT, num));
        invalidate();
    }

    public int getStarNum() {
        return starNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs. With the defaults the width is 5 × 10 + 4 × 4 = 66 and the
        // height 10, both in toDip units.
        setMeasuredDimension(COUNT * starSize + (COUNT - 1) * starSpace, starSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = starSize / 2f;
        for (int i = 0; i < COUNT; i++) {
            paint.setColor(i < starNum ? Color.parseColor("#FFB400") : Color.parseColor("#DDDDDD"));
            // Circle i is centred at i × (size + space) + r, so with size 10 and space 4 the
            // centres fall at 5, 19, 33, 47 and 61.
            canvas.drawCircle(i * (starSize + starSpace) + r, r, r, paint);
        }
    }
}
