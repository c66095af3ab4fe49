package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * The pull-to-refresh list whose loader (setListLoadCall) is handed the list itself with its adapter.
 * A header set before the adapter is kept for it, and in a grid the header takes the whole row.
 */
public class RecyclerViewLayout extends SmartRecyclerViewLayout implements RecyclerListener {
    private BaseSimpleSmartRecyclerAdapter adapter;
    private View headerView;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListLoadCall(final RecyclerDataLoadListener listener) {
        setSmartRecycleDataLoadListener(new SmartRecyclerDataLoadListener() {
            @Override
            public void onLoadMore(SmartRecyclerListener smartRecyclerListener, boolean isRefresh) {
                listener.onLoadMore(RecyclerViewLayout.this, isRefresh);
            }
        });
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
    public void setHeaderView(View view) {
        headerView = view;
        super.setHeaderView(view);
    }

    public void setDivider(RecyclerView.ItemDecoration decoration) {
        getRecyclerView().addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        getRecyclerView().setItemAnimator(animator);
    }

    /** The page came: shows it and ends the refresh. */
    public void showSuccess() {
        showData(true);
    }

    @Override
    public BaseSimpleSmartRecyclerAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerview() {
        return getRecyclerView();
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
}
