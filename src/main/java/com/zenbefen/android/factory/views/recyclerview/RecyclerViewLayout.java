package com.zenbefen.android.factory.views.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerDataLoadListener;
import com.zenbefen.android.factory.views.recyclerview.listener.RecyclerListener;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/** The pull-to-refresh list whose loader (setListLoadCall) is handed the list itself with its adapter. */
public class RecyclerViewLayout extends SmartRecyclerViewLayout implements RecyclerListener {
    private BaseSimpleSmartRecyclerAdapter adapter;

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
    public void setAdapter(BaseSimpleSmartRecyclerAdapter<?, ?> adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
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
