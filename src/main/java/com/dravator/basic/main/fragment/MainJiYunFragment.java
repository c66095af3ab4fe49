/*
 * Makes the white-style home fragment fade its title bar in the theme colour and switch pages
 * between full-screen and padded layouts. setupTitleBar reads the theme colour and caches the bar
 * views that the style methods recolour, so it must run before them. onPageChanged marks a channel
 * with index 0 or alias "ai" as full screen. updateContentPadding stores that flag, and
 * updateTitleStyle keeps the white style while it is set.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.channel.StatusBarUtils;

/**
 * 吉云 - 白色系导航
 */
@Route(path = "/main/MainJiYunFragment")
public class MainJiYunFragment extends MainWhiteFragment {
    /**
     * Null until setupTitleBar copies them from titleBar.
     */
    public ImageView searchIcon;
    public LinearLayout searchContainer;
    public TextView searchHint;
    public ImageView rightIcon;

    public int themeColor;
    /**
     * While true, updateTitleStyle takes the white branch whatever the requested style or the
     * pause and detach state.
     */
    public boolean fullScreen;

    @Override
    public void setCurrentPageSafely(int position) {
        super.setCurrentPageSafely(position);
        if (channelBeans != null && !channelBeans.isEmpty() && channelBeans.get(position).getIndex() == 0) {
            removeIndicatorConstraintLater();
        }
    }

    @Override
    public void updateTitleStyle(boolean white) {
        // && binds tighter than ||, so this is (white && !isPaused && !isDetached) || fullScreen.
        if (white && !isPaused && !isDetached || fullScreen) {
            // Repainting is skipped when titleAlpha is 0 for the white style, or 1 for the default
            // style below.
            if (titleAlpha == 0) {
                return;
            }
            applyWhiteTitleStyle();
        } else {
            if (titleAlpha == 1) {
                return;
            }
            applyDefaultTitleStyle();
        }
    }

    @Override
    public void onScrollOffset(float offset) {

    }

    @Override
    public void setTitleAlpha(float alpha) {
        // Opacity reaches full after a quarter of the range: 0.1 gives 0.4, 0.25 gives 1.0, and
        // anything higher is clamped to 1.
        titleAlpha = alpha <= 0.25 ? alpha * 4 : 1;
        titleBar.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, titleAlpha));
    }

    @Override
    public String getHeaderTag() {
        return "JSH_header";
    }


    @Override
    public void applyDefaultTitleStyle() {
        super.applyDefaultTitleStyle();
        rightIcon.setColorFilter(Color.WHITE);
    }

    @Override
    public void applyWhiteTitleStyle() {
        super.applyWhiteTitleStyle();
        rightIcon.setColorFilter(Color.WHITE);
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        searchHint.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
        searchIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.white_p40));
        searchIcon.setImageResource(R.mipmap.ic_yiwu_search_white);
    }

    public final void updateContentPadding(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Full screen drops the top padding so pages draw under the bar. Otherwise the padding
        // equals the bar's height, and turning clip-to-padding off lets scrolled content still
        // show in that strip.
        if (fullScreen) {
            viewPager.setPadding(0, 0, 0, 0);
        } else {
            viewPager.setPadding(0, titleBar.getHeight(), 0, 0);
        }
        viewPager.setClipToPadding(false);
    }

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
        if (channelBeans != null && !channelBeans.isEmpty()) {
            ChannelBean channelBean = channelBeans.get(position);
            updateContentPadding(channelBean.getIndex() == 0 || TextUtils.equals(channelBean.getAlias(), "ai"));
        }
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void setupTitleBar() {
        viewInitialized = true;

        // Read here, before setTitleAlpha first colours the bar with it.
        themeColor = AppThemeInstance.getInstance().getThemeColorValue();

        titleBar.bindNavigation(appTheme, footIndex, this::onNavItemClick);
        titleBar.titleLayout.setPadding(DensityUtils.dip2px(hostContext, 11.0F), titleBar.titleLayout.getPaddingTop(), 0, titleBar.titleLayout.getPaddingBottom());

        // Cleared so that the colour setTitleAlpha puts on titleBar itself shows through.
        titleBar.searchContainer.setBackgroundColor(Color.TRANSPARENT);
        titleBar.titleBackground.setBackgroundColor(Color.TRANSPARENT);

        searchContainer = titleBar.searchContainer;
        searchIcon = titleBar.searchIcon;
        searchHint = titleBar.searchNavTopMiddle;
        rightIcon = titleBar.rightIcon;
        applyWhiteTitleStyle();
    }

    @Override
    public void setStatusMode(boolean success) {
        // The flag is ignored; the status bar is set to dark mode on every call.
        StatusBarUtils.setDarkMode(activity);
    }
}
