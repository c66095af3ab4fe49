package com.zenbefen.android.factory.interfaces;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;

import java.util.ArrayList;

import net.tsz.afinal.db.FinalDb;

/** Lists in pages under a tab bar, one a tab, each filled by the DataLoadListener. */
public interface BaseDataList {
    View getView();

    void setDataLoadListener(DataLoadListener listener);

    void setTabs(ArrayList<TabData> tabs);

    /** Builds the tabs' lists and shows them; isShowDialog: the tabs came from the cache (local lists). */
    void show(boolean isShowDialog);

    ViewPager getViewPager();

    /** The list of the current tab. */
    View getCurrentListViewLayout();

    int getPosition();

    /** Whether the first tab is selected (a swipe to the right may leave the page). */
    boolean isNonLeftView();

    void setPageSelectListener(OnPageSelectListener listener);

    void reinit();

    void setListAdapterType(int type);

    void setShowHeader(boolean isShow);

    void destory();

    /** Which data the lists' item views show, and the database of their cache. */
    default void setMapping(ViewDataMapping mapping, FinalDb db) {
    }
}
