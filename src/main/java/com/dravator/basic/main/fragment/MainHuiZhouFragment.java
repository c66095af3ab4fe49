/*
 * Builds a home screen of channel tabs. initData picks the first foot-list entry and fetches the
 * "shouye" channel list from an in-memory cache, a cached load or the network. handleChannelList
 * then turns the accepted channels into index-aligned lists of titles, tab items and child
 * fragments, which feed a ViewPager and a MagicIndicator tab strip. The starting tab comes from
 * the "selectFragmentType" preference and is written into the pager without scrolling. Alongside,
 * it shows a first-install guide once per channel code, a bottom ad delivered after a 3 second
 * delay, and a draggable floating advert from a sticky FloatHZEvent; floatAnimator,
 * animationStarted and hideFloatRunnable are shared by show, touch, tap and destroy, and
 * requestChannelData reads views bound in initWidget.
 */
package com.dravator.basic.main.fragment;

import channel.ChannelFragmentFactory;
import app.channel.NewsJumpHelper;
import app.channel.WeatherWidgetHelper;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.home.ui.ChannelPagerAdapter;

import stats.ChannelTabItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dravator.basic.common.utils.AnimUtils;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.FloatHZEvent;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.utils.ChannelApi;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.dao.utils.RxLifecycleUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.HuiZhouHomeViewPager;

import guide.FirstInstallGuide;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import tracker.PageTracker;

/**
 * Registered with ARouter under "/main/MainHuiZhouFragment" so other modules can create it by
 * path.
 */
@Route(path = "/main/MainHuiZhouFragment")
public class MainHuiZhouFragment extends BaseFragment {


    public MagicIndicator magicIndicator;

    public CommonNavigator commonNavigator;
    public int tabPosition = 0;
    public View headerView;

    /**
     * Last channel response whose list had at least one entry; a null or empty response leaves the
     * previous value in place.
     */
    public ChannelListResult result;
    public ChannelPagerAdapter viewPagerAdapter;
    /**
     * titles, channels, fragments and tabItems are cleared and refilled together in
     * handleChannelList, one entry per accepted channel, so the same index refers to the same tab
     * in all four; the adapter and the tab strip read from them.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public List<ChannelBean> channels = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public List<ChannelTabItem> tabItems = new ArrayList<>();

    /**
     * Tab index passed to the search screen; updated only when the pager is on page 0 or 1,
     * otherwise the last value set is reused.
     */
    public int selectedIndex = 0;
    public View closeView;
    public HuiZhouHomeViewPager viewPager;
    public ImageView bottomAdImage;
    public ConstraintLayout bottomAdLayout;
    public EmptyLayout emptyLayout;
    public FootListBean footList;
    public ImageView searchIcon, weatherIcon;
    /**
     * Preferred starting page, read from the "selectFragmentType" preference by applySelectedTab
     * and selectPage.
     */
    public int pageType = 0;
    /**
     * Current floating advert view; replaced on each showFloatView call, and after its close
     * button is tapped it stays attached but GONE.
     */
    public View floatView;
    /**
     * Sway animator for floatView; cancelled and dropped before a new float view is shown, and
     * cancelled in onDestroyView.
     */
    public ObjectAnimator floatAnimator;
    /**
     * Set once startFloatAnimation has launched the sway and checked there to block a second
     * launch; cleared when a new float view is shown, when a tap resumes a paused sway and when a
     * drag ends.
     */
    public boolean animationStarted;
    /**
     * Posted on the float view with a 5000 ms delay after show, after a tap resume and after a
     * drag; when it runs it starts the sway. Touch-down, close, a new show and onDestroyView
     * remove it first.
     */
    public final Runnable hideFloatRunnable = new Runnable() {
        @Override
        public void run() {
            startFloatAnimation();
        }
    };
    public FrameLayout rootFrame;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_main_huizhou;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
        if (appTheme.getFootList().size() > 0) {
            footList = appTheme.getFootList().get(0);
        } else {
            footList = new FootListBean();
            footList.setToolType(AppTheme.ToolType.news.name());
        }
        requestChannelData(footList);

