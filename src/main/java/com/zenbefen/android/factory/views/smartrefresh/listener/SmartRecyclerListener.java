package com.zenbefen.android.factory.views.smartrefresh.listener;

/** What a list's loader tells the list when a page of data has come (or has not). */
public interface SmartRecyclerListener {
    /** Shows the rows (or the empty view) and ends the refresh; canLoadMore lets the user load more. */
    void showData(boolean canLoadMore);

    void showEmpty();

    void showFailure();

    void stopRefresh();

    void setPullLoadEnable(boolean enable);
}
