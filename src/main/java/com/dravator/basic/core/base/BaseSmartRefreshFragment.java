/*
 * A presenter-backed fragment with a SmartRefreshLayout list, an EmptyLayout inside a
 * NestedScrollView, and a BaseQuickAdapter. BasePresenterFragment calls onPresenterReady after
 * creating the presenter, and this class then finds the views, builds the adapter and wires
 * refresh and load-more. Those gestures go through final bridges into onRefresh and loadMoreData,
 * which only reset the paging state. Subclasses fetch afterwards and call noMoreData and
 * finishRefreshLayout when done. Loading and error states show the scroll view with the empty
 * layout, and hideEmptyLayout hides it. EventBus is on by default, so a RefreshEvent scrolls the
 * visible list to the top and refreshes it.
 */
package com.dravator.basic.core.base;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.utils.AppFeatureConfig;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import org.greenrobot.eventbus.ThreadMode;
import com.chad.library.adapter.base.BaseQuickAdapter;
import org.greenrobot.eventbus.Subscribe;
import app.adapter.AdapterListeners;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import audio.AudioPlayerManager;

public abstract class BaseSmartRefreshFragment<P extends BasePresenter> extends BasePresenterFragment<P> implements View.OnClickListener, OnItemClickListener, AdapterListeners.ItemViewClickListener {

    public SmartRefreshLayout smartRefreshLayout;
    public EmptyLayout emptyLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public String className = getClass().getSimpleName();
    public NestedScrollView nestedScrollView;

    public boolean refreshing = true;
    public boolean noMore = false;
    /**
     * Page size used by subclasses; this class does not read it.
     */
    public int pageSize = 20;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_smart;
    }

    @Override
    public void onPresenterReady() {
        super.onPresenterReady();
        smartRefreshLayout = rootView.findViewById(R.id.smart_refresh);
        nestedScrollView = rootView.findViewById(R.id.nested_scrollView);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        emptyLayout.setOnLayoutClickListener(this);
        // An adapter assigned before this point is kept, and the listeners are attached only to
        // one created here.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setOnItemClickListener(this);
            // Only adapters that also implement AdapterListeners report clicks on item child
            // views.
            if (adapter instanceof AdapterListeners) {
                ((AdapterListeners<?, ?>) adapter).setItemViewClickListener(this);
            }
        }
        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }
        recyclerView.setAdapter(adapter);
        // Returning null keeps whatever layout manager the layout already defined.
        if (getLayoutManager() != null) {
            recyclerView.setLayoutManager(getLayoutManager());
        }
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * These are final so subclasses customize loadMoreData and onRefresh() instead.
     */
    final public void onLoadMore(RefreshLayout refreshLayout) {
        loadMoreData();
    }

    final public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    /**
     * Shows the refresh header and fires the refresh listener, which leads to onRefresh.
     */
    final public void refreshDelayed() {
        smartRefreshLayout.autoRefresh();
    }

    /**
     * pageIndex comes from a superclass; one load-more moves it from 1 to 2, for example, before
     * the subclass fetches.
     */
    public void loadMoreData() {
        noMoreData(false);
        refreshing = false;
        pageIndex++;
    }

    public void noMoreData(boolean noMore) {
        this.noMore = noMore;
    }

    public void onRefresh() {
        noMoreData(false);
        refreshing = true;
        pageIndex = 1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.empty_view || v.getId() == R.id.img_error_layout) {
            retryLoad();
        }
    }

    /**
     * Shows the loading state first, so the empty layout covers the list until the refresh result
     * arrives.
     */
    public void retryLoad() {
        showLoading();
        onRefresh();
    }

    public void showErrorState(String msg) {
        nestedScrollView.setVisibility(View.VISIBLE);
        emptyLayout.showError(9, msg);
    }

    public void showEmptyError() {
        nestedScrollView.setVisibility(View.VISIBLE);
        emptyLayout.setErrorType(1);
    }

    /**
     * Existing rows are kept on failure, and the error layout appears only for an empty list; the
     * message is shown as a toast either way.
     */
    public void handleError(int errorType, String errorMsg) {
        if (adapter.getItemCount() <= 0) {
            showEmptyError();
        }
        ToastUtils2.show(errorMsg);
    }

    /**
     * Hides the scroll view that holds the empty layout and sets error type 4 on it.
     */
    public void hideEmptyLayout() {
        nestedScrollView.setVisibility(View.GONE);
        emptyLayout.setErrorType(4);
    }

    public void finishRefreshLayout() {
        if (refreshing) {
            if (noMore) {
                smartRefreshLayout.finishRefreshWithNoMoreData();
            } else {
                smartRefreshLayout.finishRefresh();
                // Clears an earlier no-more state after a successful refresh, so load-more works
                // again.
                smartRefreshLayout.resetNoMoreData();
            }
        } else {
            if (noMore) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    public void showNoContent() {
        showErrorState(getResources().getString(com.dravator.basic.common.R.string.error_nodata));
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {

    }

    @Override
    public void itemViewClick(AdapterListeners adapter, View view, int position) {

    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // dataLoaded comes from the superclass. Only the on-screen fragment reacts, scrolling with
        // scrollToPosition(0) and starting autoRefresh 200 ms later in both branches.
        if (dataLoaded && isResumed() && isVisible() && getUserVisibleHint()) {
            Fragment parentFragment = getParentFragment();
            // When a parent fragment exists but is hinted invisible, neither branch runs.
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                recyclerView.scrollToPosition(0);
                recyclerView.postDelayed(() -> smartRefreshLayout.autoRefresh(), 200);
            } else if (parentFragment == null) {
                recyclerView.scrollToPosition(0);
                recyclerView.postDelayed(BaseSmartRefreshFragment.this::refreshDelayed, 200);
            }
        }
    }

    public void showLoading() {
        nestedScrollView.setVisibility(View.VISIBLE);
        // The special flavor set gets error type 25 as its loading state; all other builds get
        // type 2.
        if (AppFeatureConfig.isInSpecialFlavorSet()) {
            emptyLayout.setErrorType(25);
        } else {
            emptyLayout.setErrorType(2);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the player consumed the back press, and false to let the host handle
        // it.
        if (AudioPlayerManager.handleBackPressed(hostContext)) {
            return true;
        }
        return false;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        // Returns a new manager on each call, built on hostContext.
        return new LinearLayoutManager(hostContext);
    }

    public abstract BaseQuickAdapter createAdapter();

}
