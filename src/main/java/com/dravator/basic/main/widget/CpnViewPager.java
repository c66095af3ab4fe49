package com.dravator.basic.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dravator.carousel.ScrollableViewPager;

/** The home column's pager: a page that handles the drag itself turns swiping between pages off. */
public class CpnViewPager extends ScrollableViewPager {

    public CpnViewPager(Context context) {
        super(context);
    }

    public CpnViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        setScrollable(shouldInterceptTouchEvent);
    }
}
