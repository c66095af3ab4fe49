package com.dravator.basic.core.widget.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line title that scrolls sideways when it is wider than itself: from its start to its
 * end, once or again and again, at a steady speed.
 */
public class MarqueeTextView extends AppCompatTextView {
    /** Scroll again and again, or once. */
    public static final int SCROLL_FOREVER = 100;
    public static final int SCROLL_ONCE = 101;
    /** Speed of the scroll, dp a second. */
    private static final float SPEED_DP = 40;

    private int scrollMode = SCROLL_FOREVER;
    private ValueAnimator animator;

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setHorizontallyScrolling(true);
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    /** How far the text reaches beyond the view, 0 when it fits. */
    public int getOverflowWidth() {
        float textWidth = getPaint().measureText(getText().toString());
        return Math.max(0, Math.round(textWidth) - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    public boolean isScrolling() {
        return animator != null && animator.isRunning();
    }

    /** Starts scrolling; a text that fits does not move but still runs one pass of the listeners. */
    public void startScroll() {
        stopScroll();
        setEllipsize(null);
        int distance = getOverflowWidth();
        long duration = Math.max(1000, Math.round(distance * 1000 / (SPEED_DP * getResources().getDisplayMetrics().density)));
        animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(scrollMode == SCROLL_FOREVER ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                onScrollStart();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                onScrollRepeat();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onScrollEnd();
            }
        });
        animator.start();
    }

    /** Stops and shows the start of the text again. */
    public void stopScroll() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
        scrollTo(0, 0);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void startMarquee() {
        startScroll();
    }

    public void stopMarquee() {
        stopScroll();
    }

    protected void onScrollStart() {
    }

    protected void onScrollRepeat() {
    }

    protected void onScrollEnd() {
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
