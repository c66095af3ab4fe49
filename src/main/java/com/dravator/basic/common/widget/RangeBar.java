/*
 * A custom View that draws a horizontal line with TICK_COUNT evenly spaced ticks and a filled
 * circle on the selected tick. tickX is the single source of tick positions for both drawing and
 * touch. Touches snap thumbIndex to the nearest tick and notify the listener only when the index
 * changes. setThumbIndices sets the index from code, clamped, without notifying.
 */
package com.dravator.basic.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of evenly spaced ticks (the four text sizes) with one thumb. Touching or dragging moves
 * the thumb to the nearest tick; the listener hears of each new index.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onIndexChange(RangeBar rangeBar, int thumbIndex);
    }

    private static final int TICK_COUNT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set during field initialisation, which runs after View's constructor, so getResources is
     * already available.
     */
    private final float density = getResources().getDisplayMetrics().density;
    private int thumbIndex;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * density);
    }

    public void setThumbIndices(int index) {
        // Clamps to 0..TICK_COUNT-1, so an out-of-range stored value still draws on a real tick.
        thumbIndex = Math.max(0, Math.min(TICK_COUNT - 1, index));
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width follows the parent's spec, and the height defaults to 40 dp.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    private float tickX(int index) {
        float left = getPaddingLeft() + 12 * density;
        float right = getWidth() - getPaddingRight() - 12 * density;
        // Ticks span the width less 12 dp at each end. At density 2 and width 336 with no padding,
        // this gives left 24, right 312, step 96, and ticks at 24, 120, 216 and 312.
        return left + (right - left) * index / (TICK_COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(0xFFCCCCCC);
        canvas.drawLine(tickX(0), y, tickX(TICK_COUNT - 1), y, paint);
        for (int i = 0; i < TICK_COUNT; i++) {
            canvas.drawLine(tickX(i), y - 5 * density, tickX(i), y + 5 * density, paint);
        }
        paint.setColor(0xFF666666);
        canvas.drawCircle(tickX(thumbIndex), y, 10 * density, paint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float step = (tickX(1) - tickX(0));
            // Rounds to the nearest tick. With the numbers above, x=170 gives (170-24)/96 = 1.52,
            // which rounds to 2.
            int index = Math.round((event.getX() - tickX(0)) / step);
            // Touches beyond either end land on the first or last tick.
            index = Math.max(0, Math.min(TICK_COUNT - 1, index));
            if (index != thumbIndex) {
                thumbIndex = index;
                invalidate();
                if (listener != null) {
                    listener.onIndexChange(this, index);
                }
            }
            // Returning true for ACTION_DOWN keeps the following MOVE and UP events coming to this
            // view.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
