/*
 * Base activity for list pages. onCreate inflates a shell with a back button, inflates the
 * subclass's layout into the shell's content frame, then runs setUpViews and initData in that
 * order. setUpViews finds the refresh layout, list and empty view by id and connects the adapter
 * and the gesture listener. Subclasses load the data for page and hand it to the adapter, and the
 * adapter's change notification ends the running refresh or load-more gesture. page and isRefresh
 * are the state shared between the gesture callbacks and finishLoading.
 */
package com.dravator.xinhuasdk.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * A list page: a back button above the subclass's content layout, which holds a refreshLayout
 * (SmartRefreshLayout) around a recyclerView and an empty_view (EmptyLayout). Refresh resets
 * page to 1 and load-more moves it on; the gesture ends once the adapter's data changes.
 */
public abstract class HBaseRecyclerViewActivity extends RxAppCompatActivity
        implements OnRefreshLoadMoreListener, OnItemClickListener {

    public View contentView;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyLayout mEmptyLayout;
    public BaseQuickAdapter adapter;
    /**
     * page starts at 1. onRefresh resets it to 1 and onLoadMore increments it, so subclasses that
     * override these methods need to call super to keep page correct.
     */
    public int page = 1;
    /**
     * Selects which gesture finishLoading ends: it is true after onRefresh and false after
     * onLoadMore.
     */
    public boolean isRefresh = true;
    private View backView;

    public abstract int getContentLayoutId();

    public abstract BaseQuickAdapter createAdapter();

    /** The injection hook of an MVPArms page; there is no component to inject from here. */
    public abstract void setupActivityComponent(AppComponent appComponent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinhua_activity_base);
        backView = findViewById(R.id.xinhua_iv_back);
        backView.setOnClickListener(v -> finish());
        ViewGroup frame = findViewById(R.id.xinhua_fl_content);
        // Passing the frame as parent with attachToParent false lets the layout's own layout
        // params apply before the view is added on the next line.
        contentView = getLayoutInflater().inflate(getContentLayoutId(), frame, false);
        frame.addView(contentView);
        // setUpViews runs before initData, so data loading can rely on adapter, recyclerView and
        // refreshLayout already being set.
        setUpViews(savedInstanceState);
        initData(savedInstanceState);
    }

    /** Shows or hides the back button above the content. */
    public void setBackEnable(boolean enable) {
        backView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setUpViews(Bundle savedInstanceState) {
        // The content layout must hold views with the ids refreshLayout and recyclerView. The
        // empty_view id is optional and is checked for null further down.
        refreshLayout = (RefreshLayout) contentView.findViewById(R.id.refreshLayout);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        mEmptyLayout = contentView.findViewById(R.id.empty_view);
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        // A full change or an insert on the adapter ends the current gesture, so subclasses need
        // not call finishRefresh or finishLoadMore themselves. Other notifications, such as
        // removals or item changes, leave the gesture running.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                finishLoading();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                finishLoading();
            }
        });
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        // The list always gets a vertical LinearLayoutManager here. A subclass that wants a
        // different layout must set it after setUpViews.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        if (mEmptyLayout != null) {
            // Tapping the empty view shows the loading state and then goes through onRefresh, so
            // page goes back to 1 just as it does for a pull.
            mEmptyLayout.setOnLayoutClickListener(v -> {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                onRefresh(refreshLayout);
            });
        }
    }

    public void initData(Bundle savedInstanceState) {
    }

    /** No divider unless the subclass makes one. */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public void setRecyclerViewMode(RecyclerMode mode) {
        // REFRESH enables only pull to refresh, LOAD_MORE enables only loading more, BOTH enables
        // both and NONE disables both.
        refreshLayout.setEnableRefresh(mode == RecyclerMode.REFRESH || mode == RecyclerMode.BOTH);
        refreshLayout.setEnableLoadMore(mode == RecyclerMode.LOAD_MORE || mode == RecyclerMode.BOTH);
    }

    private void finishLoading() {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        page++;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }
}
