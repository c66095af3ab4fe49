/*
 * Lays a ViewPager over the whole view with a TabBar strip above it at barTop, then links the two
 * in setViewPagerAdapter. There the pager gets a FragmentStatePagerAdapter over the given
 * fragments, and the bar gets the tags and is bound to the pager. TabBar is a
 * CompColumnBarBaseOfTabLayout built on a MagicIndicator whose CommonNavigator adapter reads the
 * bar's own tag list. A tap on a title sets the pager's item, and ViewPagerHelper feeds the
 * pager's scrolls back to the indicator. Module data reaches the bar in the constructor, before
 * any titles are built, because it sets the colours they use.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * Pages of fragments under a column bar of tabs (a MagicIndicator), one tab a page: a tap on a tab
 * turns to its page and the pager's turns move the tab's mark.
 */
public class FragmentStatePagerViewOfTabLayout extends RelativeLayout {
    private final ViewPager viewPager;
    private final TabBar columnBar;

    /** barTop: the column bar's distance (px) from the view's top. */
    public FragmentStatePagerViewOfTabLayout(Context context, int barTop, Map<String, String> module_data, BaseActionBar actionBar) {
        super(context);
        viewPager = new ViewPager(context);
        // FragmentStatePagerAdapter places its fragments in the pager by the pager's id, so the
        // pager needs one.
        viewPager.setId(View.generateViewId());
        // The pager fills the view and is added first, so the bar, added after it, draws over the
        // pager's top.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        columnBar = new TabBar(context);
        // setModuleData picks the title and line colours, so it runs before the navigator builds
        // any titles.
        columnBar.setModuleData(module_data);
        columnBar.setActionBar(actionBar);
        // The bar's height comes from getColumnBarHeight (40 dp), and barTop sets its top margin.
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, columnBar.getColumnBarHeight());
        barParams.topMargin = barTop;
        addView(columnBar, barParams);
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return columnBar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** The pages (fragments) with their tabs; adjustMode spreads the tabs over the bar's width. */
    public void setViewPagerAdapter(final ArrayList<? extends Fragment> fragments, ArrayList<TagBean> tags, boolean adjustMode, FragmentManager fm) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed. getItem
        // and getCount read the list passed in, so it must not change size or order while the
        // adapter uses it.
        viewPager.setAdapter(new FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Tags pair with fragments by index, because a tapped title sets the pager to that same
        // index.
        columnBar.getCommonNavigator().setAdjustMode(adjustMode);
        columnBar.setTagBeanList(tags);
        // Null means no outside page listener; the indicator is still bound. Each call adds one
        // more page listener to the pager.
        columnBar.setCompBar(viewPager, null);
    }

    public void setCurrentIndex(int index) {
        // false jumps straight to the page, without the scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    /** The column bar: a row of titles in the module's colours with a line under the current one. */
    private static final class TabBar extends CompColumnBarBaseOfTabLayout {
        private final MagicIndicator indicator;
        private final CommonNavigator navigator;
        /**
         * The list the navigator adapter reads; setTagBeanList refills it in place, so the adapter
         * keeps the same reference.
         */
        private final List<TagBean> tags = new ArrayList<>();
        /**
         * Set by setCompBar; until then a tap on a title does nothing and getPosition returns 0.
         */
        private ViewPager pager;
        private IPagerSelectedListener pagerSelectedListener;
        private Map<String, String> module_data;
        private BaseActionBar actionBar;
        /**
         * Defaults that hold until setModuleData replaces them with the module's configured
         * colours.
         */
        private int normalColor = Color.parseColor("#666666");
        private int selectedColor = Color.parseColor("#FD5056");

        TabBar(Context context) {
            super(context);
            indicator = new MagicIndicator(context);
            navigator = new CommonNavigator(context);
            // Titles and the line take the colour fields when the navigator builds them, so
            // colours set later show only once the navigator rebuilds its views.
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tags.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                    title.setText(tags.get(index).getName());
                    title.setNormalColor(normalColor);
                    title.setSelectedColor(selectedColor);
                    // Each title captures its own index, so a tap turns the pager to that title's
                    // page.
                    title.setOnClickListener(v -> {
                        if (pager != null) pager.setCurrentItem(index);
                    });
                    return title;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator line = new LinePagerIndicator(context);
                    // MODE_MATCH_EDGE makes the line as wide as its title view.
                    line.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                    line.setColors(selectedColor);
                    return line;
                }
            });
            indicator.setNavigator(navigator);
            setBackgroundColor(Color.WHITE);
            // The indicator fills the bar; changeCompBarBg can replace the white background.
            addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        @Override
        public CompColumnBarBaseOfTabLayout initNavigatorData(Context cxt, String column_id, IColumnNavigatorListener listener) {
            // Passes an empty purview, which the four-argument form does not use.
            return initNavigatorData(cxt, column_id, "", listener);
        }

