/*
 * Gives the white-style home fragment title-bar icons that fade from white back to their own
 * colours. Its search box swaps between a white look and colours taken from the top-nav theme
 * config or from night mode. setupTitleBar binds the bar, caches its views and applies the white
 * look, so it must run before the style, tint and login methods, which dereference those views.
 * The user icon is tinted only while logged out, and logging in clears its tint.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.common.utils.ConfigManager;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.response.config.TopNavFont;
import com.dravator.basic.main.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import androidx.core.graphics.drawable.DrawableCompat;

import user.UserManager;

@Route(path = "/main/MainJiaXiuFragment")
public class MainJiaXiuFragment extends MainWhiteFragment {
    public ImageView leftIcon;
    public ImageView userIcon;
    public ImageView searchIcon;
    public LinearLayout searchContainer;
    public TextView searchHint;
    public ImageView rightIcon;

    @Override
    public void updateIconColor(float fraction) {
        super.updateIconColor(fraction);
        // blendARGB moves from white at fraction 0 to fully transparent at 1; at 0.5 every channel
        // is 0x7F, a half-transparent grey. Under setColorFilter's SRC_ATOP mode a transparent
        // tint leaves the icon's own colours.
        int tintColor = androidx.core.graphics.ColorUtils.blendARGB(Color.WHITE, Color.TRANSPARENT, fraction);
        leftIcon.setColorFilter(tintColor);
        rightIcon.setColorFilter(tintColor);
        // Skipped when logged in, so the user icon keeps the transparent tint set by
        // onLoginChangedEvent.
        if (!UserManager.getInstance().isLogin()) {
            userIcon.setColorFilter(tintColor);
        }
    }

    @Override
    public void applyDefaultTitleStyle() {
        super.applyDefaultTitleStyle();
        // Transparent tints give the icons back their own colours, undoing the white tint.
        leftIcon.setColorFilter(Color.TRANSPARENT);
        rightIcon.setColorFilter(Color.TRANSPARENT);
        userIcon.setColorFilter(Color.TRANSPARENT);

        TopNavFont topNavFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav();
        // The search drawable is tinted with a fixed dark colour in night mode, and otherwise with
        // the search background colour from the top-nav config.
        Drawable searchDrawable = ColorUtils.getDrawable(hostContext, R.drawable.shape_nav_top_search_bg_corner30);
        //搜索框背景色
        DrawableCompat.setTint(searchDrawable, ConfigManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_2a2a2c) : ColorUtils.parseColor(topNavFont.getSearchBgColor()));
        searchContainer.setBackground(searchDrawable);
        //搜索框文字
        int textColor = ConfigManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_99) : ColorUtils.parseColor(topNavFont.getSearchFontColor());
        searchHint.setTextColor(textColor);
        //搜索框图标
        searchIcon.setImageResource(R.mipmap.main_icon_search);
    }

    @Override
    public void changeTitleStyle(boolean white) {
        super.changeTitleStyle(white);
        // The white branch matches the search-box part of applyWhiteTitleStyle. The other branch
        // repeats the search-box styling of applyDefaultTitleStyle, without the icon tints.
        if (white) {
            searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            searchHint.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
            searchIcon.setImageResource(R.mipmap.main_icon_search_white);
        } else {
            TopNavFont topNavFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav();
            Drawable searchDrawable = ColorUtils.getDrawable(hostContext, R.drawable.shape_nav_top_search_bg_corner30);
            //搜索框背景色
            DrawableCompat.setTint(searchDrawable, ConfigManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_2a2a2c) : ColorUtils.parseColor(topNavFont.getSearchBgColor()));
            searchContainer.setBackground(searchDrawable);
            //搜索框文字
            int textColor = ConfigManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_99) : ColorUtils.parseColor(topNavFont.getSearchFontColor());
            searchHint.setTextColor(textColor);
            //搜索框图标
            searchIcon.setImageResource(R.mipmap.main_icon_search);
        }
    }

    @Override
    public void applyWhiteTitleStyle() {
        super.applyWhiteTitleStyle();
        leftIcon.setColorFilter(Color.WHITE);
        rightIcon.setColorFilter(Color.WHITE);
        if (!UserManager.getInstance().isLogin()) {
            userIcon.setColorFilter(Color.WHITE);
        }
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
        searchHint.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
        searchIcon.setImageResource(R.mipmap.main_icon_search_white);
    }

    @Override
    public IPagerIndicator createIndicator() {
        // No indicator is returned for a single channel, or on the default page outside festive
        // mode.
        if (channelNames.size() == 1) {
            return null;
        }

        LinePagerIndicator indicator = new CustomLinePageIndicator(hostContext);
        if (viewPager.getCurrentItem() == defaultPageIndex && !AppThemeInstance.getInstance().isFestiveMode()) {
            return null;
        }
        // The colour is set only when the indicator view carries a tag. It is white in festive
        // mode, the theme colour when that theme colour is white-style, and plain white otherwise.
        // Without a tag the indicator keeps the colours it was created with.
        if (magicIndicator != null && magicIndicator.getTag() != null) {
            indicator.setColors(AppThemeInstance.getInstance().isFestiveMode() ? getResources().getColor(R.color.white) : AppThemeInstance.getInstance().isWhiteThemeColor() ? AppThemeInstance.getInstance().getThemeColorValue() : Color.WHITE);

        }
        return indicator;
    }

    @Override
    public void onLoginChangedEvent(LoginSuccessEvent loginSuccessEvent) {
        super.onLoginChangedEvent(loginSuccessEvent);
        // After logout the icon turns white only while titleAlpha is 0. After login its tint is
        // cleared to transparent.
        if (!UserManager.getInstance().isLogin()) {
            if (titleAlpha == 0) {
                userIcon.setColorFilter(Color.WHITE);
            }
        } else {
            userIcon.setColorFilter(Color.TRANSPARENT);
        }
    }

    @Override
    public void setupTitleBar() {
        titleBar.bindNavigation(appTheme, footIndex, this::onNavItemClick);
        leftIcon = titleBar.leftIcon;
        searchContainer = titleBar.searchContainer;
        searchIcon = titleBar.searchIcon;
        searchHint = titleBar.searchNavTopMiddle;
        userIcon = titleBar.userIcon;
        rightIcon = titleBar.rightIcon;
        // Must follow the assignments above, because the white style dereferences those fields.
        applyWhiteTitleStyle();
    }
}
