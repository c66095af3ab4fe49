/*
 * Puts a spinner in front of the status text. The constructor inserts a hidden ProgressBar into
 * the shared row. onStateChanged first lets the base class set the text, then shows the spinner
 * only in the Refreshing state.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

/** Refresh header styles 1 and 2: a spinner beside the status while it refreshes. */
public class SmartRecyclerViewExtendHeaderStyle2 extends SmartRecyclerViewExtendBaseHeader {
    private final ProgressBar progress;

    public SmartRecyclerViewExtendHeaderStyle2(Context context, int height) {
        super(context, height);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        // Index 0 places the spinner before the status text; its side is half the header height by
        // integer division, e.g. 30 px for a 60 px or a 61 px header.
        content.addView(progress, 0, new LayoutParams(height / 2, height / 2));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(layout, oldState, newState);
        progress.setVisibility(newState == RefreshState.Refreshing ? View.VISIBLE : View.GONE);
    }
}
