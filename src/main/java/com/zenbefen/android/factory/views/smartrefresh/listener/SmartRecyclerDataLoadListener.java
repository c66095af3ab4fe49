package com.zenbefen.android.factory.views.smartrefresh.listener;

/** Loads a list's data: the first page on a refresh, the next page otherwise. */
public interface SmartRecyclerDataLoadListener {
    void onLoadMore(SmartRecyclerListener listener, boolean isRefresh);
}
