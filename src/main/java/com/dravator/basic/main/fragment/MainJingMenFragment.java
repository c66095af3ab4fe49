/*
 * Runs a home page whose channel tabs sit in the title bar, reopens the page last chosen from a
 * stored preference, and shows a weather badge in the bar's right icon. setupViewPager requests
 * the channel list and passes it to handleChannelResult. applyChannelList removes the home_fuwu
 * and home_ai channels on the app-store channel, then selects the saved page. Page 1 gets a white
 * look: onPageChanged swaps the status-bar mode, user-icon tint, tab background and weather text
 * colour, and rebuilds the tab titles, whose colours getTitleView picks from the current page.
 * Weather is cached in currentWeather so later page changes re-render it without a request; a
 * hidden badge or missing data triggers a new request.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import api.WeatherService;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.HFWeatherParam;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.main.WeatherHFData;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.ChannelApi;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.ViewBitmapUtils;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CpnViewPager;
import com.dravator.basic.main.widget.MainChannelTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.channel.StatusBarUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import tracker.PageTracker;

@Route(path = "/main/MainJingMenFragment")
public class MainJingMenFragment extends MainFragment {

    /**
     * Page index saved under "selectFragmentType"; loadFragmentType and selectPage both reload it.
     */
    public int fragmentType = 0;

    /**
     * Last weather received; onPageChanged re-renders it instead of requesting again.
     */
    public WeatherHFData.NowBean currentWeather;
    /**
     * Taken lazily from titleBar.rightIcon on the first page change.
     */
    public ImageView weatherView;

    /**
     * Holds the weather request subscriptions; cleared in onDestroyView.
     */
    private final CompositeDisposable weatherDisposables = new CompositeDisposable();

    private int loadFragmentType() {
        // A stored value other than 1 passes through unchanged and becomes the page index in
        // applyChannelList. Only a value of 1 is reset, to 0, on the app-store channel.
        fragmentType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (fragmentType == 1) {
            // 应用商店渠道回到第1页
            if (AppThemeInstance.getInstance().isAndroidStoreChannel(requireContext())) {
                fragmentType = 0;
            }
        }
        return fragmentType;
    }

    /**
     * 加载数据后，只需要根据上次退出时，记住进入的是哪个fragment，选择到相应的页面
     */
    @Override
    public void applyChannelList(List<ChannelBean> channelBeans) {
        // 如果是应用商店渠道最终的数据中去掉 home_fuwu 服务和 home_ai AI的频道
        if (AppThemeInstance.getInstance().isAndroidStoreChannel(requireContext()) && channelBeans != null) {
            // Matches are collected first and removed afterwards, because removing from the list
            // inside the for-each would throw ConcurrentModificationException.
            List<ChannelBean> removeBeans = new ArrayList<>();
            for (ChannelBean bean : channelBeans) {
                if (bean.getAlias().equals("home_fuwu") || bean.getAlias().equals("home_ai")) {
                    removeBeans.add(bean);
                }
            }
            channelBeans.removeAll(removeBeans);
        }

        super.applyChannelList(channelBeans);

        int index = loadFragmentType();
        setCurrentPageSafely(index);
        // Refreshing the adapter rebuilds the title views, whose normal colour depends on the page
        // just selected. For a non-zero page the navigator is also told about the restored
        // selection.
        getNavigatorAdapter().notifyDataSetChanged();
        if (index != 0 && magicIndicator.getNavigator() != null) {
            magicIndicator.getNavigator().onPageSelected(index);
        }
    }

    @Override
    public void onPresenterReady() {
        super.onPresenterReady();
        PageTracker.INSTANCE.trackPage(getClass().getName());

        // 首次安装
        if (!SpUtils.getBoolean(requireContext(), "FIRST_INSTALL" + AppContextHolder.getVersionName(requireContext()))) {
            SpUtils.putBoolean(requireContext(), "FIRST_INSTALL" + AppContextHolder.getVersionName(requireContext()), true);
        }
    }

    /**
     * 获取天气icon
     */
    public final void loadWeatherIcon(final ImageView iconView) {
        String columnCode = AppFeatureConfig.getColumnCode();
        // Without a column code no request is made and the icon is left as it is.
        if (TextUtils.isEmpty(columnCode)) {
            return;
        }
        RetrofitManager
                .getInstance()
                .create(WeatherService.class)
                .getNowWeather(new HFWeatherParam(columnCode).getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherHFData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so onDestroyView can dispose a request still in flight.
                        weatherDisposables.add(d);
                    }

                    @Override
                    public void onNext(WeatherHFData weatherNowBean) {
                        if (weatherNowBean != null) {
                            iconView.setVisibility(View.VISIBLE);
                            currentWeather = weatherNowBean.getNow();
                            if (currentWeather != null) {
                                Bitmap weatherBitmap = getWeatherBitmap(iconView, currentWeather);
                                // Height is fixed at 36dp and width keeps the bitmap's aspect
                                // ratio. A 120 by 60 px bitmap at density 3 gives a height of 108
                                // px and a width of 216 px.
                                int targetHeight = SizeUtils.dp2px(36);
                                int targetWidth = weatherBitmap.getWidth() * targetHeight / weatherBitmap.getHeight();
                                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                                layoutParams.width = targetWidth;
                                layoutParams.height = targetHeight;
                                iconView.setLayoutParams(layoutParams);
                                iconView.setImageBitmap(weatherBitmap);
                                // Gives screen readers the condition and temperature, which the
                                // bitmap alone does not expose.
                                iconView.setContentDescription("天气 " + currentWeather.getText() + " 温度 " + currentWeather.getTemp() + "摄氏度");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Hiding the icon also makes the next onPageChanged request the weather
                        // again.
                        iconView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void buildTabs(int position) {
        // The base builder runs with channelShow set to -1. The original value is put back
        // afterwards, so later readers of footBean see it unchanged. With no footBean, nothing is
        // swapped.
        int channelShow = 0;
        if (footBean != null) {
            channelShow = footBean.getChannelShow();
            footBean.setChannelShow(-1);
        }

        super.buildTabs(position);

        //还原频道展示位置状态
        if (footBean != null) {
            footBean.setChannelShow(channelShow);
        }
    }

    public Bitmap getWeatherBitmap(View v, WeatherHFData.NowBean weatherBean) {
        LayoutInflater inflater = AppContextHolder.getActivity(v).getLayoutInflater();
        // The badge layout is inflated off-screen with no parent, filled in, and then drawn into a
        // bitmap for the title-bar ImageView.
        View tempViiew = inflater.inflate(com.dravator.basic.core.R.layout.layout_title_bar_whether, null);
        TextView tvTemperature = tempViiew.findViewById(com.dravator.basic.core.R.id.tv_temperature);
        ImageView ivTemp = tempViiew.findViewById(com.dravator.basic.core.R.id.iv_weather);
        tvTemperature.setText(v.getContext().getString(com.dravator.basic.core.R.string.temp_format, weatherBean.getTemp()));
        //第2页文字是白色，否则是黑色
        if (viewPager.getCurrentItem() == 1) {
            tvTemperature.setTextColor(Color.WHITE);
        } else {
            tvTemperature.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_60));
        }
        // The icon file name is derived from the condition text, with ".png" appended.
        ImageLoadUtils.loadImage(ivTemp, AppFeatureConfig.getWeatherIconName(weatherBean.getText()) + ".png");
        return ViewBitmapUtils.viewToBitmap(tempViiew);
    }

    @Override
    public void onPageChanged(int position) {
        super.onPageChanged(position);
        if (weatherView == null) {
            weatherView = titleBar.rightIcon;
        }
        //第2页更换白色主题
        if (position == 1) {
            // Page 1 gets the dark status-bar mode, a white user icon and its own tab background.
            // Every other page gets the light mode, plus the same black_60 tint and grey
            // background that setupTitleBar sets.
            StatusBarUtils.setDarkMode(activity);
            titleBar.userIcon.setColorFilter(Color.WHITE);
            magicIndicator.setBackgroundResource(R.drawable.beihai_shape_home_tab_bg);
        } else {
            StatusBarUtils.setLightMode(activity);
            titleBar.userIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black_60));
            magicIndicator.setBackgroundResource(R.drawable.pzh_shape_home_tab_gray_bg);
        }
        if (weatherView != null) {
            // A cached, visible badge is only re-rendered, so its text colour follows the new
            // page. Otherwise, including after an error hid it, the weather is requested again.
            if (currentWeather != null && weatherView.getVisibility() == View.VISIBLE) {
                Bitmap weatherBitmap = getWeatherBitmap(titleBar.rightIcon, currentWeather);
                weatherView.setImageBitmap(weatherBitmap);
            } else {
                loadWeatherIcon(weatherView);
            }
        }
        // Rebuilds the tab titles so their normal colour switches between white on page 1 and
        // black elsewhere.
        navigatorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes pending weather subscriptions before the views go away. Unlike
        // dispose(), it leaves the container usable if the view is recreated.
        weatherDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void setupTitleBar() {
        List<NavListBean> navListBeans = footBean.getTopNav().getNavList();
        footBean.getTopNav().setNavList(navListBeans);
        // setup fills the bar from the theme and nav config; the lines after it override
        // visibility and colours for this page.
        titleBar.setup(appTheme, footIndex, this::onNavItemClick);
        titleBar.toolContainer.setVisibility(View.VISIBLE);
        titleBar.rightLayout.setVisibility(View.VISIBLE);
        titleBar.leftIcon.setVisibility(View.GONE);
        titleBar.userIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black_60));
        // The tab strip lives in the bar's middle slot; its grey background matches what
        // onPageChanged uses off page 1.
        magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
        magicIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setBackgroundResource(R.drawable.pzh_shape_home_tab_gray_bg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent pageEvent) {
        fragmentType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (fragmentType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        // Interception is enabled only while the current page's fragment is a
        // MainCollapseFragment. The cast requires the pager to be a CpnViewPager.
        boolean isCollapsePage = fragments.get(viewPager.getCurrentItem()) instanceof MainCollapseFragment;
        ((CpnViewPager) viewPager).setShouldInterceptTouchEvent(shouldInterceptTouchEvent && isCollapsePage);
    }

    @Override
    public CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Zero tabs while no channel names are loaded.
                return channelNames == null ? 0 : channelNames.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                // load color
                int defaultColor = 0;
                // Unselected titles are black, or white while page 1 is showing; selected titles
                // use the theme colour. Colours are fixed when the view is built, which is why the
                // adapter is refreshed on page change.
                defaultColor = ContextCompat.getColor(context, R.color.black);
                if (viewPager.getCurrentItem() == 1) {
                    defaultColor = ContextCompat.getColor(context, R.color.white);
                }
                final MainChannelTitleView clipPagerTitleView = new MainChannelTitleView(context);
                clipPagerTitleView.setText(channelNames.get(index));
                clipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                clipPagerTitleView.setNormalColor(defaultColor);
                int selectColor = AppThemeInstance.getInstance().getThemeColorValue();
                clipPagerTitleView.setNeedBold(true);
                clipPagerTitleView.setSelectedColor(selectColor);
                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 17), 0, UIUtil.dip2px(context, 17), 0);
                // Tapping a title switches the pager to that index.
                clipPagerTitleView.setOnClickListener(view -> selectItem(index, view));

                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Draws a white rounded pill: 34dp minus 1dp on each side leaves a 32dp line with
                // a 16dp radius, fully round at the ends. At density 3 that is 102 - 2×3 = 96 px
                // tall with a 48 px radius.
                float indicatorHeight = UIUtil.dip2px(context, 34);
                float indicatorPadding = UIUtil.dip2px(context, 1);
                float actualIndicatorHeight = indicatorHeight - indicatorPadding * 2;
                indicator.setLineHeight(actualIndicatorHeight);
                indicator.setRoundRadius(actualIndicatorHeight / 2);
                indicator.setYOffset(indicatorPadding);
                indicator.setXOffset(indicatorPadding);
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            private void selectItem(int index, View view) {
                viewPager.setCurrentItem(index);
            }
        };
    }

    @Override
    public void setupViewPager() {
        super.setupViewPager();

        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Dropping the BELOW rule means the pager is no longer laid out beneath the view it was
        // anchored to.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.BELOW);
            viewPager.setLayoutParams(layoutParams);
        }

        ChannelListParams requestParams = new ChannelListParams();
        // The request code depends on the site variant, and caching is enabled for the request.
        requestParams.setCode(SiteConfigHelper.isVariant79() ? "pzhsy" : "sy");
        requestParams.setUseCache(true);
        ChannelApi.requestChannelList(requireContext(), requestParams, new ChannelApi.ChannelCallback() {
            @Override
            public void onChannelResult(ChannelListResult data) {

                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    ChannelBean channelBean = data.getList().get(0);
                    // Only the first channel is checked: when its type is 1 its alias gains a
                    // "collapse_" prefix, so "news" becomes "collapse_news".
                    if (channelBean.getChannelType() == 1) {
                        channelBean.setAlias("collapse_" + channelBean.getAlias());
                    }
                }

                // Called whatever the data, including null or an empty list.
                handleChannelResult(data);
            }
        });
    }
}
