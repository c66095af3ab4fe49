/*
 * Builds the shared body of the pull-to-refresh headers. The constructor makes a centred row
 * holding one status TextView and adds it at the given height. onStateChanged rewrites that text
 * each time SmartRefreshLayout reports a new RefreshState. Subclasses add views to content or
 * restyle statusText after super(), and may override onStateChanged, calling super to keep the
 * text in step.
 */
package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The factory's pull-to-refresh headers: a centred row of the given height (px) whose status line
 * follows the refresh (pull, release, refreshing, done); each style adds its own views to the row.
 */
public abstract class SmartRecyclerViewExtendBaseHeader extends SimpleComponent implements RefreshHeader {
    protected final LinearLayout content;
    protected final TextView statusText;

    /**
     * height is in pixels and fixes the row's height, while its width matches the parent; the
     * status starts as the pull prompt, so the header reads correctly before any state change.
     */
    public SmartRecyclerViewExtendBaseHeader(Context context, int height) {
        super(context, null, 0);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        statusText = new TextView(context);
        statusText.setTextColor(Color.GRAY);
        statusText.setText("下拉刷新");
        content.addView(statusText);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // States not listed here leave the text as it was.
        if (newState == RefreshState.ReleaseToRefresh) statusText.setText("释放立即刷新");
        else if (newState == RefreshState.Refreshing) statusText.setText("正在刷新…");
        else if (newState == RefreshState.RefreshFinish) statusText.setText("刷新完成");
        else if (newState == RefreshState.PullDownToRefresh || newState == RefreshState.None) statusText.setText("下拉刷新");
    }
}
