/*
 * Adds elapsed time in fixed 100 ms steps posted on the main thread's handler. start() resets the
 * count and the callback; pause() and resume() stop and restart the posting. Each tick redraws the
 * ring and, once the total is reached, runs onFinish a single time and then drops it. onDraw turns
 * the elapsed share into an arc starting at the top, and draws the text at the centre.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * The countdown of a reading task: a ring that fills in the given seconds while the page is read
 * (paused while it is away), with the reward's text inside; when full it calls back once.
 */
public class IntegralRewardCountDownRing extends View {
    private static final long TICK_MS = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private long totalMs;
    private long elapsedMs;
    private boolean running;
    private String text = "";
    private Runnable onFinish;

    public IntegralRewardCountDownRing(Context context) {
        this(context, null);
    }

    public IntegralRewardCountDownRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6f);
        ringPaint.setColor(Color.parseColor("#FFE5242B"));
        textPaint.setColor(Color.parseColor("#FFE5242B"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24f);
    }

    /** Starts counting seconds down; onFinish runs when they are up. */
    public void start(int seconds, String text, Runnable onFinish) {
        // The long multiplication keeps large second counts from overflowing int.
        this.totalMs = seconds * 1000L;
        this.elapsedMs = 0;
        this.text = text;
        this.onFinish = onFinish;
        running = true;
        // Removing any pending tick keeps a restart from leaving two ticks posted, which would
        // count at double speed.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
        invalidate();
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        // Without the running check, a second resume would post a second tick. After the finish,
        // or before any start, elapsedMs is not below totalMs, so nothing restarts.
        if (!running && elapsedMs < totalMs) {
            running = true;
            handler.postDelayed(tick, TICK_MS);
        }
    }

    public void release() {
        running = false;
        handler.removeCallbacks(tick);
        onFinish = null;
    }

    /** The share of the time that has passed, from 0 to 1. */
    public float getProgress() {
        // A zero total reads as full and avoids dividing by zero. For example, 1,500 ms elapsed of
        // 3,000 gives 0.5, which draws a 180-degree arc.
        return totalMs <= 0 ? 1f : Math.min(1f, (float) elapsedMs / totalMs);
    }

    private void onTick() {
        if (!running) {
            return;
        }
        // Time advances by the fixed step, not by the clock, so late handler runs stretch the
        // countdown.
        elapsedMs += TICK_MS;
        invalidate();
        if (elapsedMs >= totalMs) {
            running = false;
            Runnable finish = onFinish;
            // The callback is cleared before it runs, so it fires once, and a start() called from
            // inside it keeps its new callback.
            onFinish = null;
            if (finish != null) {
                finish.run();
            }
        } else {
            handler.postDelayed(tick, TICK_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the whole stroke inside the view.
        float inset = ringPaint.getStrokeWidth();
        RectF bounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, 360 * getProgress(), false, ringPaint);
        // Moving the baseline down by a third of the text size roughly centres the text
        // vertically.
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
