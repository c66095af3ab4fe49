/*
 * A pull-to-refresh header for the SmartRefreshLayout library. It builds a centred row in code,
 * holding a ProgressBar and a status TextView. The layout reports state changes through
 * onStateChanged, which swaps the status text. setPrimaryColors takes the first colour as the
 * background. The static themeColor is read only in the constructor, so it affects headers created
 * after it is set.
 */
package com.dravator.basic.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The app's pull-to-refresh header: a spinner in the theme colour and a line of status text.
 */
public class SmartRefreshHeaderView extends SimpleComponent implements RefreshHeader {

    /** The theme colour of the spinner in headers made from now on; set by MainActivity. */
    public static int themeColor;

    private final ProgressBar progress;
    private final TextView status;

    public SmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public SmartRefreshHeaderView(Context context, AttributeSet attrs) {
        // SimpleComponent is laid out as a RelativeLayout, which is why the row below uses
        // RelativeLayout params and CENTER_IN_PARENT.
        super(context, attrs, 0);
        // Twelve dp drives the sizing: it is the row's vertical padding and the gap before the
        // text, and twice it is the spinner's width and height.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, pad, 0, pad);
        progress = new ProgressBar(context);
        progress.setLayoutParams(new LinearLayout.LayoutParams(2 * pad, 2 * pad));
        status = new TextView(context);
        status.setPadding(pad, 0, 0, 0);
        // The text starts in the pull state, before any state change arrives.
        status.setText(R.string.refresh_header_pull);
        row.addView(progress);
        row.addView(status);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(row, lp);
        // Zero means no theme colour has been set, so the spinner keeps its default tint. A fully
        // transparent colour, which is also 0, therefore cannot be chosen this way.
        if (themeColor != 0) {
            setProgressColor(themeColor);
        }
    }

    public void setStatusTextColor(int color) {
        status.setTextColor(color);
    }

    public void setProgressColor(int color) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /** The first colour becomes the header's background. */
    @Override
    public void setPrimaryColors(int... colors) {
        // An empty colour array leaves the background unchanged.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                               @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                status.setText(R.string.refresh_header_pull);
                break;
            case ReleaseToRefresh:
                status.setText(R.string.refresh_header_release);
                break;
            case Refreshing:
                status.setText(R.string.refresh_header_refreshing);
                break;
            case RefreshFinish:
                status.setText(R.string.refresh_header_finish);
                break;
            // States not listed here, such as None, keep whatever text was last shown.
            default:
                break;
        }
    }
}
