/*
 * A frame holding a SmartRefreshLayout that wraps a RecyclerView, with an empty view and a failure
 * view stacked over it. Pulls and startRefresh go through load, which hands the data load listener
 * this layout and whether it is a refresh. The listener answers with showData, showEmpty or
 * showFailure. Each of these first ends any running pull and then chooses which view shows. The
 * adapter passed to setAdapter is also kept here, so the empty check and header calls see the same
 * adapter the list shows.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * A list with pull to refresh and load more (SmartRefreshLayout over a RecyclerView), and an empty
 * and a failure view in its place; tapping the failure view refreshes again. The data load listener
 * loads the pages and answers through SmartRecyclerListener.
 */
public class SmartRecyclerViewLayout extends FrameLayout implements SmartRecyclerListener {
    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    /**
     * These are protected so subclasses such as RecyclerViewLayout can change their text and
     * visibility directly.
     */
    protected final TextView emptyView;
    protected final TextView failureView;
    private SmartRecyclerDataLoadListener dataLoadListener;
    private BaseSimpleSmartRecyclerAdapter<?, ?> adapter;
    /**
     * Holds the caller's load-more switch. showData enables load more only when this and the
     * page's canLoadMore are both true, so a page cannot re-enable what the caller turned off.
     */
    private boolean pullLoadEnable = true;

    public SmartRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.setRefreshHeader(new StateText(context, true));
        refreshLayout.setRefreshFooter(new StateText(context, false));
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Both gestures go through load: a pull down passes true for the first page, and a pull up
        // passes false for the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                load(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                load(false);
            }
        });
        // The refresh layout is added first and the two state views after it, so in this
        // FrameLayout they are drawn over the list. Both start GONE.
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = stateView(context, "暂无数据");
        failureView = stateView(context, "加载失败，点击重试");
        // Tapping the failure view hides both state views and starts a refresh, as a pull would.
        failureView.setOnClickListener(v -> startRefresh());
    }

    private TextView stateView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    protected void load(boolean isRefresh) {
        // With no listener, the running pull is finished at once, so the header or footer does not
        // keep showing its loading state.
        if (dataLoadListener != null) dataLoadListener.onLoadMore(this, isRefresh);
        else stopRefresh();
    }

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener listener) {
        dataLoadListener = listener;
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter<?, ?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** The list's background colour. */
    public void setViewBackGround(int color) {
        recyclerView.setBackgroundColor(color);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** The list's first row. */
    public void setHeaderView(View view) {
        if (adapter != null) adapter.setHeaderView(view);
    }

    public void removeHeaderView() {
        if (adapter != null) adapter.setHeaderView(null);
    }

    public void setEmpty_tip(String tip) {
        emptyView.setText(tip);
    }

    public void setEmptyTipColor(int color) {
        emptyView.setTextColor(color);
    }

    /** The picture over the empty text. */
    public void setEmptyImg(int resId) {
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /** Tells the listener when the user touches the list. */
    public void setOnSearchContentListener(final OnSearchContentListener listener) {
        // A null listener clears the touch listener. The lambda returns false, so the touch is not
        // consumed and the list still scrolls.
        recyclerView.setOnTouchListener(listener == null ? null : (v, event) -> {
            listener.onTouchContent();
            return false;
        });
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // The flag is stored as well as applied, because showData sets load more again after each
        // page.
        refreshLayout.setEnableLoadMore(enable);
    }

    /** Refreshes the list as a pull would (the first page is loaded again). */
    public void startRefresh() {
        emptyView.setVisibility(GONE);
        failureView.setVisibility(GONE);
        refreshLayout.setVisibility(VISIBLE);
        // autoRefresh animates the header, and when it starts a refresh the refresh listener calls
        // load(true). If it returns false, no refresh was started, so the first page is loaded
        // directly.
        if (!refreshLayout.autoRefresh()) load(true);
    }

    @Override
    public void stopRefresh() {
        // Each finish call runs only for the state it ends, so calling stopRefresh when idle
        // changes nothing.
        if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh();
        if (refreshLayout.getState() == RefreshState.Loading) refreshLayout.finishLoadMore();
    }

    @Override
    public void showData(boolean canLoadMore) {
        stopRefresh();
        refreshLayout.setEnableLoadMore(pullLoadEnable && canLoadMore);
        failureView.setVisibility(GONE);
        boolean empty = adapter == null || adapter.getAdapterItemCount() == 0;
        // The empty view shows only when an adapter exists with no items and no header. Example:
        // an adapter with 0 items and a header keeps it GONE, so the header stays visible. With no
        // adapter at all, it is also GONE.
        emptyView.setVisibility(empty && adapter != null && adapter.getHeaderView() == null ? VISIBLE : GONE);
        refreshLayout.setVisibility(VISIBLE);
    }

    @Override
    public void showEmpty() {
        stopRefresh();
        failureView.setVisibility(GONE);
        // Unlike showData, this leaves the load-more setting and the list's visibility unchanged.
        emptyView.setVisibility(VISIBLE);
    }

    @Override
    public void showFailure() {
        stopRefresh();
        emptyView.setVisibility(GONE);
        failureView.setVisibility(VISIBLE);
    }

    /** The text under the list's top (refresh) or at its end (load more) that tells the state. */
    private static class StateText extends SimpleComponent implements RefreshHeader, RefreshFooter {
        private final boolean header;
        private boolean noMore;

        StateText(Context context, boolean header) {
            // SimpleComponent keeps the TextView passed here as mWrappedView, which both methods
            // below cast back.
            super(new TextView(context));
            this.header = header;
            TextView text = (TextView) mWrappedView;
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.GRAY);
            text.setHeight(Util.toDip(50));
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            TextView text = (TextView) mWrappedView;
            // Order decides the text. A footer after setNoMoreData(true) keeps its no-more text
            // whatever the state. Otherwise busy states come first, then release states, then the
            // idle prompt, which differs for header and footer. A header ignores noMore.
            if (noMore && !header) text.setText("没有更多了");
            else if (newState == RefreshState.Refreshing || newState == RefreshState.Loading) text.setText("加载中…");
            else if (newState == RefreshState.ReleaseToRefresh || newState == RefreshState.ReleaseToLoad) text.setText("释放刷新");
            else text.setText(header ? "下拉刷新" : "上拉加载更多");
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            // Returning true reports to the refresh layout that this component handles the no-more
            // state itself.
            noMore = noMoreData;
            return true;
        }
    }
}
