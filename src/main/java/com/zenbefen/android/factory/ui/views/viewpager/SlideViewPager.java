/*
 * Claims horizontal drags from scrolling parents and reports finger down and up to an optional
 * listener. onInterceptTouchEvent remembers the down point. Once a move is more horizontal than
 * vertical, it stops the parent from intercepting for the rest of the gesture. dispatchTouchEvent
 * sees each event first, tells the listener, and then lets ViewPager page as usual.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager for slides inside a scrolling page: it keeps the horizontal swipes its own. */
public class SlideViewPager extends ViewPager {
    /** Told when a finger goes down on the pager and when it leaves. */
    public interface OnDispatchTouchEventListener {
        void onTouchDown();

        void onTouchUp();
    }

    private OnDispatchTouchEventListener onDispatchTouchEventListener;

    private float downX;
    private float downY;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (action == android.view.MotionEvent.ACTION_MOVE && getParent() != null
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        onDispatchTouchEventListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        if (onDispatchTouchEventListener != null) {
            int action = ev.getActionMasked();
            if (action == android.view.MotionEvent.ACTION_DOWN) onDispatchTouchEventListener.onTouchDown();
            else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) onDispatchTouchEventListener.onTouchUp();
        }
        return super.dispatchTouchEvent(ev);
    }
}
