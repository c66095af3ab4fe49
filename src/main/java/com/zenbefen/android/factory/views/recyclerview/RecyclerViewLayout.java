package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/** The list with pull to refresh and load more (SmartRecyclerViewLayout) over an adapter of any items. */
public class RecyclerViewLayout extends SmartRecyclerViewLayout implements RecyclerListener {
    private BaseSimpleRecycleAdapter adapter;

    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListLoadCall(final RecyclerDataLoadListener listener) {
        setSmartRecycleDataLoadListener((layout, isRefresh) -> listener.onLoadMore(this, isRefresh));
    }

    @Override
    public void setAdapter(BaseSimpleSmartRecyclerAdapter<?, ?> adapter) {
        this.adapter = adapter instanceof BaseSimpleRecycleAdapter ? (BaseSimpleRecycleAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    public BaseSimpleRecycleAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerview() {
        return getRecyclerView();
    }

    /** Loads the first page again, with the pull-down header showing or quietly. */
    public void onRefresh(boolean showRefreshing) {
        if (showRefreshing) startRefresh();
        else load(true);
    }
}
