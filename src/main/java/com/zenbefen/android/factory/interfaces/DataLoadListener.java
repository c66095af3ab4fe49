package com.zenbefen.android.factory.interfaces;

/** Loads a list's data: the first page on a refresh, the next page otherwise. */
public interface DataLoadListener {
    void onLoadMore(DataListView listView, boolean isRefresh);
}
