/*
 * Draws its dots straight on the canvas. The count and the radius set its measured size, so their
 * setters request a layout; the colours only need a redraw. The MagicIndicator moves the selection
 * through onPageSelected. The scroll callbacks do nothing, so the highlight jumps from dot to dot
 * rather than sliding.
 */
package com.dravator.basic.core.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/** A MagicIndicator navigator of dots, one per page: the selected one in the circle colour, the others in the unselected colour. */
public class CircleNavigator extends View implements IPagerNavigator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleCount;
    private int radius;
    private int circleColor;
    private int unSelectColor;
    private int currentIndex;

    public CircleNavigator(Context context) {
        super(context);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // each dot is two radii wide, with one radius between them
        int width = circleCount <= 0 ? 0 : circleCount * 2 * radius + (circleCount - 1) * radius;
        // resolveSize keeps the wanted width and the height of two radii within what the parent
        // allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(2 * radius, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the row of width (3n - 1) * r, then adds r to reach the first dot's centre. With
        // a width of 40, n = 3 and r = 4, this gives (40 - 32) / 2 + 4 = 8, so the centres fall at
        // 8, 20 and 32.
        float startX = (getWidth() - (circleCount * 3f - 1) * radius) / 2f + radius;
        for (int i = 0; i < circleCount; i++) {
            // currentIndex is not clamped, so a page index at or past circleCount leaves every dot
            // unselected.
            paint.setColor(i == currentIndex ? circleColor : unSelectColor);
            canvas.drawCircle(startX + i * 3f * radius, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
        requestLayout();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        // The page count may change the width, so both a layout and a redraw are requested.
        requestLayout();
        invalidate();
    }
}
