/*
 * Inflates a layout holding a tab container and a ViewPager, puts a CompColumnBarBase into the
 * container, and keeps the two in step both ways. Pager scrolls and selections reach the bar
 * through this class's OnPageChangeListener methods, and the bar's page-select callback sets the
 * pager's item. setViews supplies the pages as plain views through MyPagerAdapter. enableTabBar
 * hides the bar and moves the pager up to the top.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.adapter.MyPagerAdapter;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pages under a tab bar (CompColumnBarBase): the layout given holds the bar's place
 * (tag_pager_tab_layout) and the pager (tag_pager_viewpager); swiping the pager moves the bar and a
 * tapped tab turns the pager.
 */
public class SimplePagerView extends FrameLayout implements ViewPager.OnPageChangeListener {
    protected Context mContext;
    protected Map<String, String> module_data;
    protected HogeActionBar actionBar;
    protected View tabPagerView;
    protected ViewGroup tabLayout;
    protected ViewPager viewPager;
    protected CompColumnBarBase mCompColumnBarBase;
    protected List<View> views = new ArrayList<>();
    /** The room over the lists that the tab bar takes. */
    protected int listTopMargin;
    protected boolean isShowColumn = true;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    public SimplePagerView(Context context, AttributeSet attrs) {
        // The XML constructor does not use attrs; it takes the default layout with no module data
        // and no action bar.
        this(context, R.layout.default_tag_pager_layout, null, null);
    }

    public SimplePagerView(Context context, int layoutId, Map<String, String> module_data, HogeActionBar actionBar) {
        super(context);
        mContext = context;
        this.module_data = module_data;
        this.actionBar = actionBar;
        // Inflated against this view so that its layout params are made, but attached by the
        // explicit addView.
        tabPagerView = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(tabPagerView);
        tabLayout = tabPagerView.findViewById(R.id.tag_pager_tab_layout);
        viewPager = tabPagerView.findViewById(R.id.tag_pager_viewpager);
        mCompColumnBarBase = new CompColumnBarBase(context);
        mCompColumnBarBase.setModuleData(module_data);
        mCompColumnBarBase.setActionBar(actionBar);
        // The bar's height sets both the container's row and listTopMargin, so lists can start
        // below the bar.
        tabLayout.addView(mCompColumnBarBase, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCompColumnBarBase.getColumnBarHeight()));
        listTopMargin = mCompColumnBarBase.getColumnBarHeight();
        viewPager.addOnPageChangeListener(this);
        mCompColumnBarBase.setPageSelectListener(position -> viewPager.setCurrentItem(position));
    }

    /** Shows or hides the tab bar (the pages then start at the top). */
    public void enableTabBar(boolean enable) {
        isShowColumn = enable;
        tabLayout.setVisibility(enable ? VISIBLE : GONE);
        // The cast needs the layout's pager to sit in a RelativeLayout; any other parent makes
        // this line throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        lp.topMargin = enable ? mCompColumnBarBase.getColumnBarHeight() : 0;
        viewPager.setLayoutParams(lp);
    }

    public void setViews(List<View> views) {
        this.views = views;
        viewPager.setAdapter(new MyPagerAdapter(views));
    }

    public CompColumnBarBase getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCompColumnBarBase.move(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        mCompColumnBarBase.updatePosition(position, true);
        // Sets the pager only when its item differs, so a selection coming from the pager itself
        // does not set it again.
        if (viewPager.getCurrentItem() != position) viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
