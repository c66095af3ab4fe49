package com.zenbefen.android.factory.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/** A seek bar that shows how far the audio has played; the user cannot drag it. */
public class NoDragSeekBar extends SeekBar {

    public NoDragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
