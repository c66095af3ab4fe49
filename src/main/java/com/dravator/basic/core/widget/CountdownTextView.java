/*
 * Counts down to endTime with the platform's CountDownTimer. setStartTime and setEndTime both
 * write that same field, so whichever is called last wins. start() cancels any running timer and
 * measures the time left from now. The listener is then told the whole seconds left on each
 * one-second tick, and is called again at the finish. Detaching the view cancels the timer.
 */
package com.dravator.basic.core.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts down to a time (milliseconds), telling its listener each second how many seconds are
 * left, and when the time has come.
 */
public class CountdownTextView extends AppCompatTextView {

    public interface CountdownListener {
        void onTick(long remainingSeconds, long total);

        void onFinish();
    }

    private long endTime;
    private CountdownListener listener;
    private CountDownTimer timer;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time the count ends at: a programme's start. */
    public CountdownTextView setStartTime(long startTime) {
        this.endTime = startTime;
        return this;
    }

    public CountdownTextView setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public CountdownTextView setCountdownListener(CountdownListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts counting down (again from now). */
    public void start() {
        cancel();
        // A time already past gives 0, and the timer then finishes at once without ticking. For
        // example, an end 5,500 ms away gives totalSeconds 5, and the first tick reports 5.
        long total = Math.max(0, endTime - System.currentTimeMillis());
        long totalSeconds = total / 1000;
        timer = new CountDownTimer(total, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener is called without a null check, so it must be set before start().
                listener.onTick(millisUntilFinished / 1000, totalSeconds);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field lets cancel() run twice without harm.
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }
}
