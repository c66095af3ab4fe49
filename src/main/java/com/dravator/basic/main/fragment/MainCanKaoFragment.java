/*
 * Shows channel pages under a title bar that switches between a transparent style over a header
 * image and an opaque themed style. The transparent style is used while the current page is the
 * channel with alias "cankaodygz". That channel's position is found after each channel list is
 * applied and kept in cankaoIndex. selectPageAt, the page-change listener and title clicks each
 * call updateNavStyle with whether the page matches. updateNavStyle tracks the current style in
 * barAlpha, rebuilds the indicator (whose adapter picks colours from the current page) and resets
 * the status bar mode. setupTitleBar must run first, because it binds the title bar views those
 * calls use.
 */
package com.dravator.basic.main.fragment;

import app.channel.NewsJumpHelper;
import app.channel.StatusBarUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.ColorUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.ConfigManager;
import com.dravator.basic.common.utils.WxMiniProgramUtils;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.ResUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.TopNavFont;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import dialog.NewspaperDialog;

import java.util.List;

import user.UserManager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@Route(path = "/main/MainCanKaoFragment")
public class MainCanKaoFragment extends MainFragment {

    /**
     * -1 means no channel has the alias; a pager position is never negative, so every comparison
     * with it stays false.
     */
    public int cankaoIndex = -1;
    public ImageView newspaperEntry;
    public ImageView officialAccountIcon;
    /**
     * Acts as the style flag: 1 is opaque, 0 is transparent. updateNavStyle and setStatusMode
     * compare it exactly, so it is only ever set through setBarAlpha with these two values.
     */
    public float barAlpha = 1f;
    public LinearLayout searchLayout;
    public ImageView searchIcon;
    public TextView searchText;
    public ImageView searchActionIcon;
    /**
     * Base colour of the title bar; setBarAlpha replaces only its alpha.
     */
    public int defaultBarColor;
    public ImageView headerImage;
    public String headerImageName;
    /**
     * These three colours are rewritten by the adapter each time it builds a view. When no branch
     * assigns them (indicator tag is null), the values from the previous build are reused.
     */
    public int indicatorColor;
    public int normalColor;
    public int selectedColor;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_cankao;
    }

    @Override
    public void applyChannelList(List<ChannelBean> channelList) {
        super.applyChannelList(channelList);
        // Posting defers the block to the pager's message queue, so the current item is read after
        // work already queued on the UI thread.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // The header image is made visible and loaded only the first time a list is
                // applied; later lists skip this.
                if (headerImage.getVisibility() == View.GONE) {
                    headerImage.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadImage(headerImage, headerImageName);
                }
                // The first matching alias wins. If no channel matches, cankaoIndex is left at -1.
                cankaoIndex = -1;
                for (int i = 0, size = channelList.size(); i < size; i++) {
                    if (TextUtils.equals(channelList.get(i).getAlias(), "cankaodygz")) {
                        cankaoIndex = i;
                        break;
                    }
                }
                // Example: alias found at position 2 while the pager shows position 2 gives the
                // transparent style; any other current item gives the opaque one.
                updateNavStyle(cankaoIndex == viewPager.getCurrentItem());
            }
        });
    }

    @Override
    public void selectPageAt(int position) {
        super.selectPageAt(position);
        // The same check runs in navStylePageChangeListener. A repeated call for the same style
        // returns early in updateNavStyle.
        updateNavStyle(cankaoIndex == position);
    }

    /**
     * Calls notifyDataSetChanged so the navigator asks the adapter for fresh title views and
     * indicator, which recompute their colours for the current page. It does nothing if the
     * indicator or its navigator is absent, and it is posted so it runs after the current UI work.
     */
    public final void updateIndicator() {
        if (magicIndicator == null) {
            return;
        }
        if (magicIndicator.getNavigator() == null) {
            return;
        }
        CommonNavigator navigator = (CommonNavigator) magicIndicator.getNavigator();
        navigator.post(new Runnable() {
            @Override
            public void run() {
                navigator.notifyDataSetChanged();
            }
        });
    }

    public final void showFirstTip() {
        // This runs one second after setupTitleBar, so the fragment may be detached or destroyed
        // by then; onDestroy nulls the icon, which also stops it here.
        if (officialAccountIcon == null || !isAdded() || activity == null || activity.isFinishing()) {
            return;
        }
        View view = officialAccountIcon;
        showNewspaperDialog(view);
        // The flag is stored only after the dialog is shown, so setupTitleBar schedules the tip
        // again until it has actually appeared once.
        SpUtils.putBoolean(hostContext, "ckxxIsFirst2", true);
    }

    public final void onNewspaperClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Not logged in opens login; logged in with a bound phone opens the newspaper web page;
        // logged in without a bound phone routes to phone binding.
        if (!UserManager.getInstance().isLogin()) {
            NewsJumpHelper.openLogin(activity);
        } else {
            if (UserManager.getInstance().isBindPhone()) {
                NewsJumpHelper.openUrl(hostContext,
                        "https://h5.example/statics/cankao-newspaper-h5/index.html#/?showStatusBar=0&hideTopView=1");
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation();
            }
        }

    }

    public final void showNewspaperDialog(View v) {
        // The dialog receives a bitmap snapshot of the passed view, here the left title icon,
        // rather than the view itself.
        Bitmap viewBitmap = ImageUtils.view2Bitmap(v);
        NewspaperDialog dialog = new NewspaperDialog();
        dialog.setBitmap(viewBitmap);
        dialog.show(getChildFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes a still-pending showFirstTip return at its null check.
        officialAccountIcon = null;
    }

    @Override
    public void setupViewPager() {
        super.setupViewPager();
        // This listener adds to the selectPageAt path; when both fire for one page change, the
        // second updateNavStyle call hits the barAlpha early return.
        viewPager.addOnPageChangeListener(navStylePageChangeListener);
    }

    @Override
    public void setupTitleBar() {
        headerImage = rootView.findViewById(R.id.ck_iv_main_header);
        // The title bar's left and right icons, shadow and search views read below come from this
        // title bar.
        titleBar.bindNavigation(appTheme, footIndex, this::onNavItemClick);
        defaultBarColor = ContextCompat.getColor(hostContext, R.color.color_bg_ff_1d1d1e);
        // Applies the field's starting value of 1, so the bar starts opaque until updateNavStyle
        // picks a style.
        setBarAlpha(barAlpha);
        officialAccountIcon = titleBar.leftIcon;
        newspaperEntry = titleBar.rightIcon;
        newspaperEntry.setVisibility(View.VISIBLE);
        titleBar.shadowView.setVisibility(View.VISIBLE);
        searchLayout = titleBar.searchContainer;
        searchIcon = titleBar.searchIcon;
        searchText = titleBar.searchNavTopMiddle;
        searchActionIcon = titleBar.searchActionIcon;
        headerImageName = "icon_main_header.png";
        officialAccountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WxMiniProgramUtils.launchMiniProgram(AppContextHolder.getContext(), "YOUR_MINI_PROGRAM_ID", "");
            }
        });
        // The tip is scheduled only while the "ckxxIsFirst2" flag is unset; showFirstTip sets it.
        if (!SpUtils.getBoolean(hostContext, "ckxxIsFirst2")) {
            officialAccountIcon.postDelayed(() -> showFirstTip(), 1000);
        }
        newspaperEntry.setOnClickListener(v -> onNewspaperClick(v));

        // The cast assumes the icon sits in a RelativeLayout; the entry is made 42dp wide and as
        // tall as its parent.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newspaperEntry.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = SizeUtils.dp2px(42);
        newspaperEntry.setLayoutParams(layoutParams);
        // The drawable is looked up by resource name, and its type decides how Glide loads it
        // below.
        Drawable drawableByName = ResUtils.getDrawableByName(hostContext, "icon_ckxx_newspaper");
        //首页存在gif图片
        if (drawableByName instanceof GifDrawable) {
            Glide.with(hostContext).asGif().load(drawableByName).into(newspaperEntry);
        } else {
            Glide.with(hostContext).load(drawableByName).into(newspaperEntry);
        }
    }

    public final ViewPager.OnPageChangeListener navStylePageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Uses the pager's current item rather than position; both refer to the newly selected
            // page.
            int currentPage = viewPager.getCurrentItem();
            updateNavStyle(currentPage == cankaoIndex);
        }
    };

    /**
     * Transparent: hides the shadow, clears the bar, turns icons and search white and reloads the
     * header image. Opaque, festive mode: runs the transparent path, replaces the header with
     * status_bar_bg and shows the shadow again. Opaque otherwise: restores the themed bar, search
     * and icon colours. Each path that changes style ends by rebuilding the indicator and setting
     * the status bar; the early returns skip both.
     */
    private void updateNavStyle(boolean isTransparent) {
        if (isTransparent) {
            titleBar.shadowView.setVisibility(View.GONE);
            // Already transparent: indicator and status bar are left as they are.
            if (barAlpha == 0) {
                return;
            }
            setBarAlpha(0);
            officialAccountIcon.setColorFilter(Color.WHITE);
            searchLayout.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            searchText.setTextColor(ContextCompat.getColor(hostContext, R.color.white_p60));
            searchIcon.setImageResource(R.mipmap.main_icon_search_white);
            searchActionIcon.setColorFilter(Color.WHITE);
            ImageLoadUtils.loadImage(headerImage, headerImageName);
        } else {
            boolean festiveMode = AppThemeInstance.getInstance().isFestiveMode();
            if (festiveMode) {
                // Festive mode: the recursive call applies or keeps the transparent look, but this
                // branch continues, showing the shadow and rebuilding the indicator.
                updateNavStyle(true);
                headerImage.setImageResource(R.drawable.status_bar_bg);
            } else {
                // Already opaque: nothing is recoloured, the indicator is not rebuilt and the
                // status bar is not reset.
                if (barAlpha == 1) {
                    return;
                }
                setBarAlpha(1);
                // The theme's top-nav colours are used only outside dark mode; a logged-in state
                // uses a fixed search background instead.
                TopNavFont topNav = AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav();
                boolean userLoggedIn = AppThemeInstance.getInstance().isUserLoggedIn();
                if (userLoggedIn) {
                    searchLayout.setBackgroundResource(R.drawable.shape_nav_top_search_bg_solemn);
                } else {
                    Drawable drawable = ResUtils.getDrawable(hostContext, R.drawable.shape_nav_top_search_bg_corner30);
                    // The rounded background is tinted with a fixed grey in dark mode, otherwise
                    // with the theme's search background colour parsed from its string.
                    DrawableCompat.setTint(drawable, ConfigManager.getInstance().isDarkMode() ? getResources().getColor(R.color.color_2a2a2c) : ResUtils.parseColor(topNav.getSearchBgColor()));
                    searchLayout.setBackground(drawable);
                }
                int searchColor = ConfigManager.getInstance().isDarkMode() ? getResources().getColor(R.color.color_99) : ResUtils.parseColor(topNav.getSearchFontColor());
                searchText.setTextColor(searchColor);
                searchIcon.setImageResource(R.mipmap.main_icon_search);
                searchActionIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.color_theme_red));
                // A fully transparent filter colour undoes the white tint set in the transparent
                // branch.
                officialAccountIcon.setColorFilter(Color.TRANSPARENT);
            }
            titleBar.shadowView.setVisibility(View.VISIBLE);
        }
        // Rebuilding the indicator makes the adapter pick colours for the new style; the status
        // bar then follows barAlpha.
        updateIndicator();
        setStatusMode();
    }

    /**
     * Stores the alpha first, so later style checks see it, then repaints the bar in
     * defaultBarColor at that alpha.
     */
    private void setBarAlpha(float alpha) {
        barAlpha = alpha;
        titleBar.setBackgroundColor(ColorUtils.setAlphaComponent(defaultBarColor, barAlpha));
    }

    public void setStatusMode() {
        if (activity == null) {
            return;
        }
        // A transparent bar always gets the dark status bar mode; an opaque bar follows the app's
        // dark mode setting.
        if (barAlpha == 0) {
            StatusBarUtils.setDarkMode(activity);
        } else {
            if (ConfigManager.getInstance().isDarkMode()) {
                StatusBarUtils.setDarkMode(activity);
            } else {
                StatusBarUtils.setLightMode(activity);
            }
        }
    }

    /**
     * Colours are chosen when each view is built, so they change only when updateIndicator
     * triggers a rebuild.
     */
    @Override
    public CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return channelNames.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With a single channel no indicator line is drawn.
                if (channelNames.size() == 1) {
                    return null;
                }
                LinePagerIndicator indicator = new CustomLinePageIndicator(context);
                // White on the matching page or in festive mode. Otherwise the colour depends on
                // the Boolean tag on magicIndicator and on whether the user is logged in.
                if (viewPager.getCurrentItem() == cankaoIndex || AppThemeInstance.getInstance().isFestiveMode()) {
                    indicatorColor = Color.WHITE;
                } else {
                    //当tag true是白色背景
                    if (magicIndicator != null && magicIndicator.getTag() != null) {
                        boolean navBarWhite = (boolean) magicIndicator.getTag();
                        if (navBarWhite) {
                            // Logged in uses black on a white bar. Logged out uses the theme
                            // colour if the theme counts as a white theme, else white.
                            if (AppThemeInstance.getInstance().isUserLoggedIn()) {
                                indicatorColor = getResources().getColor(R.color.black);
                            } else {
                                indicatorColor =
                                        AppThemeInstance.getInstance().isWhiteThemeColor() ? AppThemeInstance.getInstance()
                                                .getThemeColorValue() : Color.WHITE;
                            }
                        } else {
                            if (AppThemeInstance.getInstance().isUserLoggedIn()) {
                                indicatorColor = getResources().getColor(R.color.white);
                            } else {
                                indicatorColor =
                                        AppThemeInstance.getInstance().isWhiteThemeColor() ? AppThemeInstance.getInstance()
                                                .getThemeColorValue() : Color.WHITE;
                            }
                        }
                    }
                }
                indicator.setColors(indicatorColor);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MainChannelTitleView titleView = new MainChannelTitleView(context);
                // The same page or festive check as the indicator gives white titles, with
                // unselected ones at the lighter white_p80.
                if (viewPager.getCurrentItem() == cankaoIndex || AppThemeInstance.getInstance().isFestiveMode()) {
                    normalColor = ContextCompat.getColor(context, R.color.white_p80);
                    selectedColor = ContextCompat.getColor(context, R.color.white);
                } else {
                    //当tag true是白色背景
                    if (magicIndicator != null && magicIndicator.getTag() != null) {
                        boolean navBarWhite = (boolean) magicIndicator.getTag();
                        if (navBarWhite) {
                            //顶部导航栏按钮颜色
                            if (ConfigManager.getInstance().isDarkMode()) {
                                normalColor = getResources().getColor(R.color.color_99);
                                selectedColor = getResources().getColor(R.color.color_dd);
                            } else {
                                normalColor = ResUtils.parseColor(appTheme.getStyle().getChannelNav().getDefaultColor());
                                selectedColor = Color.BLACK;
                            }
                        } else {
                            String bottomToolColor;
                            if (AppThemeInstance.getInstance().isUserLoggedIn()) {
                                bottomToolColor = "#474747";
                            } else {
                                // Enum.valueOf throws IllegalArgumentException when the foot tool
                                // type names no ToolType constant. The rft and wemedia tool types
                                // take their own tab default colour; any other type uses the
                                // top-nav default.
                                if (AppTheme.ToolType.rft == AppTheme.ToolType.valueOf(footBean.getToolType())) {
                                    bottomToolColor = appTheme.getStyle().getRft().getTabDefaultColor();
                                } else if (AppTheme.ToolType.wemedia == AppTheme.ToolType.valueOf(footBean.getToolType())) {
                                    bottomToolColor = appTheme.getStyle().getWemedia().getTabDefaultColor();
                                } else {
                                    bottomToolColor = appTheme.getStyle().getTopNav().getDefaultColor();
                                }
                            }
                            if (AppThemeInstance.getInstance().isUserLoggedIn()) {
                                normalColor = getResources().getColor(R.color.white);
                                selectedColor = getResources().getColor(R.color.white);
                            } else {
                                normalColor =
                                        ConfigManager.getInstance().isDarkMode() ? getResources().getColor(R.color.color_99) : ResUtils
                                                .parseColor(bottomToolColor);
                                // Trace: dark mode gives color_dd; otherwise a white theme gives
                                // the theme colour value, and any other theme gives white.
                                selectedColor =
                                        ConfigManager.getInstance().isDarkMode() ? getResources().getColor(R.color.color_dd) : AppThemeInstance.getInstance()
                                                .isWhiteThemeColor() ? AppThemeInstance.getInstance().getThemeColorValue() : Color.WHITE;
                            }
                        }
                    }
                }
                titleView.setNormalColor(normalColor);
                titleView.setSelectedColor(selectedColor);
                titleView.setText(channelNames.get(index));
                titleView.setNeedBold(true);
                // The index is captured per title, so each click targets its own page.
                titleView.setOnClickListener(v -> onItemSelected(index, v));
                return titleView;
            }

            private void onItemSelected(int index, View v) {
                // Jumps without animation. The page-change listener may also call updateNavStyle;
                // the repeated call returns early.
                viewPager.setCurrentItem(index, false);
                updateNavStyle(index == cankaoIndex);
            }
        };
    }
}
