package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line text that scrolls for ever when it is longer than its width, focused or not. */
public class MarqueeForeverTextView extends AppCompatTextView {

    public MarqueeForeverTextView(Context context) {
        this(context, null);
    }

    public MarqueeForeverTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
