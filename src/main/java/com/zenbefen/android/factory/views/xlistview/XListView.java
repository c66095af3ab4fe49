/*
 * Extends ListView with pull-to-refresh and load-more, each shown in a TextView row. In
 * onTouchEvent the header row's height follows half the finger's drag. On release past 50 dp,
 * refresh() holds the header open and calls the listener's onRefresh. loadMore() runs from a
 * footer tap, or from onScroll when the end of the list is in view. The flags refreshing and
 * loading stop a request from starting again until stopRefresh or stopLoadMore clears them. The
 * class stays the list's real scroll listener and passes scroll events on to any listener set from
 * outside.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.DataConvertUtil;

/**
 * A ListView with pull to refresh and load more: its first header is the refresh header (pulled
 * open past its height, it refreshes), init() adds a spacer header and bottom room, and the footer
 * loads the next page when tapped or when the list's end comes into view.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    /**
     * pullRefreshEnable starts true and pullLoadEnable false, so only refresh works until
     * setPullLoadEnable(true).
     */
    private boolean refreshing, loading, pullLoadEnable, pullRefreshEnable = true;
    /**
     * -1 marks that no drag is in progress.
     */
    private float lastY = -1;
    private String refreshTime;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added first, so the refresh header is always the list's first row; its height, not its
        // presence, opens and closes it.
        header = stateText(context);
        addHeaderView(header, null, false);
        footer = stateText(context);
        footer.setText("点击加载更多");
        footer.setOnClickListener(v -> loadMore());
        addFooterView(footer, null, false);
        // Starts closed at its 1 px minimum, with load-more off.
        setHeaderHeight(0);
        setPullLoadEnable(false);
        // Goes to super because this class's setOnScrollListener only stores the outside listener.
        super.setOnScrollListener(this);
    }

    private static TextView stateText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(50)));
        return text;
    }

    /** A spacer of the top height as the list's first row, and room at its bottom. */
    public void init(int top, int bottom) {
        View spacer = new View(getContext());
        // A negative top becomes 0. Each call adds another spacer, so only one call keeps a single
        // spacer.
        spacer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(top, 0)));
        addHeaderView(spacer, null, false);
        // Bottom padding with clipping off lets rows scroll through the padded area instead of
        // stopping above it.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottom);
        setClipToPadding(false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        // When off, the footer shrinks to 1 px and stays in the list instead of being removed.
        footer.getLayoutParams().height = enable ? Util.toDip(50) : 1;
        footer.requestLayout();
    }

    public boolean isPullLoadEnable() {
        return pullLoadEnable;
    }

    /** Opens the refresh header to the height, telling that a refresh runs. */
    public void showRefreshProgress(int height) {
        refreshing = true;
        header.setText("加载中…");
        setHeaderHeight(height);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("点击加载更多");
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshTime(String millis) {
        refreshTime = millis;
    }

    /** The refresh time as the header shows it. */
    public String getRefreshTime() {
        try {
            // refreshTime holds milliseconds as text; null or any text that is not a number makes
            // parseLong throw, and the header then shows no time.
            return DataConvertUtil.timestampToString(Long.parseLong(refreshTime), "MM-dd HH:mm");
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private void setHeaderHeight(int height) {
        // The height never drops below 1 px; a request of 0 or less hides the text, so 1 px means
        // closed.
        header.getLayoutParams().height = Math.max(height, 1);
        header.setVisibility(height > 0 ? VISIBLE : INVISIBLE);
        header.requestLayout();
    }

    private void refresh() {
        // Opens the header to exactly the 50 dp release threshold.
        showRefreshProgress(Util.toDip(50));
        if (listener != null) listener.onRefresh();
    }

    private void loadMore() {
        // One load at a time, none during a refresh, and none until load-more is on and a listener
        // is set.
        if (!pullLoadEnable || loading || refreshing || listener == null) return;
        loading = true;
        footer.setText("加载中…");
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is measured from the press, and the header opens by half of it: a 120 px drag
                // opens it 60 px.
                float dy = ev.getRawY() - lastY;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && dy > 0) {
                    header.setText(dy / 2 > Util.toDip(50) ? "释放刷新" : "下拉刷新 " + getRefreshTime());
                    setHeaderHeight((int) (dy / 2));
                }
                break;
            default:
                // Up, cancel and any other action end the drag. A header opened past 50 dp starts
                // a refresh and any smaller opening closes, then lastY resets.
                if (!refreshing && header.getLayoutParams().height > 1) {
                    if (header.getLayoutParams().height > Util.toDip(50)) refresh();
                    else setHeaderHeight(0);
                }
                lastY = -1;
                break;
        }
        // Every event still goes on to ListView, so normal scrolling keeps working alongside the
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Some rows beyond the headers and footers must exist, so an empty list does not keep
        // asking for more.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // E.g. a first visible row of 8 with 5 rows visible, against 13 in total, means the footer
        // is on screen, so the next page loads.
        if (hasRows && firstVisibleItem + visibleItemCount >= totalItemCount) loadMore();
    }
}
