package com.dravator.basic.core.widget.marquee;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A scrolling title of the top lines and live cards: it scrolls again and again while shown.
 */
public class Marquee3TextView extends MarqueeTextView {

    public Marquee3TextView(Context context) {
        super(context);
    }

    public Marquee3TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
