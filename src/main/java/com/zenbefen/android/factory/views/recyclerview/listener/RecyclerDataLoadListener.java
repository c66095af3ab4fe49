package com.zenbefen.android.factory.views.recyclerview.listener;

/** Loads a RecyclerViewLayout's data: the first page on a refresh, the next page otherwise. */
public interface RecyclerDataLoadListener {
    void onLoadMore(RecyclerListener recyclerListener, boolean isRefresh);
}
