/*
 * Builds on MainWhiteFragment, replacing its title bar with a collapsing app bar and a header mask
 * coloured with topColor at the alpha set by applyHeaderAlpha. bindViews places the content below
 * the status bar plus 44dp and sizes the header and mask to the status bar plus 84.5dp.
 * setupTitleBar sets topColor before the superclass setup runs. Collapse state is passed to a
 * MainJingMenFragment parent to toggle touch interception, and visibility changes and refresh
 * events reset the title style or header alpha.
 */
package com.dravator.basic.main.fragment;

import app.channel.StatusBarUtils;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.dravator.basic.common.utils.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.jdsjlzx.recyclerview.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.main.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainCollapseFragment")
public class MainCollapseFragment extends MainWhiteFragment {

    public ImageView headerMaskView;
    /**
     * Theme colour, or white when SiteConfigHelper.isVariant24() is true. It is set in
     * setupTitleBar and used for the header and mask backgrounds.
     */
    public int topColor;
    public AppBarLayout appBar;

    @Override
    public boolean usesTitleBar() {
        return false;
    }

    @Override
    public void initAppBar() {
        super.initAppBar();
        appBar = rootView.findViewById(R.id.app_bar);
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The parent intercepts touches only while the bar is fully collapsed; any other
                // parent type is ignored.
                if (getParentFragment() instanceof MainJingMenFragment) {
                    ((MainJingMenFragment) (getParentFragment())).setShouldInterceptTouchEvent(state == State.COLLAPSED);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_collapse;
    }

    @Override
    public void onUserVisibleChanged(boolean isVisibleToUser) {
        // When visible and neither refreshing nor loading more, the white style is applied unless
        // titleAlpha is already 0; in every other case the default style is applied unless it is
        // already 1.
        if (isVisibleToUser && !isRefreshing && !isLoadingMore) {
            if (titleAlpha != 0) {
                applyWhiteTitleStyle();
            }
        } else {
            if (titleAlpha != 1) {
                applyDefaultTitleStyle();
            }
        }
    }

    @Override
    public void onScrollOffset(float alpha) {

    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        View viewCoordinatorlayout = view.findViewById(R.id.view_coordinatorlayout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewCoordinatorlayout.getLayoutParams();
        // Example: a 63px status bar plus 44dp at density 3 (132px) gives a 195px top margin.
        layoutParams.setMargins(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44), 0, 0);
        viewCoordinatorlayout.setLayoutParams(layoutParams);
        layoutParams = (FrameLayout.LayoutParams) headerLayout.getLayoutParams();
        // Example: 84.5dp at density 2 is 169px, added to the status bar height.
        layoutParams.height = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(84.5f);
        headerLayout.setLayoutParams(layoutParams);
        headerMaskView = rootView.findViewById(R.id.title_bar_mask);
        ((FrameLayout.LayoutParams) headerMaskView.getLayoutParams()).height = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(84.5f);
        headerMaskView.setLayoutParams(headerMaskView.getLayoutParams());
        ImageLoadUtils.loadImage(headerMaskView, "icon_main_title_bar_mask.png");
        titleBar.setTopHeight(0);
        titleBar.setShowFlCustomContainer(false);
        CollapsingToolbarLayout tb = rootView.findViewById(R.id.ctl);
        AppBarLayout.LayoutParams collapsingParams = (AppBarLayout.LayoutParams) tb.getLayoutParams();
        // No scroll flags keep the collapsing layout from scrolling with the content.
        collapsingParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        tb.setLayoutParams(collapsingParams);
    }

    @Override
    public void applyHeaderAlpha(float barAlpha) {
        // Flooring makes the mask either clear or opaque: 0.7 becomes 0, while 1.0 stays 1.
        barAlpha = (float) Math.floor(barAlpha);
        this.titleAlpha = barAlpha;
        headerMaskView.setBackgroundColor(ColorUtils.setAlphaComponent(topColor, barAlpha));
    }

    @Override
    public void setupTitleBar() {
        // Both values are set before super.setupTitleBar() so the superclass setup sees them.
        isTransparentBar = true;
        topColor = AppThemeInstance.getInstance().getThemeColorValue();
        if (SiteConfigHelper.isVariant24()) {
            topColor = Color.WHITE;
        }
        super.setupTitleBar();
        headerLayout.setBackgroundColor(topColor);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        // Only a loaded, resumed, visible fragment showing its default page resets the mask.
        if (!dataLoaded || !isResumed() || !isVisible() || !getUserVisibleHint() || viewPager.getCurrentItem() != defaultPageIndex) {
            return;
        }
        // Alpha 0 leaves the mask fully transparent.
        applyHeaderAlpha(0);
    }

    @Override
    public void setStatusMode(boolean blackMode) {
        // blackMode is not read; variant 24 leaves the status bar mode unchanged.
        if (!SiteConfigHelper.isVariant24()) {
            StatusBarUtils.setDarkMode(activity);
        }
    }

    @Override
    public void showLoading() {
        // The loading view is skipped when footIndex is 0.
        if (footIndex != 0)
            super.showLoading();
    }
}
