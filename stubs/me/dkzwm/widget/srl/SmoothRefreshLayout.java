// Stand-in for SmoothRefreshLayout's base: holds one content view, the footer view and the listener;
// HorizontalSmoothRefreshLayout does the pulling.
package me.dkzwm.widget.srl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class SmoothRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefreshing();

        void onLoadingMore();
    }

    protected OnRefreshListener listener;
    protected View footerView;
    protected boolean disableLoadMore;
    protected boolean disableLoadMoreWhenContentNotFull;

    public SmoothRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public View getFooterView() {
        return footerView;
    }

    /** Puts {@code footer} past the content's end, where pulling reveals it. */
    public void setFooterView(View footer) {
        if (footerView != null) removeView(footerView);
        footerView = footer;
        if (footer != null) addView(footer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setDisableLoadMore(boolean disable) {
        disableLoadMore = disable;
    }

    /** When set, no load-more is offered while the content fits without scrolling. */
    public void setDisableLoadMoreWhenContentNotFull(boolean disable) {
        disableLoadMoreWhenContentNotFull = disable;
    }

    /** The content view: the first child that is not the footer. */
    protected View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != footerView) return getChildAt(i);
        }
        return null;
    }
}
