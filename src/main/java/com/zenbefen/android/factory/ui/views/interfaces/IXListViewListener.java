package com.zenbefen.android.factory.ui.views.interfaces;

/** What an XListView asks of its page: the first page again (pulled down) or the next page (its end reached). */
public interface IXListViewListener {
    void onRefresh();

    void onLoadMore();
}
