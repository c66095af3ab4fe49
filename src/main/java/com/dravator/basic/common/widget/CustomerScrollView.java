package com.dravator.basic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The news detail's scroll view: a NestedScrollView, so the page's scroll listener gets the
 * NestedScrollView callbacks on every API level.
 */
public class CustomerScrollView extends NestedScrollView {

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
