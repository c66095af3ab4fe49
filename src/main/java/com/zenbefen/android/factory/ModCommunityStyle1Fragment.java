/*
 * Hosts two child pages, the life page and the forum page, in a frame above a bottom row of two
 * tabs, and hides its own action bar. getContentView builds the layout and names the tabs from the
 * module's tag columns. It reuses pages the child fragment manager already holds under the tags
 * page0 and page1, or else creates them with the module's arguments plus the tab's title, then
 * posts selectTab(0). selectTab hides the other page, shows or adds the chosen one and colours the
 * tabs, and current stops a repeat selection of the tab already shown.
 */
package com.zenbefen.android.factory;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;

/**
 * The community module's page: its life page (the circle or the life list, attrs/homePageType) and
 * its forum page (the forum or the anchor list, attrs/forumListType) under a tab row named by
 * attrs/columnSet; each page has its own title bar.
 */
public class ModCommunityStyle1Fragment extends BaseSimpleFragment {
    // a fixed id: the pages that a recreated activity restores find their container again
    private final int containerId = android.R.id.tabcontent;
    /**
     * Index 0 is the life page and 1 the forum page. Each tag is "page" plus the index, so a
     * restored page is found again at the same index.
     */
    private final Fragment[] pages = new Fragment[2];
    private final TextView[] tabs = new TextView[2];
    /**
     * This stays -1 until the first selection, so the first selectTab(0) is never skipped.
     */
    private int current = -1;

    @Override
    protected boolean isBelowActionBar() {
        // The content starts at the top rather than under the action bar, which initActionBar
        // hides.
        return false;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setVisibility(View.GONE);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(mContext);
        container.setId(containerId);
        // Weight 1 with height 0 lets the container take all the height the 49dp tab row leaves.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout tabRow = new LinearLayout(mContext);
        tabRow.setBackgroundColor(Color.WHITE);
        root.addView(tabRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(49)));
        HashMap<String, String> titles = CommunityStyle1Util.getTagColumns(module_data);
        String[] keys = {"life", "community"};
        for (int i = 0; i < keys.length; i++) {
            final int index = i;
            tabs[i] = new TextView(mContext);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setText(titles.get(keys[i]));
            tabs[i].setOnClickListener(v -> selectTab(index));
            tabRow.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Bundle life = pageArguments(args, titles.get("life"));
        Bundle community = pageArguments(args, titles.get("community"));
        // Pages that the child fragment manager restored are reused, so a recreated fragment does
        // not add new pages beside them.
        pages[0] = getChildFragmentManager().findFragmentByTag("page0");
        pages[1] = getChildFragmentManager().findFragmentByTag("page1");
        if (pages[0] == null) {
            pages[0] = CommunityStyle1Util.getLifePage(module_data, life);
            // Only newly created pages get these arguments, while restored pages keep their own.
            pages[0].setArguments(life);
        }
        if (pages[1] == null) {
            pages[1] = CommunityStyle1Util.getCommunityPage(module_data, community);
            pages[1].setArguments(community);
        }
        // Posted so that the transaction runs after the view is returned and the container is in
        // the hierarchy.
        root.post(() -> selectTab(0));
        return root;
    }

    /** The page's arguments: the module's, with the tab's title as the page's. */
    private Bundle pageArguments(Bundle args, String title) {
        Bundle bundle = new Bundle(args);
        bundle.putString("moduleTitle", title);
        return bundle;
    }

    private void selectTab(int index) {
        // A repeat tap on the shown tab, or a call after the fragment has left its activity, does
        // nothing.
        if (index == current || !isAdded()) return;
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // 1 - index is the other page, and only a page that has been added can be hidden.
        if (pages[1 - index].isAdded()) transaction.hide(pages[1 - index]);
        // The first visit adds the page under its tag, and later visits only show it, so it keeps
        // its state.
        if (pages[index].isAdded()) transaction.show(pages[index]);
        else transaction.add(containerId, pages[index], "page" + index);
        // Unlike commit(), this does not throw when it runs after the state has been saved.
        transaction.commitAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabs.length; i++) tabs[i].setTextColor(i == index ? Variable.MAIN_COLOR : Color.GRAY);
    }

    /** Shows the forum page (the life page's "more forums"). */
    public void selectBBSTab() {
        selectTab(1);
    }
}
