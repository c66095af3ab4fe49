package com.zenbefen.android.factory.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * A wheel of items (the factory's copy of a wheel picker): it shows the visible items from the
 * current one on, cyclic or not, and can scroll a number of items over a time.
 */
public class WheelView extends LinearLayout {
    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 1;
    private boolean cyclic;
    private ValueAnimator scroller;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item (wrapped round on a cyclic wheel, else kept in range). */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) return;
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        rebuild();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    /** Scrolls on by the given number of items over time ms, one item at a time. */
    public void scroll(int itemsToScroll, int time) {
        stopScrolling();
        final int start = currentItem;
        scroller = ValueAnimator.ofInt(0, itemsToScroll);
        scroller.setDuration(time);
        scroller.setInterpolator(new DecelerateInterpolator());
        scroller.addUpdateListener(a -> setCurrentItem(start + (int) a.getAnimatedValue()));
        scroller.start();
    }

    public void stopScrolling() {
        if (scroller != null) scroller.cancel();
        scroller = null;
    }

    private void rebuild() {
        if (adapter == null) return;
        int count = adapter.getItemsCount();
        for (int i = 0; i < visibleItems; i++) {
            int index = currentItem + i;
            if (cyclic && count > 0) index %= count;
            View old = i < getChildCount() ? getChildAt(i) : null;
            View item = index < count ? adapter.getItem(index, old, this) : null;
            if (item == null) { while (getChildCount() > i) removeViewAt(i); break; }
            if (old != null && item != old) removeViewAt(i);
            if (item != null && item != old) addView(item, i, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        while (getChildCount() > visibleItems) removeViewAt(getChildCount() - 1);
    }
}
