/*
 * A tabbed pager that gives each forum tab its own ListViewLayout backed by a
 * CommunityBBSListAdapter, with an optional search bar and column bar. The constructor reads
 * canSearchForum and works out listTopMargin. setTabs then show builds or reuses one page per tab,
 * gives the tabs to the column bar and selects the stored index after 200 ms. Without tabs, or
 * without the column bar, show falls back to a single hidden tab titled "NO". Page changes from
 * the column bar go through onPageSelected, which records the position, notifies the external
 * listener and starts the page's first load 500 ms later.
 */
package com.zenbefen.android.factory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.ModCommunityStyle1ForumFragment;
import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.ViewDataMapping;
import com.zenbefen.android.factory.interfaces.BaseDataList;
import com.zenbefen.android.factory.interfaces.DataLoadListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class CommunityBBSDataList extends SimplePagerView implements BaseDataList {

    private ArrayList<TabData> tabs;
    private String sign;
    private DataLoadListener mDataLoadListener;
    private boolean canSearchForum;
    private RelativeLayout community1_serach_layout;

    @Override
    public void setDataLoadListener(DataLoadListener dataLoadListener) {
        mDataLoadListener = dataLoadListener;
    }

    public CommunityBBSDataList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommunityBBSDataList(Context context, int jumpType, boolean fromModule, Map<String, String> module_data, HogeActionBar actionBar, String sign, int index) {
        super(context, R.layout.community_tag_pager_layout, module_data, actionBar);

        this.sign = sign;
        // canSearchForum decides whether the search bar is visible and whether its height is added
        // to listTopMargin, both here and in show.
        canSearchForum = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/canSearchForum", ""));
        community1_serach_layout = (RelativeLayout) tabPagerView.findViewById(R.id.community1_serach_layout);
        community1_serach_layout.setVisibility(canSearchForum ? View.VISIBLE : View.GONE);

        // The tab bar takes the top margin as it is before the column and search heights are added
        // below, so the lists are pushed further down than the tabs.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        params.topMargin = listTopMargin;
        tabLayout.setLayoutParams(params);

        isShowColumn = fromModule;
        // The column bar adds 35dp + 9dp = 44dp to the list offset, which is 132px at 3px per dp.
        if (isShowColumn)
            listTopMargin = listTopMargin + SizeUtils.dp2px(35) + SizeUtils.dp2px(9);
        if (canSearchForum) {
            listTopMargin += getSearchHeight();
        }
        // The search bar opens the CommunitySearch page under this sign, with the "checkForm" flag
        // set to true.
        community1_serach_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle b = new Bundle();
                b.putBoolean("checkForm", true);
                Go2Util.goTo(mContext, Go2Util.join(sign, "CommunitySearch", null), "", "", b);
            }
        });
        // Kept for show, which selects this tab once the pages exist.
        this.index = index;
    }

    public void setFragment(ModCommunityStyle1ForumFragment fragment) {
        this.fragment = fragment;
    }

    private int position = 0;
    ModCommunityStyle1ForumFragment fragment;

    /**
     * Returns null when no pages exist yet. A position outside the pages throws, and the cast
     * assumes every page is a ListViewLayout, which is how show builds them.
     */
    public ListViewLayout getSubView(int postion) {
        if (views != null && views.size() > 0) {
            return (ListViewLayout) views.get(postion);
        }
        return null;
    }

    /**
     * Replaces the stored index before building, so this tab is selected instead of the one given
     * to the constructor.
     */
    public void show(boolean isShowDialog, int index) {
        this.index = index;
        show(isShowDialog);
    }

    private int index;

    @SuppressLint("NewApi")
    @Override
    public void show(boolean isShowDialog) {
        // With columns shown, the tab bar is hidden only for the single placeholder tab titled
        // "NO". Without columns, or without any tabs, the tabs are replaced by that one placeholder.
        if (isShowColumn && tabs != null && !tabs.isEmpty()) {
            // The list is not empty here, so the size check means exactly one tab. The tab bar is
            // hidden only when that one tab is the "NO" placeholder.
            if (tabs.size() <= 1 && tabs.get(0).getTitle().equals("NO")) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Any tabs given through setTabs are dropped here, so without the column bar there is
            // always exactly one page.
            tabs = new ArrayList<TabData>();
            tabs.add(new TabData("NO", "NO"));
            tabLayout.setVisibility(View.GONE);
        }

        // With one tab the offsets from the constructor are replaced, and only the search height
        // (56dp, 168px at 3px per dp) or zero is kept. listTopMargin keeps this value for pages
        // created in later calls.
        if (tabs.size() < 2) {
            Util.setVisibility(tabLayout, View.GONE);
            listTopMargin = canSearchForum ? getSearchHeight() : 0;
        }

        // views belongs to the parent pager and is null before the first call.
        if (views == null) {
            views = new ArrayList<>();
        }

        List<View> vs = new ArrayList<View>();
        for (int i = 0; i < tabs.size(); i++) {
            ListViewLayout listViewLayout;
            // Pages already built are reused by index and only new tabs get a new ListViewLayout.
            // A reused page keeps the top margin it was created with.
            if (i >= views.size()) {
                listViewLayout = new ListViewLayout(getContext(), null, listTopMargin, 0);
                listViewLayout.setListLoadCall(mDataLoadListener);
                listViewLayout.setAdapter(new CommunityBBSListAdapter(mContext, sign, module_data, true));
                listViewLayout.setEmptyText(Util.getString(R.string.no_data));
                listViewLayout.setEmptyTextColor("#999999");
                listViewLayout.setEmptyHeadImage(R.drawable.submit_icon_null_2x);
                listViewLayout.getListView().setPullLoadEnable(false);
                listViewLayout.setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/listBackground", "#ffffff"));
            } else {
                listViewLayout = (ListViewLayout) views.get(i);
            }
            // These per-tab settings are applied to reused and new pages alike, so each page
            // matches its current tab index and data.
            listViewLayout.setPullLoadEnable(false);
            listViewLayout.setIndex(i);
            listViewLayout.setLocal(isShowDialog);
            listViewLayout.setTabData(tabs.get(i));
            vs.add(listViewLayout);
        }

        // Only pages that match a tab are passed on; older pages beyond tabs.size() stay in views
        // but are no longer shown.
        setViews(vs);
        mCompColumnBarBase.setTagsList(tabs).showColunmBar();
        // Column bar selections go through onPageSelected, so they get the same position tracking
        // and delayed first load as swipes.
        mCompColumnBarBase.setPageSelectListener(new OnPageSelectListener() {
            @Override
            public void onPageSelect(int position) {
                onPageSelected(position);
            }
        });
        // The initial tab is selected after a fixed 200 ms delay, not at once.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                mCompColumnBarBase.setCurrentIndex(index);
            }
        }, 200);
    }

    @Override
    public void setTabs(ArrayList<TabData> data) {
        this.tabs = data;
    }

    @Override
    public void reinit() {

    }

    /**
     * Two 10dp paddings around a 36dp bar, 56dp in all.
     */
    private int getSearchHeight() {
        return 2 * SizeUtils.dp2px(10) + SizeUtils.dp2px(36);
    }

    @Override
    public void setListAdapterType(int type) {

    }

    /**
     * Uses the position from the last page selection, 0 before any selection.
     */
    @Override
    public View getCurrentListViewLayout() {
        return views.get(position);
    }

    /**
     * The order is: store the position, notify the external listener, then call firstLoad on that
     * page 500 ms later. The runnable uses the position captured here, not the field, so later
     * selections do not redirect it.
     */
    @Override
    public void onPageSelected(final int position1) {
        super.onPageSelected(position1);
        this.position = position1;
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(position1);
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                ((ListViewLayout) views.get(position1)).firstLoad();
            }
        }, 500);
    }

    /**
     * Refreshes the page at the last selected position.
     */
    public void refresh() {
        ((ListViewLayout) views.get(position)).onRefresh();
    }

    @Override
    public void setMapping(ViewDataMapping mapping, FinalDb db) {

    }

    @Override
    public void destory() {
    }

    /**
     * True only while the column bar is on its first tab.
     */
    @Override
    public boolean isNonLeftView() {
        return getCompColumnBarBase().getPosition() == 0;
    }

    @Override
    public int getPosition() {
        return this.position;
    }

    private OnPageSelectListener pageSelectListener;

    @Override
    public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    @Override
    public void setShowHeader(boolean isShow) {

    }

    @Override
    public View getView() {
        return this;
    }
}
