/*
 * A sideways-scrolling tab bar with a separate underline view laid over it. setTagsList and
 * setIColumnBarItem supply the tabs, and showColunmBar must then be called to build them.
 * setCurrentIndex handles taps and notifies the OnPageSelectListener, while updatePosition and
 * move let a pager drive the highlight and underline without notifying anyone. The underline is
 * placed by left margin in this RelativeLayout, so move subtracts the scroll offset, and the
 * scroll view calls move again whenever it scrolls. The highlight colour comes from module data,
 * then the configured colour scheme, then a fixed fallback.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A bar of tabs in a row that scrolls sideways, the current one in the module's colour with a line
 * under it that follows the pager. A tap selects a tab (setCurrentIndex), which the page select
 * listener hears. Each tab is a text, or the view that IColumnBarItem makes.
 */
public class CompColumnBarBase extends RelativeLayout {
    /** Makes a tab's view. */
    public interface IColumnBarItem {
        /**
         * Called once per tab on each showColunmBar. The returned view receives the click listener
         * and the selected state.
         */
        View getItemView(int position, TabData item);
    }

    private final HorizontalScrollView scrollView;
    private final LinearLayout row;
    /**
     * A sibling of the scroll view rather than a child of the row, so its left margin must be
     * corrected for scrolling.
     */
    private final View indicator;
    private final List<TabData> tags = new ArrayList<>();
    private final List<View> items = new ArrayList<>();
    private IColumnBarItem columnBarItem;
    private OnPageSelectListener pageSelectListener;
    private Map<String, String> module_data;
    private HogeActionBar actionBar;
    /**
     * Index of the current tab. It survives showColunmBar and is clamped there to the new tab
     * count.
     */
    private int position;
    private int columnBarHeight;

    public CompColumnBarBase(Context context) {
        super(context);
        columnBarHeight = Util.toDip(35);
        // Keeps the underline under the current tab while the row scrolls. Offset 0 snaps it fully
        // to that tab.
        scrollView = new HorizontalScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                move(position, 0);
            }
        };
        scrollView.setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, columnBarHeight));
        indicator = new View(context);
        // Width starts at 0 until move sets it from a tab's width. The rule pins the line to the
        // bar's bottom edge.
        LayoutParams lp = new LayoutParams(0, Util.toDip(2));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, lp);
    }

    public CompColumnBarBase setTagsList(List<TabData> list) {
        tags.clear();
        if (list != null) tags.addAll(list);
        return this;
    }

    public CompColumnBarBase setIColumnBarItem(IColumnBarItem item) {
        columnBarItem = item;
        return this;
    }

    public CompColumnBarBase setPageSelectListener(OnPageSelectListener listener) {
        pageSelectListener = listener;
        return this;
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void setActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public int getColumnBarHeight() {
        return columnBarHeight;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Uses the module's button background colour if present, else the configured colour scheme,
     * else the fixed fallback.
     */
    private int mainColor() {
        return ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#E8442B"));
    }

    /** Builds the tabs of the tags list. */
    public void showColunmBar() {
        row.removeAllViews();
        items.clear();
        for (int i = 0; i < tags.size(); i++) {
            // A custom item maker, when set, replaces the default text tab. Either way the click
            // handler is attached here.
            View item = columnBarItem != null ? columnBarItem.getItemView(i, tags.get(i)) : textItem(tags.get(i));
            // Copied into a final local so each listener keeps its own tab's index.
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentIndex(index);
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            items.add(item);
        }
        indicator.setBackgroundColor(mainColor());
        // Reapplies the old position, clamped to the last tab, without notifying anyone. With no
        // tabs it becomes 0, and move then returns without touching the line.
        updatePosition(Math.min(position, Math.max(0, tags.size() - 1)), false);
    }

    private View textItem(TabData tab) {
        TextView text = new TextView(getContext());
        text.setText(tab.getTitle());
        text.setGravity(Gravity.CENTER);
        text.setPadding(Util.toDip(12), 0, Util.toDip(12), 0);
        return text;
    }

    /** Selects the tab as a tap does: marks it and tells the page select listener. */
    public void setCurrentIndex(int index) {
        // Out-of-range indexes are ignored, so a tap can never select a missing tab.
        if (index < 0 || index >= tags.size()) return;
        updatePosition(index, true);
        // The listener is notified after the highlight changes, so getPosition already returns
        // index when it runs.
        if (pageSelectListener != null) pageSelectListener.onPageSelect(index);
    }

    /** Marks the tab as the current one (the pager moved to it). */
    public void updatePosition(int index, boolean anim) {
        position = index;
        for (int i = 0; i < items.size(); i++) {
            View item = items.get(i);
            // Only text tabs are recoloured. Custom tab views get just their selected state, which
            // they can style themselves.
            if (item instanceof TextView) ((TextView) item).setTextColor(i == index ? mainColor() : Color.parseColor("#333333"));
            item.setSelected(i == index);
        }
        // Snaps the underline to the tab with no offset toward the next one.
        move(index, 0);
    }

    /** Puts the line under the tab at position, offset of the way to the next one. */
    public void move(int index, float offset) {
        // An index with no tab leaves the underline where it is.
        if (index < 0 || index >= items.size()) return;
        View item = items.get(index);
        // For the last tab, next is the tab itself, so the offset has no effect there.
        View next = index + 1 < items.size() ? items.get(index + 1) : item;
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // Blends linearly between the two tabs. For example, widths 80 and 120 at offset 0.5 give
        // a width of 100.
        lp.width = (int) (item.getWidth() + (next.getWidth() - item.getWidth()) * offset);
        // With lefts 0 and 80 at offset 0.5 the margin is 40. scrollX is subtracted because the
        // line sits outside the scroll view.
        lp.leftMargin = (int) (item.getLeft() + (next.getLeft() - item.getLeft()) * offset) - scrollView.getScrollX();
        indicator.setLayoutParams(lp);
    }
}
