package com.dravator.basic.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravator.basic.core.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapter.BaseListAdapter;
import binding.BindingInflater;
import emptyload.LoadServiceBuilder;

/**
 * A paged list page over its view binding VB (the layout holds refreshLayout and recyclerView):
 * pulling down reloads page 1, reaching the end asks for the next page, and the subclass hands
 * each page to the adapter and ends the gesture with finishRefreshLayout.
 */
public abstract class BaseRecyclerListFragment<VB extends ViewBinding> extends BaseFragment2 {
    public Context context;
    public View rootView;
    public VB viewBinding;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseListAdapter adapter;
    public View emptyView;
    /** The page's loading and empty states over its content; a tap on the empty page refreshes it. */
    public LoadServiceBuilder emptyLoad;
    public int pageNum = 1;
    public int pageSize = 20;
    /** True while the page being loaded replaces the list (page 1). */
    public boolean isRefresh = true;
    public boolean noMoreData;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle(getArguments());
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Whether the page takes EventBus events (its @Subscribe methods) while it lives. */
    public boolean isEventBus() {
        return true;
    }

    /** Any event, as the other bases take them; a page overrides it, or subscribes to its own. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object arg) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            View shown = emptyLoad.getLoadLayout();
            if (shown.getParent() instanceof ViewGroup) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            return shown;
        }
        viewBinding = BindingInflater.inflate(this, inflater, container);
        rootView = viewBinding.getRoot();
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // The page is shown in its load layout, whose state page covers it while loading or empty.
        emptyLoad = LoadServiceBuilder.newBuilder().setTarget(rootView).setOnReloadListener(v -> refreshLayout.autoRefresh()).build();
        initWidget(savedInstanceState);
        initData(savedInstanceState);
        return emptyLoad.getLoadLayout();
    }

    /** The column's tab tapped again: a page that takes it goes back to the top and reloads. */
    public void refreshEvent(com.dravator.basic.dao.model.events.RefreshEvent event) {
    }

    public void initBundle(Bundle bundle) {
    }

    /** Sets up the list: adapter, layout manager, divider and the refresh gestures. */
    public void initWidget(Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = getRecyclerAdapter();
            adapter.setOnItemClickListener((a, view, position) -> onItemClick((BaseListAdapter<?, ?>) a, view, position));
        }
        recyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration decoration = getDividerItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    public void initData(Bundle savedInstanceState) {
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    public abstract BaseListAdapter getRecyclerAdapter();

    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    /** Pull to refresh: page 1 again. */
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        pageNum = 1;
        noMoreData(false);
    }

    /** Load more: the next page. */
    public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        pageNum++;
    }

    /** Whether the page just loaded was the last one. */
    public void noMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /** Ends the running gesture, telling the footer when no page is left. */
    public void finishRefreshLayout() {
        if (isRefresh) {
            if (noMoreData) {
                refreshLayout.finishRefreshWithNoMoreData();
            } else {
                refreshLayout.finishRefresh();
                refreshLayout.resetNoMoreData();
            }
        } else if (noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /** An empty answer: the list is cleared and says so. */
    public void showEmptyRecyclerNoData(String msg) {
        adapter.setNewData(new java.util.ArrayList<>());
    }

    public void onItemClick(BaseListAdapter<?, ?> adapter, View view, int position) {
    }
}
