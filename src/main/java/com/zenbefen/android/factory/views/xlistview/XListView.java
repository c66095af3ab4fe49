package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.ui.views.interfaces.IXListViewListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

/**
 * A ListView that refreshes when pulled down from its top (a header row tells the state and the last
 * refresh's time) and loads more when scrolled to its end (a footer row), through its
 * IXListViewListener.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView headerText;
    private final TextView footerText;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;
    private String refreshTime = "";

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = stateText(context, "下拉刷新");
        footerText = stateText(context, "上拉加载更多");
        addHeaderView(headerText, null, false);
        addFooterView(footerText, null, false);
        setOnScrollListener(this);
    }

    private TextView stateText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setHeight(Util.toDip(40));
        return view;
    }

    /** The list's top and bottom margins (in dp). */
    public void init(int top, int bottom) {
        setPadding(getPaddingLeft(), Util.toDip(top), getPaddingRight(), Util.toDip(bottom));
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        headerText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerText.setText(enable ? "上拉加载更多" : "没有更多了");
    }

    /** The time of the last refresh (milliseconds), shown in the header. */
    public void setRefreshTime(String time) {
        long ms = ConvertUtils.toLong(time);
        refreshTime = ms > 0 ? DataConvertUtil.timestampToString(ms, "MM-dd HH:mm") : "";
        headerText.setText(refreshTime.isEmpty() ? "下拉刷新" : "下拉刷新  最后更新 " + refreshTime);
    }

    /** Refreshes as a pull would. */
    public void startRefresh() {
        if (refreshing || listener == null) return;
        refreshing = true;
        headerText.setText("加载中…");
        listener.onRefresh();
    }

    /** Tells in the header that the page refreshes (the page loads by itself); the height is the caller's. */
    public void showRefreshProgress(int height) {
        refreshing = true;
        headerText.setText("加载中…");
    }

    public void stopRefresh() {
        refreshing = false;
        setRefreshTime(String.valueOf(System.currentTimeMillis()));
    }

    public void stopLoadMore() {
        loadingMore = false;
        setPullLoadEnable(pullLoadEnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (pullRefreshEnable && downY >= 0 && getFirstVisiblePosition() == 0 && ev.getY() - downY > Util.toDip(60)) {
                    startRefresh();
                }
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean atEnd = totalItemCount > getHeaderViewsCount() + getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (atEnd && pullLoadEnable && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            footerText.setText("加载中…");
            listener.onLoadMore();
        }
    }
}
