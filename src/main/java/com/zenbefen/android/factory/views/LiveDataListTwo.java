/*
 * Pages between lists of live channels, one ListViewLayout per tab. show() builds or reuses the
 * lists, clamps position into range and loads the current list if it is empty. A tab selection
 * from the column bar goes through onPageSelected, which records position, notifies the external
 * listener and loads that list if needed. setDataLoadListener must be called before show(),
 * because only newly created lists receive the listener.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.LiveTypeTwoAdapter;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.views.tab.SimplePagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The live channels' lists: one ListViewLayout of LiveTypeTwoAdapter rows a column tab, under the
 * tab bar when the module opens its columns, else one list (the tab "NO") without a bar. A list
 * loads when its tab is first shown.
 */
public class LiveDataListTwo extends SimplePagerView implements BaseDataList {
    private final boolean openColumn;
    private ArrayList<TabData> tabs = new ArrayList<>();
    private DataLoadListener dataLoadListener;
    private OnPageSelectListener pageSelectListener;
    /**
     * Index of the current page in views. onRefresh and getCurrentListViewLayout use it.
     */
    private int position;

    public LiveDataListTwo(Context context, Map<String, String> module_data, HogeActionBar actionBar, boolean openColumn) {
        super(context, R.layout.default_tag_pager_layout, module_data, actionBar);
        this.openColumn = openColumn;
        // Routes selections from the column bar into this class's onPageSelected.
        mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int index) {
                onPageSelected(index);
            }
        });
    }

    @Override
    public void setDataLoadListener(DataLoadListener listener) {
        dataLoadListener = listener;
    }

    @Override
    public void setTabs(ArrayList<TabData> tabs) {
        this.tabs = tabs;
    }

    @Override
    public void show(boolean isShowDialog) {
        // When columns are off or no tabs were given, the tabs field itself is replaced by a
        // single "NO" tab.
        if (!openColumn || tabs == null || tabs.isEmpty()) {
            tabs = new ArrayList<>();
            tabs.add(new TabData("NO", "NO"));
        }
        // The tab bar is enabled only when there is more than one tab.
        enableTabBar(tabs.size() > 1);
        List<View> lists = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            // Existing lists are reused by index, keeping their rows. Old lists beyond the new tab
            // count are left out of setViews.
            ListViewLayout list = i < views.size() ? (ListViewLayout) views.get(i) : newList();
            // isShowDialog is recorded as each list's local flag.
            list.setLocal(isShowDialog);
            list.setTabData(tabs.get(i));
            lists.add(list);
        }
        setViews(lists);
        mCompColumnBarBase.setTagsList(tabs).showColunmBar();
        // Keeps position in range when the tab count shrinks: with position 2 and now 2 tabs, it
        // becomes 1. tabs is never empty here, so the index is at least 0.
        position = Math.min(position, lists.size() - 1);
        ((ListViewLayout) lists.get(position)).firstLoad();
    }

    private ListViewLayout newList() {
        ListViewLayout list = new ListViewLayout(mContext, null, 0, 0);
        list.setListLoadCall(dataLoadListener);
        list.setAdapter(new LiveTypeTwoAdapter(mContext, module_data));
        // These lists only refresh; loading more at the end is turned off.
        list.setPullLoadEnable(false);
        return list;
    }

    @Override
    public void onPageSelected(int index) {
        super.onPageSelected(index);
        // Stored after the pager's own handling, so the listener and firstLoad below see the new
        // index.
        position = index;
        if (pageSelectListener != null) pageSelectListener.onPageSelect(index);
        ((ListViewLayout) views.get(index)).firstLoad();
    }

    /** Loads the current list's first page again. */
    public void onRefresh() {
        // Does nothing until show() has created at least one list.
        if (!views.isEmpty()) ((ListViewLayout) views.get(position)).onRefresh();
    }

    @Override
    public View getCurrentListViewLayout() {
        return views.isEmpty() ? null : views.get(position);
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean isNonLeftView() {
        // Reads the column bar's position rather than this class's position field.
        return getCompColumnBarBase().getPosition() == 0;
    }

    @Override
    public void setPageSelectListener(OnPageSelectListener listener) {
        pageSelectListener = listener;
    }

    @Override
    public void reinit() {
    }

    @Override
    public void setListAdapterType(int type) {
    }

    @Override
    public void setShowHeader(boolean isShow) {
    }

    @Override
    public void destory() {
    }

    @Override
    public View getView() {
        return this;
    }
}
