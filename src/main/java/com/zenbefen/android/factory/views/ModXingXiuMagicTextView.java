package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/** The gift's count ("x 3"): its text with a dark glow around it, readable over the video. */
public class ModXingXiuMagicTextView extends TextView {

    public ModXingXiuMagicTextView(Context context) {
        this(context, null);
    }

    public ModXingXiuMagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShadowLayer(4, 0, 0, Color.parseColor("#803300"));
    }
}
