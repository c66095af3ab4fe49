package com.dravator.basic.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dravator.carousel.ScrollableViewPager;

/**
 * The two-tab home's pager: swiping between its tabs works only while the column allows it
 * (the news tab lets its own lists take sideways drags otherwise).
 */
public class HuiZhouHomeViewPager extends ScrollableViewPager {

    public HuiZhouHomeViewPager(Context context) {
        super(context);
    }

    public HuiZhouHomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        setScrollable(shouldInterceptTouchEvent);
    }
}
