package com.dravator.basic.core.widget.marquee;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A scrolling title that tells a listener when a pass starts, repeats and ends.
 */
public class Marquee2TextView extends MarqueeTextView {

    /** A pass of the scroll began or ended. */
    public interface MarqueeListener {
        void onMarqueeStart();

        void onMarqueeEnd();
    }

    /** A pass of the scroll ended (once) or came round again (again and again). */
    public interface OnMarqueeListener {
        void onAnimationEnd();

        void onAnimationRepeat();
    }

    private MarqueeListener marqueeListener;
    private OnMarqueeListener onMarqueeListener;

    public Marquee2TextView(Context context) {
        super(context);
    }

    public Marquee2TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMarqueeListener(MarqueeListener listener) {
        this.marqueeListener = listener;
    }

    public void setOnMarqueeListener(OnMarqueeListener listener) {
        this.onMarqueeListener = listener;
    }

    @Override
    protected void onScrollStart() {
        if (marqueeListener != null) {
            marqueeListener.onMarqueeStart();
        }
    }

    @Override
    protected void onScrollRepeat() {
        if (onMarqueeListener != null) {
            onMarqueeListener.onAnimationRepeat();
        }
    }

    @Override
    protected void onScrollEnd() {
        if (marqueeListener != null) {
            marqueeListener.onMarqueeEnd();
        }
        if (onMarqueeListener != null) {
            onMarqueeListener.onAnimationEnd();
        }
    }
}
