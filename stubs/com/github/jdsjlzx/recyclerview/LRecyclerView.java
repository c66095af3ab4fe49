// Stand-in for LRecyclerView: a RecyclerView with pull-to-refresh (a header row pulled open at the top)
// and load-more (a footer row shown when the list is scrolled to its end), calling back on both.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.view.CustomRefreshHeader;

public class LRecyclerView extends RecyclerView {
    private static final float DRAG_RATE = 2f;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private CustomRefreshHeader refreshHeader;
    private final TextView footer;
    private String loadingHint = "正在加载...";
    private String noMoreHint = "没有更多了";
    private String networkErrorHint = "网络不给力，点击重试";
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private LRecyclerViewAdapter wrapAdapter;
    private float lastY = -1;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new CustomRefreshHeader(context);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        updateSpecialViews();
        super.setAdapter(adapter);
    }

    private void updateSpecialViews() {
        if (wrapAdapter != null) {
            wrapAdapter.setSpecialViews(pullRefreshEnabled ? refreshHeader : null, loadMoreEnabled ? footer : null);
        }
    }

    public void setRefreshHeader(CustomRefreshHeader header) {
        if (header == null) return;
        refreshHeader = header;
        updateSpecialViews();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        updateSpecialViews();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateSpecialViews();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Shows the network-error footer; tapping it shows loading again and calls {@code listener}. */
    public void setOnNetWorkErrorListener(final OnNetWorkErrorListener listener) {
        loadingMore = false;
        footer.setText(networkErrorHint);
        footer.setOnClickListener(v -> {
            footer.setOnClickListener(null);
            footer.setText(loadingHint);
            loadingMore = true;
            if (listener != null) listener.reload();
        });
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        loadingHint = loading;
        noMoreHint = noMore;
        networkErrorHint = noNetWork;
        updateFooter();
    }

    /** Kept for the refresh header; this stand-in has one refresh animation. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /** Kept for the footer; this stand-in shows the loading text only. */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        refreshHeader.setArrowImageView(resId);
    }

    /** Ends a refresh or a load-more ({@code pageSize} is the page the caller asked for). */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            refreshHeader.refreshComplete();
        }
        loadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    /** Starts a refresh as if the header had been pulled: scrolls to the top and calls the refresh listener. */
    public void forceToRefresh() {
        if (refreshing || loadingMore || !pullRefreshEnabled) return;
        scrollToPosition(0);
        refreshing = true;
        refreshHeader.startRefreshing();
        if (refreshListener != null) refreshListener.onRefresh();
    }

    private void updateFooter() {
        footer.setOnClickListener(null);
        footer.setText(loadingMore ? loadingHint : noMore ? noMoreHint : "");
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) lastY = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (canPull() && refreshHeader.onMove(dy / DRAG_RATE)) return false;
                break;
            default:
                lastY = -1;
                if (canPull() && refreshHeader.releaseAction()) {
                    refreshing = true;
                    noMore = false;
                    updateFooter();
                    if (refreshListener != null) refreshListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean canPull() {
        return pullRefreshEnabled && wrapAdapter != null && !refreshing && !loadingMore
                && refreshHeader.getParent() != null && !canScrollVertically(-1);
    }

    /** A scroll made by code, with no drag or fling to settle, is at rest where it ends. */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy != 0 && getScrollState() == SCROLL_STATE_IDLE) onScrollStateChanged(SCROLL_STATE_IDLE);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadMoreListener == null || !loadMoreEnabled || loadingMore || refreshing || noMore) return;
        LayoutManager lm = getLayoutManager();
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) last = Math.max(last, p);
        }
        if (lm != null && lm.getItemCount() > 0 && last >= lm.getItemCount() - 1) {
            loadingMore = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }
}
