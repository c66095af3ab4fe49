package com.zenbefen.android.factory.ui.views.interfaces;

/** XListView's pull to refresh and load more. */
public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}
