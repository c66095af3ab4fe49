package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.main.R;

import app.channel.StatusBarUtils;

/**
 * A column whose title bar is white over its default page: a transparent bar with white icons and
 * search box while that page (its header under the bar) shows, the site's own style once the bar
 * is opaque, on another page or when the default page scrolls its header away.
 */
public class MainWhiteFragment extends MainFragment {

    /** The bar's opacity: 0 for the white style over the header, 1 for the default style. */
    public float titleAlpha = -1;
    /** The page whose header lies under the white bar. */
    public int defaultPageIndex;
    public boolean isPaused;
    public boolean isDetached;
    /** Set once the title bar is set up; page changes restyle it from then on. */
    public boolean viewInitialized;
    /** The bar starts transparent over the default page. */
    public boolean isTransparentBar;
    /** A pull to refresh or a load of more runs on the page under the bar. */
    public boolean isRefreshing;
    public boolean isLoadingMore;
    /** The header row that a column without the standard bar paints instead (null in others). */
    public View headerLayout;

    /** The tag of the header view that the default page shows under the bar. */
    public String getHeaderTag() {
        return "header";
    }

    /** Whether the pages lie under the title bar. */
    public boolean isImmersive() {
        return true;
    }

    /** Whether the standard title bar takes the bar's opacity. */
    public boolean usesTitleBar() {
        return true;
    }

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        headerLayout = rootView.findViewById(R.id.header_layout);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAppBar();
        viewInitialized = true;
    }

    /** The column's app bar, once its views are bound. */
    public void initAppBar() {
    }

    @Override
    public void setupTitleBar() {
        super.setupTitleBar();
        if (isTransparentBar) {
            setTitleAlpha(0);
        }
    }

    /** The column came on screen (true) or left it. */
    public void onUserVisibleChanged(boolean isVisibleToUser) {
    }

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
        if (viewInitialized) {
            updateTitleStyle(position == defaultPageIndex);
        }
    }

    /** The white style over the default page's header, else the default style. */
    public void updateTitleStyle(boolean white) {
        if (white && !isPaused && !isDetached) {
            applyWhiteTitleStyle();
        } else {
            applyDefaultTitleStyle();
        }
    }

    public void applyWhiteTitleStyle() {
        setTitleAlpha(0);
        setStatusMode(false);
    }

    public void applyDefaultTitleStyle() {
        setTitleAlpha(1);
        setStatusMode(true);
    }

    /** The default page's header has scrolled by offset (0 at the top, 1 out of sight): the bar fades in. */
    public void onScrollOffset(float offset) {
        setTitleAlpha(offset);
        updateIconColor(titleAlpha);
        changeTitleStyle(titleAlpha < 1);
    }

    public void setTitleAlpha(float alpha) {
        applyHeaderAlpha(Math.max(0, Math.min(1, alpha)));
    }

    public void applyHeaderAlpha(float alpha) {
        titleAlpha = alpha;
        if (usesTitleBar()) {
            titleBar.setBackgroundColor(ColorUtils.setAlphaComponent(Color.WHITE, titleAlpha));
        }
    }

    /** The icons' tint from white (0) to their own colours (1); the column's icons are its own. */
    public void updateIconColor(float fraction) {
    }

    /** The status bar of the white (light icons) or default (dark icons) style. */
    public void changeTitleStyle(boolean white) {
        setStatusMode(!white);
    }

    /** Dark status bar icons over a light bar, light ones over the header. */
    public void setStatusMode(boolean lightBar) {
        if (activity == null) {
            return;
        }
        if (lightBar) {
            StatusBarUtils.setLightMode(activity);
        } else {
            StatusBarUtils.setDarkMode(activity);
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        isPaused = false;
        onUserVisibleChanged(true);
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        isPaused = true;
        onUserVisibleChanged(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isDetached = true;
    }
}