        // The flag key includes the channel code, so the guide check passes once per channel code;
        // the flag is stored even when showFirstInstallGuide decides not to show the guide.
        if (!SpUtils.getBoolean(context, "FIRST_INSTALL" + AppContextHolder.getChannelCode(context))) {
            showFirstInstallGuide();
            SpUtils.putBoolean(context, "FIRST_INSTALL" + AppContextHolder.getChannelCode(context), true);
        }
        loadBottomAd();
    }

    /**
     * Fetches the "db_dht" channel, holds it 3 seconds before delivering it, and handles it on the
     * main thread; the lifecycle binding ties the subscription to this fragment.
     */
    public final void loadBottomAd() {
        ChannelApi.loadDbChannel("db_dht")
                .delay(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindFromViewOrFragment(null, this))
                .subscribe(new Observer<ChannelBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChannelBean result) {
                        // The ad shows only when isshow is 1 and a thumbnail URL exists; any other
                        // value, or an error, hides the layout.
                        if (result.getIsshow() == 1 && !TextUtils.isEmpty(result.getThumb())) {
                            bottomAdLayout.setVisibility(View.VISIBLE);
                            bottomAdLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the ad hides it before opening the channel, so it
                                    // stays hidden after returning.
                                    bottomAdLayout.setVisibility(View.GONE);
                                    NewsJumpHelper.openChannel(context, result);
                                }
                            });
                            Glide.with(context)
                                    .load(result.getThumb())
                                    .into(bottomAdImage);

                            closeView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomAdLayout.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            bottomAdLayout.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        bottomAdLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the stored page type, default 0. A stored 1 becomes 0 when isAndroidStoreChannel is
     * true, so 1 on such a channel yields page 0; any other value is returned unchanged.
     */
    public final int getSelectFragmentType() {
        int type = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (type == 1 && AppThemeInstance.getInstance().isAndroidStoreChannel(context)){
            return 0;
        }
        return type;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        rootFrame = rootView.findViewById(R.id.root_view);
        headerView = rootView.findViewById(R.id.layout_home_header);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        magicIndicator = rootView.findViewById(R.id.magicIndicator);
        closeView = rootView.findViewById(R.id.vHomeBottomClose);
        bottomAdImage = rootView.findViewById(R.id.ivHomeBottomAd);
        bottomAdLayout = rootView.findViewById(R.id.clHomeBottomAd);
        weatherIcon = rootView.findViewById(R.id.ic_weather);
        searchIcon = rootView.findViewById(R.id.iv_search);
        // The header's layout params must be FrameLayout params; its top margin is set to the
        // status bar height so the header starts below the bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
        layoutParams.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0);
        headerView.setLayoutParams(layoutParams);
        WeatherWidgetHelper.loadWeatherInto(weatherIcon , null);
        // The weather icon is tinted black whatever colors the loaded image has.
        weatherIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
        ImageLoadUtils.loadIcon(searchIcon, "icon_main_search_huizhou.png");
        ClickUtils.applySingleDebouncing(searchIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 or 1 maps to the same search index; on any later page selectedIndex keeps
                // whatever was last set.
                if (viewPager.getCurrentItem() == 0) {
                    selectedIndex = 0;
                } else  if(viewPager.getCurrentItem() == 1) {
                    selectedIndex = 1;
                }
                NewsJumpHelper.openSearch(null,
                        selectedIndex, false);
            }
        });
        ClickUtils.applySingleDebouncing(weatherIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weather taps are forwarded only to the first tab, and only when it is the news
                // fragment type.
                if (!fragments.isEmpty()) {
                    Fragment fragment = fragments.get(0);
                    if (fragment instanceof MainNewsHuiZhouFragment) {
                        ((MainNewsHuiZhouFragment) fragment).onWeatherClick();
                    }
                }
            }
        });

        // Reports this page by its class name to the page tracker each time the widgets are set
        // up.
        PageTracker.INSTANCE.trackPage(getClass().getName());
    }

    /**
     * Negative positions are ignored. Before any fragments exist, the position is written into the
     * pager field directly, with no scroll or listener call; once tabs exist, it switches pages
     * without smooth scrolling.
     */
    public void setCurrentPosition(int position) {
        if (position < 0) return;
        if (fragments.size() == 0) {
            setViewPagerItemSilently(position);
        } else {
            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }
        }
    }



    /**
     * Requires fragments to hold an entry at the pager's current item, otherwise get throws; the
     * requested flag is ANDed with the page-type check before reaching the pager.
     */
    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        // 仅新闻频道才加挂左右拖拽
        boolean isNewsFragment = fragments.get(viewPager.getCurrentItem()) instanceof MainNewsHuiZhouFragment;
        viewPager.setShouldInterceptTouchEvent(shouldInterceptTouchEvent && isNewsFragment);
    }

    /**
     * Creates a fresh adapter over the child fragment manager on every channel load and hands it
     * the shared fragment and tab-item lists; ViewPagerHelper.bind at the end forwards the pager's
     * scroll and selection to the tab strip.
     */
    private void setupViewPager() {
        viewPagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());

        // Keeps up to two pages on each side of the current one alive, so with two or three tabs
        // no page is destroyed on swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPagerAdapter.setFragments(fragments);
        viewPagerAdapter.setTabItems(tabItems);

        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        magicIndicator.setBackgroundResource(R.drawable.huizhou_shape_home_tab_bg);
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            // Tapping a title moves the pager with the default smooth scroll; the indicator
            // follows through the binding made below.
            private void selectTab(int index, View view) {
                viewPager.setCurrentItem(index);

            }

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Builds a white pill behind the selected title. With 34 dp and a 1 dp padding,
                // the height is 34 - 2 = 32 dp and the radius 16 dp, so the ends are fully round;
                // at density 3 that is 102 - 6 = 96 px with radius 48 px.
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                float lineWidth = UIUtil.dip2px(context, 34);
                float padding = UIUtil.dip2px(context, 1);
                float lineHeight = lineWidth;
                lineHeight -= padding * 2;
                linePagerIndicator.setLineHeight(lineHeight);
                linePagerIndicator.setRoundRadius(lineHeight / 2);
                linePagerIndicator.setYOffset(padding);
                linePagerIndicator.setXOffset(padding);
                linePagerIndicator.setColors(Color.WHITE);
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                int normalColor = Color.parseColor("#333333");
                // The title is drawn in dark grey, and the part covered by the selection is
                // redrawn in the theme color as the pager scrolls; the 17 dp horizontal padding
                // sets each tab's width around its text.
                ClipPagerTitleView clipView = new ClipPagerTitleView(context);
                clipView.setText(titles.get(index));
                clipView.setTextColor(normalColor);
                clipView.setClipColor(AppThemeInstance.getInstance().getThemeColorValue());
                clipView.setPadding(UIUtil.dip2px(context, 17), 0 , UIUtil.dip2px(context , 17) , 0);
                clipView.setOnClickListener(view -> {
                    selectTab(index, view);
                });
                // Wrapped in a badge container, though no badge is set here.
                badgePagerTitleView.setInnerPagerTitleView(clipView);
                return badgePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    public void requestChannelData(FootListBean bean) {
        requestChannelData(bean, true);
    }

    /**
     * Builds "shouye" params with local sorting; isRequest sets the cache flag, and the
     * one-argument overload always passes true.
     */
    public void requestChannelData(FootListBean bean, boolean isRequest) {
        emptyLayout.setErrorType(4);
        ChannelListParams siteParams = new ChannelListParams();
        siteParams.setCode("shouye");
        siteParams.setUseCache(isRequest);
        siteParams.setUseLocalSort(true);

        // Sources are tried in order. An in-memory cache entry for the pid is used unless its id
        // is empty, in which case the network is asked. Otherwise, when ChannelApi's cached pid
        // equals this pid and both are non-empty, the cached channels are loaded through a
        // callback. In every other case the network is asked, and each path ends in
        // handleChannelResult.
        if (ChannelApi.hasCache(siteParams.getPid())) {
            ChannelListResult cachedResult = ChannelApi.getCache(siteParams.getPid());
            if (TextUtils.isEmpty(cachedResult.getId())) {
                requestChannels(siteParams);
            } else {
                handleChannelResult(cachedResult);
            }
        } else if (!TextUtils.isEmpty(ChannelApi.getCachedPid())
                && !TextUtils.isEmpty(siteParams.getPid())
                && TextUtils.equals(ChannelApi.getCachedPid(), siteParams.getPid())) {
            ChannelApi.loadCachedChannels(new ChannelApi.ChannelListCallback() {
                @Override
                public void onResult(ChannelListResult result) {
                    handleChannelResult(result);
                }
            });
        } else {
            requestChannels(siteParams);
        }

    }


    private void requestChannels(ChannelListParams channelListParams) {
        ChannelApi.loadChannels(context, channelListParams, new ChannelApi.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                handleChannelResult(result);
            }
        });
    }

    public void handleChannelResult(ChannelListResult response) {
        emptyLayout.setErrorType(4);
        // A null or empty list hides the pager and switches the empty layout to state 9; otherwise
        // the response is kept and its list rebuilds the tabs.
        if (response == null || response.getList() == null || response.getList().isEmpty()) {
            viewPager.setVisibility(View.GONE);
            emptyLayout.setErrorType(9);
            return;
        }
        result = response;
        handleChannelList(result.getList());
    }

    public void handleChannelList(List<ChannelBean> channelList) {
        // Clearing first makes a repeated load replace the tabs rather than append to them.
        channels.clear();
        titles.clear();
        fragments.clear();
        tabItems.clear();

        // Each channel's alias must be non-null because equals is called on it; which channels
        // become tabs depends on the site variant checks below.
        for (ChannelBean item : channelList) {
            // When isVariant79 is true, only "ywyw", shown as the news fragment, and
            // "huizhou_service", built by the factory, are kept, and scanning stops once two
            // channels are kept.
            if (SiteConfigHelper.isVariant79()) {
                if (item.getAlias().equals("ywyw")) {
                    channels.add(item);
                    titles.add(item.getName());
                    tabItems.add(new ChannelTabItem(footList.getToolType(), item.getName(), item.getId()));
                    // The routed object is cast to Fragment, so the route must resolve to one;
                    // FOOT_INDEX 0 is passed as its argument.
                    Fragment fragment = (Fragment) ARouter.getInstance().build("/main/MainNewsHuiZhouFragment")
                            .withInt("FOOT_INDEX", 0)
                            .navigation();
                    fragments.add(fragment);
                }
                else if (item.getAlias().equals("huizhou_service")) {
                    channels.add(item);
                    titles.add(item.getName());
                    fragments.add(createFragment(item));
                    tabItems.add(new ChannelTabItem(footList.getToolType(), item.getName(), item.getId()));
                }

                if (channels.size() == 2) {
                    break;
                }
            } else if (SiteConfigHelper.isVariant09()) {
                if (item.getAlias().equals("xinwen")) {
                    //新闻
                    channels.add(item);
                    titles.add(item.getName());
                    tabItems.add(new ChannelTabItem(footList.getToolType(), item.getName(), item.getId()));
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("channel", item);
                    Fragment fragment = (Fragment) ARouter.getInstance().build("/main/MainNewsHuiZhouFragment")
                            .withInt("FOOT_INDEX", 0)
                            .with(bundle)
                            .navigation();
                    fragments.add(fragment);
                } else if (item.getAlias().equals("home_fuwu2") && !AppThemeInstance.getInstance().isAndroidStoreChannel(context)) {
                    channels.add(item);
                    titles.add(item.getName());
                    fragments.add(ChannelFragmentFactory.createFragment(context, item));
                    tabItems.add(new ChannelTabItem(footList.getToolType(), item.getName(), item.getId()));
                }
                if (channels.size() == 2) {
                    break;
                }
            } else {
                if (item.getAlias().equals("xinwen")) {
                    //新闻
                    channels.add(item);
                    titles.add(item.getName());
                    tabItems.add(new ChannelTabItem(footList.getToolType(), item.getName(), item.getId()));
                    Fragment fragment = (Fragment) ARouter.getInstance().build("/main/MainNewsHuiZhouFragment")
                            .withInt("FOOT_INDEX", 0)
                            .navigation();
                    fragments.add(fragment);
                } else {
                    channels.add(item);
                    titles.add(item.getName());
                    fragments.add(createFragment(item));
                    tabItems.add(new ChannelTabItem(footList.getToolType(), item.getName(), item.getId()));
                }
            }
        }

        // The adapter is built only after the lists are complete, and the stored starting tab is
        // then applied to it.
        setupViewPager();
        applySelectedTab();
    }

    public Fragment createFragment(ChannelBean item) {
        return ChannelFragmentFactory.createFragment(context, item);
    }

    public final void applySelectedTab() {
        // Marks the stored page on the tab strip and writes the same index into the pager
        // silently. For example, a stored 1 with two tabs highlights the second title and sets the
        // pager field to 1, unless the store-channel rule in getSelectFragmentType turned it into
        // 0.
        pageType = getSelectFragmentType();
        magicIndicator.onPageSelected(pageType);
        setViewPagerItemSilently(pageType);
    }

    // Sets the ViewPager's current item through reflection without scrolling or notifying listeners
    private void setViewPagerItemSilently(int position) {
        try {
            // If the field cannot be found or set, the exception is printed and the pager keeps
            // its previous position.
            Field field = ViewPager.class.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showFirstInstallGuide() {
        // The guide object is always constructed but shown only when isAndroidStoreChannel is
        // false.
        FirstInstallGuide firstInstallGuide = new FirstInstallGuide(context);
        if (!AppThemeInstance.getInstance().isAndroidStoreChannel(context)) {
            firstInstallGuide.show();
        }
    }

    /**
     * Runs on the main thread. It reads the preference directly, without the store-channel rule in
     * getSelectFragmentType, and any non-zero value selects page 1 with a smooth scroll; a stored
     * 2, for example, also goes to page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent event) {
        pageType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (pageType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    public void showFloatView(List<PopDataBean> list) {
        // Null or empty lists are ignored, and at most the first two adverts are shown.
        if (list == null || list.isEmpty()) return;
        PopDataBean popDataBean1 = list.get(0);
        PopDataBean popDataBean2 = null;
        if (list.size() > 1) {
            popDataBean2 = list.get(1);
        }
        View floatLayout = LayoutInflater.from(context)
                .inflate(R.layout.layout_news_float_advert_hz, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Anchored at the bottom end of the root frame, 100 dp above its bottom edge; the drag
        // handler later moves the view by changing this bottom margin.
        params.bottomMargin = SizeUtils.dp2px(100);
        params.gravity = Gravity.BOTTOM | Gravity.END;

        // Tears down the previous float before adding a new one. The old animator is cancelled,
        // its pending start is removed, and any view with id cl_mid_news found under the root
        // frame is removed, which detaches it only when it is a direct child of rootFrame.
        if (floatAnimator != null) {
            floatAnimator.cancel();
            floatAnimator.removeAllListeners();
            floatAnimator = null;
        }
        if (floatView != null) {
            floatView.removeCallbacks(hideFloatRunnable);
        }
        View view = rootFrame.findViewById(R.id.cl_mid_news);
        if (view != null) {
            rootFrame.removeView(view);
        }
        rootFrame.addView(floatLayout, params);
        floatView = floatLayout.findViewById(R.id.cl_mid_news);
        ImageView ivNews = floatLayout.findViewById(R.id.iv_news);
        // Each image carries its PopDataBean as a tag so the tap handler can tell which advert was
        // hit.
        ivNews.setTag(popDataBean1);
        AnimUtils.loadImage(0, context, ivNews, popDataBean1.getFloatUrl(), 3.0F, null,
                R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);


        if (popDataBean2 != null) {
            ImageView ivNews2 = floatLayout.findViewById(R.id.iv_news2);
            ivNews2.setTag(popDataBean2);
            AnimUtils.loadImage(0, context, ivNews2, popDataBean2.getFloatUrl(), 3.0F, null,
                    R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }

        // Closing stops the sway and its pending start and hides the view; the view stays in the
        // layout, and startFloatAnimation refuses to run on a view that is not visible.
        floatLayout.findViewById(R.id.iv_news_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatAnimator != null) {
                    floatAnimator.cancel();
                    floatAnimator.removeAllListeners();
                }
                floatView.removeCallbacks(hideFloatRunnable);
                floatView.setVisibility(View.GONE);
            }
        });
        attachDragListener(floatView);
        // Resets the sway flag for the new view and schedules the first sway after 5 seconds
        // without touch.
        animationStarted = false;
        floatView.postDelayed(hideFloatRunnable, 5000);
    }

    public final void attachDragListener(View view) {
        // Only attaches to a view that already has a parent, and its layout params must be
        // FrameLayout params; the same params object is captured and mutated by the drag code.
        if (view == null || view.getParent() == null) return;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        View finalView = view;
        GestureDetector gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector see the rest of the gesture, which it
                // needs to report a single tap.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Only direct children under the touch point count, and only those tagged with a
                // PopDataBean react; a hit on any other visible child still consumes the tap.
                View tappedView = findViewAtPoint((ViewGroup) finalView, e.getX(), e.getY());
                if (tappedView != null) {
                    Object tag = tappedView.getTag();
                    if (tag instanceof PopDataBean) {
                        PopDataBean dataBean = (PopDataBean) tag;
                        // If a sway was started, touch-down paused it, so this tap resumes it and
                        // restarts the 5 second timer instead of opening the advert; a tap while
                        // no sway is marked opens the advert.
                        if (animationStarted && floatAnimator != null){
                            floatAnimator.resume();
                            animationStarted = false;
                            finalView.removeCallbacks(hideFloatRunnable);
                            finalView.postDelayed(hideFloatRunnable, 5000);
                        } else {
                            NewsJumpHelper.openPopAdvert(context, dataBean);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        final View dragView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            public float downRawY = 0f;
            public int startBottomMargin = 0;
            public boolean dragging = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Let gesture detector observe the event first
                gestureDetector.onTouchEvent(event);

                switch (event.getActionMasked()) {
                    // Records the starting finger position and margin, pauses a running sway and
                    // cancels the pending start; returning true keeps the rest of the gesture
                    // coming to this listener.
                    case MotionEvent.ACTION_DOWN:
                        downRawY = event.getRawY();
                        startBottomMargin = params.bottomMargin;
                        dragging = false;
                        // pause float animation while the view is touched
                        if (floatAnimator != null && floatAnimator.isRunning()) {
                            floatAnimator.pause();
                        }
                        dragView.removeCallbacks(hideFloatRunnable);
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // deltaY is positive when the finger moves up, which raises the view by
                        // increasing its bottom margin; moves of 10 px or less are ignored so a
                        // tap is not treated as a drag.
                        float deltaY = downRawY - event.getRawY();
                        if (Math.abs(deltaY) > 10) {
                            dragging = true;
                            int newBottom = (int) (startBottomMargin + deltaY);
                            View parent = (View) dragView.getParent();
                            if (parent != null) {
                                // Clamps the margin between 0 and the parent height minus the view
                                // height. With a start margin of 300 and the finger up 50 px, the
                                // margin becomes 350; with parent 2000 and view 400 the upper
                                // limit is 1600, so 350 is kept, while a finger down 400 px gives
                                // -100, clamped to 0.
                                int max = Math.max(0, Math.min(newBottom, parent.getHeight() - dragView.getHeight()));
                                params.bottomMargin = max;
                                dragView.setLayoutParams(params);
                            }
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Only a drag consumes the release: it cancels a started sway, snaps the
                        // horizontal offset back to 0 and restarts the 5 second timer. A release
                        // without a drag returns false.
                        if (dragging) {
                            dragging = false;
                            if (animationStarted && floatAnimator != null) {
                                floatAnimator.cancel();
                                floatAnimator.removeAllListeners();
                                dragView.setTranslationX(0f);
                                animationStarted = false;
                            }
                            // schedule the float animation again after a delay
                            dragView.removeCallbacks(hideFloatRunnable);
                            dragView.postDelayed(hideFloatRunnable, 5000);
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Scans direct children in order and returns the first visible one whose hit rectangle
     * contains the point, or null; hit rectangles are in the container's coordinates, matching the
     * event's x and y on that container.
     */
    public final View findViewAtPoint(ViewGroup container, float x, float y) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) continue;

            Rect frame = new Rect();
            child.getHitRect(frame);
            if (frame.contains((int) x, (int) y)) {
                return child;
            }
        }
        return null;
    }

    public final void startFloatAnimation() {
        // Does nothing while a sway is marked started or when the float view is hidden, such as
        // after close.
        if (animationStarted || floatView.getVisibility() != View.VISIBLE) {
            return;
        }
        // Slides right by half the view's own width and back, 500 ms each way, without end; a 201
        // px wide view moves from 0 to 100 px because of integer division.
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX",
                0,
                (floatView.getRight() - floatView.getLeft()) / 2

        );
        floatAnimator = ObjectAnimator.ofPropertyValuesHolder(floatView, translationX);
        floatAnimator.setDuration(500);
        floatAnimator.setRepeatMode(ValueAnimator.REVERSE);
        floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        floatAnimator.start();
        floatAnimator.addListener(new FloatAnimatorListener(MainHuiZhouFragment.this));
        animationStarted = true;
    }

    /**
     * Being sticky, this also receives the latest FloatHZEvent posted before this subscriber
     * registered; events with a null list are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleFloatNews(FloatHZEvent floatEvent) {
        List<PopDataBean> bean = floatEvent.getBean();
        if (bean != null) {
            showFloatView(bean);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the sway and removes the pending start before the views go, so neither runs
        // against the destroyed float view.
        if (floatAnimator != null) {
            floatAnimator.cancel();
            floatAnimator.removeAllListeners();
        }
        if (floatView != null) {
            floatView.removeCallbacks(hideFloatRunnable);
        }
        super.onDestroyView();
    }
}
