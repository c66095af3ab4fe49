package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.databinding.FragmentBaseNewsListBinding;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import adapter.BaseListAdapter;

/**
 * A refreshable list of news cards whose subclass makes the adapter and asks for the pages:
 * initData() asks for the first page, onRefresh() again, loadMoreData() for the next one.
 */
public abstract class NewsCard2Fragment extends BaseRecyclerListFragment<FragmentBaseNewsListBinding> {

    /** The content type the pages are asked for (0: all). */
    public int contentType;
    /** True while the page asked for is the first one, whose items replace the list. */
    public boolean articleDetail = true;

    public abstract BaseListAdapter<NewsItemBean, XYBaseViewHolder> createAdapter();

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /** The route's extras go into the page's @Autowired fields before the list is built. */
    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        ARouter.getInstance().inject(this);
    }

    @Override
    public boolean isEventBus() {
        return false;
    }

    @Override
    public BaseListAdapter getRecyclerAdapter() {
        return createAdapter();
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return createItemDecoration();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        viewBinding.emptyView.setOnLayoutClickListener(v -> {
            showLoading();
            onRefresh();
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initData();
    }

    public void initData() {
        articleDetail = true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        onRefresh();
    }

    public void onRefresh() {
        articleDetail = true;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        loadMoreData();
    }

    public void loadMoreData() {
        articleDetail = false;
    }

    @Override
    public void finishRefreshLayout() {
        isRefresh = articleDetail;
        super.finishRefreshLayout();
    }

    public void showLoading() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        viewBinding.emptyView.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    public void showNoContent() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        viewBinding.emptyView.setErrorType(EmptyLayout.NODATA);
    }

    public void showErrorLayout() {
        viewBinding.nestedScrollView.setVisibility(View.VISIBLE);
        viewBinding.emptyView.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    public void hideEmptyLayout() {
        viewBinding.nestedScrollView.setVisibility(View.GONE);
    }
}
