package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/**
 * The list with pull to refresh and load more that the older pages use: a SmartRecyclerViewLayout
 * whose loader is a RecyclerDataLoadListener. A header set before the adapter is kept for it, and
 * in a grid the header takes the whole row.
 */
public class RecyclerViewLayout extends SmartRecyclerViewLayout implements RecyclerListener {
    private View headerView;
    private BaseSimpleSmartRecyclerAdapter<?, ?> adapter;

    public RecyclerViewLayout(Context context) {
        super(context);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListLoadCall(final RecyclerDataLoadListener listener) {
        setSmartRecycleDataLoadListener((smartListener, isRefresh) -> listener.onLoadMore(this, isRefresh));
    }

    public RecyclerView getRecyclerview() {
        return getRecyclerView();
    }

    public void setDivider(RecyclerView.ItemDecoration decoration) {
        getRecyclerView().addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        getRecyclerView().setItemAnimator(animator);
    }

    @Override
    public void setHeaderView(View view) {
        headerView = view;
        super.setHeaderView(view);
    }

    @Override
    public void setAdapter(final BaseSimpleSmartRecyclerAdapter<?, ?> adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
        if (headerView != null && adapter.getHeaderView() == null) adapter.setHeaderView(headerView);
        if (getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) getRecyclerView().getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return adapter.getItemViewType(position) == BaseSimpleSmartRecyclerAdapter.VIEW_TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return adapter instanceof BaseSimpleRecycleAdapter ? (BaseSimpleRecycleAdapter) adapter : null;
    }

    /** The text shown when the list has no rows. */
    public void setEmpty_tip(String tip) {
        emptyView.setText(tip);
    }

    /** Loading: neither the empty nor the failure view. */
    public void showLoading() {
        emptyView.setVisibility(GONE);
        failureView.setVisibility(GONE);
    }

    /** Loads the first page again; withHeader: as a pull would, with the refresh header showing. */
    public void onRefresh(boolean withHeader) {
        if (withHeader) startRefresh();
        else load(true);
    }

    /** The page came: shows it and ends the refresh. */
    public void showSuccess() {
        showData(true);
    }
}
