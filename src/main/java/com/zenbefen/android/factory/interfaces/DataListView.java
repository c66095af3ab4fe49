package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.bean.TabData;

/** A list that a DataLoadListener fills page by page (ListViewLayout), and what the loader tells it. */
public interface DataListView {
    DataListAdapter getAdapter();

    /** Shows the rows (or the empty view) and ends the refresh or load. */
    void showData(boolean anim);

    void showFailure();

    void setPullLoadEnable(boolean enable);

    void showRefreshProgress(int height);

    /** The time (millis, as text) the shown rows were fetched. */
    void setRefreshTime(String time);

    /** The shown rows were fetched now. */
    void updateRefreshTime();

    /** The tab whose list this is. */
    TabData getTab();

    /** Whether the list shows local data only (nothing is fetched). */
    boolean isLocal();
}