        /** The navigation is the tabs the bar was given (this bar loads none of its own). */
        @Override
        public CompColumnBarBaseOfTabLayout initNavigatorData(Context cxt, String column_id, String purview, IColumnNavigatorListener listener) {
            // An empty bar reports error. Otherwise the listener gets a NavBean holding a new list
            // of the current tags, so later changes to tags do not reach it.
            if (tags.isEmpty()) {
                listener.error();
            } else {
                NavBean nav = new NavBean();
                nav.setTags(new ArrayList<>(tags));
                listener.success(nav, column_id);
            }
            return this;
        }

        @Override
        public void updateViewPager(boolean isUpdatePermission) {
            // isUpdatePermission is not used; the titles are rebuilt from the current tags.
            navigator.notifyDataSetChanged();
        }

        @Override
        public void setCompBar(ViewPager vPager, final ViewPager.OnPageChangeListener pageChangeListener) {
            pager = vPager;
            // ViewPagerHelper forwards the pager's scrolls and selections to the indicator, which
            // moves the line.
            ViewPagerHelper.bind(indicator, vPager);
            vPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The outside listener goes first, then the pager-selected listener; each runs
                    // only if set, and both get the new position.
                    if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
                    if (pagerSelectedListener != null) pagerSelectedListener.setOnPagerSelectListener(position);
                }
            });
        }

        @Override
        public int getPosition() {
            return pager == null ? 0 : pager.getCurrentItem();
        }

        @Override
        public CommonNavigator getCommonNavigator() {
            return navigator;
        }

        @Override
        public MagicIndicator getTabLayout() {
            return indicator;
        }

        @Override
        public void setModuleData(Map<String, String> module_data) {
            this.module_data = module_data;
            // Both colours come from attrs keys in the module data; the selected colour falls back
            // to the app-wide colorScheme, and then to #FD5056.
            normalColor = ConfigureUtils.getMultiColor(module_data, "attrs/column_normal_color", "#666666");
            selectedColor = ConfigureUtils.getMultiColor(module_data, "attrs/column_selected_color",
                    ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#FD5056"));
        }

        @Override
        public void setTagBeanList(List<TagBean> list) {
            // Clears, then copies, so a null list empties the bar, and later changes to the
            // caller's list do not affect it.
            tags.clear();
            if (list != null) tags.addAll(list);
            navigator.notifyDataSetChanged();
        }

        // the bar has no column sort panel
        @Override
        public void closeColumnSort() {
        }

        @Override
        public void initColumnSortLayout(RelativeLayout rl_page) {
        }

        @Override
        public void openColumnSort(boolean isFirst, int channelPosition) {
        }

        @Override
        public void updateTitleText(String text) {
            // Only a HogeActionBar has its title set; any other action bar, or null, is left
            // alone.
            if (actionBar instanceof com.zenbefen.android.factory.actionbar.HogeActionBar) {
                ((com.zenbefen.android.factory.actionbar.HogeActionBar) actionBar).setTitle(text);
            }
        }

        @Override
        public void updateTitleText(String text, String color) {
            // color is not used; only the text changes.
            updateTitleText(text);
        }

        @Override
        public void changeCompBarBg(boolean isFirst, String startColor, int width, int listSize) {
            // The module's column_bg colour wins, and startColor is only its fallback; width and
            // listSize are not used.
            setBackgroundColor(ConfigureUtils.getMultiColor(module_data, "attrs/column_bg", startColor));
        }

        @Override
        public void resetNavTitleColorWithPosition(int selectedPosition, int width, ArrayList<Integer> rectLocationList, boolean isForward) {
            // Moves the title colours to the selected position without turning the pager.
            navigator.onPageSelected(selectedPosition);
        }

        @Override
        public void resetCompBarBgWithPosition(int selectedPosition, int width, ArrayList<Integer> rectLocationList) {
        }

        @Override
        public void setPagerSelectedListener(IPagerSelectedListener listener) {
            pagerSelectedListener = listener;
        }

        @Override
        public void setTabSortListener(TabSortBaseViewNew.ITabSort listener) {
        }

        @Override
        public void initTabSortView() {
        }

        @Override
        public void refreshSortLogo() {
        }

        @Override
        public void setFadeView(boolean ifShow, boolean ifAnim) {
        }

        @Override
        public int getColumnBarHeight() {
            // 40 dp in pixels; the outer view uses it as the height of the bar's row.
            return Util.toDip(40);
        }

        @Override
        public int getColumnBottomPadding() {
            return 0;
        }

        @Override
        public boolean getTabSortVibility() {
            return false;
        }

        @Override
        public void setColumnSortParams(List<TagBean> sel, List<TagBean> unsel, int page, FinalDb fdb) {
        }

        @Override
        public void setActionBar(BaseActionBar mActionBar) {
            actionBar = mActionBar;
        }

        @Override
        public boolean isOutLinkTag() {
            return false;
        }
    }
}
