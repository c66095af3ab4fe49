package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The factory's title bars (HogeActionBar) as the column bars take them. */
public abstract class BaseActionBar extends RelativeLayout {

    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
