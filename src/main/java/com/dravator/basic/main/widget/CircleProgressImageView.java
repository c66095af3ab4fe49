package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.SizeUtils;

/** An icon with a progress ring drawn around it (0 to 100, clockwise from the top). */
public class CircleProgressImageView extends AppCompatImageView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float progress;

    public CircleProgressImageView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(SizeUtils.dp2px(2));
        ringPaint.setColor(Color.parseColor("#FF9A1E"));
        setMinimumWidth(SizeUtils.dp2px(34));
    }

    public float getProgress() {
        return progress;
    }

    /** The ring's progress in percent, kept within 0 and 100; animate is accepted for the callers' form and the ring is redrawn at once. */
    public void setProgress(float progress, boolean animate) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        ringBounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(ringBounds, -90, progress * 3.6f, false, ringPaint);
    }
}
