package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a click that follows the one before within {@value #MIN_INTERVAL} ms. */
public abstract class OnClickEffectiveListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 500;
    private long lastClick = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL) return;
        lastClick = now;
        onClickEffective(v);
    }

    public abstract void onClickEffective(View v);
}
