/*
 * Sets up a list screen with the title and audio button hidden, a RecyclerView fed by a
 * BaseQuickAdapter, and an optional SmartRefresh RefreshLayout. Views come from
 * ActivityBaseRecyclerViewBinding when the binding has that type, and otherwise by id from the
 * root. onRefresh and onLoadMore only reset the paging state, so overriding subclasses call super
 * and then fetch. After the data arrives, the subclass calls noMoreData and finishRefresh, which
 * picks one of four completion calls.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import androidx.viewbinding.ViewBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public abstract class BaseRecyclerViewActivity<VB extends ViewBinding> extends BaseTitleActivity<VB> implements OnRefreshLoadMoreListener, OnItemClickListener {

    public BaseQuickAdapter adapter;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * The page to request, which is reset to 1 on refresh and incremented on load-more.
     */
    public int pageIndex = 1;
    /**
     * Tells finishRefresh whether the running request was a refresh or a load-more.
     */
    public boolean refreshing = true;
    /**
     * Set by the subclass through noMoreData after a response; it is cleared at the start of every
     * request.
     */
    public boolean noMore = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleTv.setVisibility(View.GONE);
        audioButton.setVisibility(View.GONE);
        if (binding instanceof ActivityBaseRecyclerViewBinding) {
            recyclerView = ((ActivityBaseRecyclerViewBinding) binding).recyclerView;
            refreshLayout = ((ActivityBaseRecyclerViewBinding) binding).refreshLayout;
        } else {
            View root = binding.getRoot();
            // The fallback needs a layout that defines recyclerView and refreshLayout ids.
            recyclerView = root.findViewById(R.id.recyclerView);
            refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
        }
        this.adapter = createAdapter();
        this.adapter.setOnItemClickListener(this);
        RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (refreshLayout != null) {
            // Load-more starts disabled, so a subclass must enable it to page.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    /**
     * A refresh that returned the last page, for example, ends with finishRefreshWithNoMoreData,
     * while a load-more with more pages ends with finishLoadMore.
     */
    public void finishRefresh() {
        if (refreshing) {
            if (noMore) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
            }
        } else {
            if (noMore) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry reuses the refresh path, so it restarts from page 1.
        onRefresh(refreshLayout);
    }

    public abstract BaseQuickAdapter createAdapter();

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        noMoreData(false);
        refreshing = false;
        // Incremented before the subclass fetches, so a subclass calling super first requests page
        // 2 after the first page.
        pageIndex++;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        noMoreData(false);
        refreshing = true;
        pageIndex = 1;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {

    }

    public void noMoreData(boolean noMore) {
        this.noMore = noMore;
    }
}
