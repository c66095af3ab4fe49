/*
 * Hosts one bottom-navigation tab of the main screen and fills a ViewPager with that tab's pages;
 * the tab is chosen from the app theme's foot list by the foot index argument. initData picks the
 * foot entry and binds views, and initChannelViews (run there or on the first lazy resume) builds
 * the title bar, the pages via buildTabs, and the MagicIndicator navigator. Channel tabs ask the
 * presenter for a channel list, whose callback handleChannelResult feeds applyChannelList; that
 * method rebuilds four index-aligned lists (beans, names, pages, tab infos) and selects a pending
 * page. Page selection runs through onPageChanged, which may open link channels and jump back,
 * toggle a dark "black mode" title bar and record statistics. EventBus handlers rename channels,
 * refresh the login state and drop pages on a night-mode change.
 */
package com.dravator.basic.main.fragment;

import channel.ChannelFragmentFactory;
import app.channel.NewsJumpHelper;
import app.channel.PageStateManager;
import app.channel.StatusBarUtils;
import app.channel.ScanLauncher;
import app.channel.PageTypeUtils;
import app.channel.DescriptionParamUtils;
import app.network.ApiUrls;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import stats.ChannelTabItem;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ColorUtils;
import com.dravator.basic.common.utils.ConfigManager;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.dao.utils.LogUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.ActivityResultHelper;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.TestFragment;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.ChangeChannel;
import com.dravator.basic.dao.model.events.ChannelListChangeEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MainActivityBlackModeSetEvent;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.presenter.main.MainNewsFragmentPresenter;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.ChannelApi;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.utils.StackCardsMainUtil;
import com.dravator.basic.main.widget.CustomTitleBar;
import com.dravator.basic.main.widget.Main2ChannelTitleView;
import com.dravator.client.ClientUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import user.UserManager;

import kotlin.Unit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.home.ui.ChannelPagerAdapter;

import razerdp.basepopup.BasePopupWindow;

import router.LinkRouter;

import app.home.ui.BottomNavAdapter;

import web.ClientWebFragment;

import audio.AudioPlayerManager;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import kotlin.jvm.functions.Function1;

import state.AppStateUtils;

import tracker.ArticleTracker;

import popup.ChildChannelMenuPopup;

import dialog.CommonDialog;

/**
 * Registered with ARouter under this path so it can be built by path. As the presenter contract's
 * view, it receives handleChannelResult and handleError after requestChannelData.
 */
@Route(path = "/main/MainFragment")
public class MainFragment extends BasePresenterFragment
        implements MainNewsFragmentWrapper.View {

    /**
     * Argument key for the foot-list position. initData reads it and falls back to 0, the home
     * tab, when the fragment has no arguments.
     */
    public static final String FOOT_INDEX = "FOOT_INDEX";
    /**
     * Static, so the value is shared by every instance and outlives any one of them.
     * setCurrentPosition writes it, and buildTabs passes it as "second_navigation" to the page
     * built for two outlink codes.
     */
    public static int savedPosition = -1;
    /**
     * Not bound from the layout: buildTabs takes it from the title bar, either the content
     * indicator (tag true) or the top-middle one (tag false). That Boolean tag is read as "isBlod"
     * when title views are styled. A null tag skips all colour decoration in createIndicator and
     * getTitleView.
     */
    public MagicIndicator magicIndicator;

    public RelativeLayout rootLayout;
    public CustomTitleBar titleBar;
    public ViewPager viewPager;

    public EmptyLayout emptyLayout;
    public ImageView publishButton;
    public ImageView backgroundImage;

    /**
     * Created once in setupViewPager and reused. Later channel loads only swap its fragment list
     * through setFragments.
     */
    public ChannelPagerAdapter viewPagerAdapter;
    /**
     * For channel tabs, applyChannelList fills this list, channelBeans, fragments and tabInfos in
     * one pass from the same filtered channels, so index i means the same channel in all four. For
     * the wemedia, rft and bbs name lists it is filled from string arrays instead, and
     * channelBeans is not filled.
     */
    public ArrayList<String> channelNames = new ArrayList<>();
    public List<ChannelBean> channelBeans = new ArrayList<>();
    /**
     * Pages handed to viewPagerAdapter. They are cleared and rebuilt by buildTabs,
     * applyChannelList and updateSingleChannel.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<ChannelTabItem> tabInfos = new ArrayList<>();
    /**
     * Cached by getNavigatorAdapter. The same adapter is attached to each new CommonNavigator
     * built by setupNavigator and exitBlackMode.
     */
    public CommonNavigatorAdapter navigatorAdapter;

    /**
     * Set by enterBlackMode and cleared by exitBlackMode. updateBlackModeForPage reads it to
     * decide whether leaving a short-video page must undo black mode or only call the hook.
     */
    public boolean isBlackMode;
    /**
     * Position in appTheme's foot list. Index 0 is treated as the home tab: it triggers
     * default-channel handling, subscription filtering, stack cards, the home indicator styles and
     * the black-mode top height of 0.
     */
    public int footIndex;
    /**
     * Never null after initData: when the index is out of range, a new entry of type news is used
     * so that the later valueOf calls have a tool type.
     */
    public FootListBean footBean;
    public ChannelListResult channelListResult;
    public AppTheme appTheme;
    /**
     * Page to select once channels are applied. applyChannelList sets it when selectedAlias
     * matches, while setCurrentPosition and setThirdChannelCurrentPosition set it before pages
     * exist. applyChannelList resets it to 0 at the end.
     */
    public int pendingChannelIndex;
    /**
     * Read from the "channel" argument in onCreate. It is used only to look up the statistics page
     * tag by channel name.
     */
    public ChannelBean channelBean;
    /**
     * Alias to reselect on the next applyChannelList. It comes from the current page in
     * onAddChannelClick, from a change event, or from the default channel. It is cleared once a
     * shown channel matches.
     */
    public String selectedAlias;
    public ChildChannelMenuPopup childChannelMenu;
    /**
     * Set only by setThirdChannelCurrentPosition (variant58, child position 3). While true, every
     * page change enters black mode and shouldUseLightTitle returns true.
     */
    public boolean isShortVideoFullscreen;
    /**
     * Last selected page. onPageChanged updates it only after openChannelAt has run, so inside
     * openChannelAt it still holds the previous page.
     */
    public int currentPageIndex;
    /**
     * Page that switchToTargetPage returns to, 500 ms after a link or fly-card channel is opened.
     */
    public int targetPageIndex;
    /**
     * Set when a page start is reported, so a pause reports onPageEnd only after a start from this
     * fragment.
     */
    public boolean isPageTracked = false;
    /**
     * Created lazily in requestChannelData or injected through setPresenter. It is destroyed and
     * nulled in onDestroy.
     */
    public MainNewsFragmentWrapper.Presenter mainNewsPresenter;

    /**
     * Used through View.post in updateChannelName, so the titles redraw after the current frame
     * with the renamed channel.
     */
    public static void notifyNavigatorChanged(CommonNavigator commonNavigator) {
        commonNavigator.notifyDataSetChanged();
    }

    /**
     * Opens the link through ARouter. When the route arrives, the pager is sent back to
     * targetPageIndex so the link channel does not stay selected behind the opened screen.
     */
    private void openLinkThenRefresh(String linkUrl) {
        NewsJumpHelper.openLinkWithCallback(activity, linkUrl, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                jumpToTargetPage(MainFragment.this);
            }
        });
    }

    /**
     * Works only for variants 41 and 22 and only when a channel argument was given. On resume it
     * marks the page tracked and reports a start for the tag PageStateManager holds for the
     * channel name. On pause it reports an end only if a start was marked. An empty tag reports
     * nothing.
     */
    private void updatePageStatistic(boolean isResume) {
        if (channelBean == null) {
            return;
        }
        if (SiteConfigHelper.isVariant41() || SiteConfigHelper.isVariant22()) {
            if (isResume) {
                isPageTracked = true;
                String pageTag = PageStateManager.getInstance().getPageTag(channelBean.getName());
                if (!TextUtils.isEmpty(pageTag)) {
                    // The second argument tells the tracker whether the tag is of the "TYPE_PAGE"
                    // kind.
                    boolean isPageType = PageTypeUtils.isType("TYPE_PAGE", pageTag);
                    ArticleTracker.getInstance().onPageStart(pageTag, isPageType);
                }
            } else {
                if (isPageTracked) {
                    String pageTag = PageStateManager.getInstance().getPageTag(channelBean.getName());
                    if (!TextUtils.isEmpty(pageTag)) {
                        ArticleTracker.getInstance().onPageEnd(pageTag);
                    }
                }
            }
        }
    }

    /**
     * Fetches at original size with high priority and caches all variants on disk. createTitleView
     * and the logo title path later load these same thumb and logoTwo URLs.
     */
    public static void preloadImage(Context context, String url) {
        Glide.with(context)
                .load(url)
                .priority(Priority.HIGH)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload();
    }

    /**
     * The jump runs 500 ms later on the pager's message queue and reads targetPageIndex only then,
     * so a write made before it fires wins. It does not animate and still fires onPageSelected.
     */
    private void switchToTargetPage() {
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(targetPageIndex, false);
            }
        }, 500);
    }

    /**
     * Static forwarder to the private switchToTargetPage, used from the NavCallback in
     * openLinkThenRefresh.
     */
    public static void jumpToTargetPage(MainFragment mainFragment) {
        mainFragment.switchToTargetPage();
    }

    /**
     * Static forwarder used by the navigator adapter's getTitleView to build logo title views.
     */
    public static CommonPagerTitleView buildTitleView(MainFragment mainFragment, Context context, int index, ChannelBean channelBean) {
        return mainFragment.createTitleView(context,index,channelBean);

    }

    /**
     * Static forwarder to isDarkThemeEnabled.
     */
    public static boolean isDarkThemeEnabledFor(MainFragment mainFragment) {
        return mainFragment.isDarkThemeEnabled();
    }
    /**
     * Logo title views keyed by channel alias, so rebuilding the navigator reuses them instead of
     * reloading images. Channels sharing an alias share one view.
     */
    public Map<String, CommonPagerTitleView> titleViewCache = new HashMap<>();

    /**
     * Returns true when white titles are needed: the current page is the short-video channel, the
     * fullscreen flag is set, the dark theme is on, or this is the home tab with a channel bar
     * colour other than 0 and -1. For example, on tab 0 with a bar colour of 0xFF2233AA it returns
     * true. With no channels it returns false before touching the pager.
     */
    public boolean shouldUseLightTitle() {
        if (channelBeans.isEmpty()) {
            return false;
        }
        // Assumes the pager's current item is a valid index into channelBeans, which holds while
        // both come from applyChannelList.
        boolean isShortVideoChannel = TextUtils.equals(
                channelBeans.get(viewPager.getCurrentItem()).getAlias(), "smallvideo_fullscreen");
        int channelBarStyle = AppThemeInstance.getInstance().getHomeTitleChannelBackgroundColor();
        boolean isExtendedChannelBar = channelBarStyle != 0 && channelBarStyle != -1;
        return isShortVideoChannel || isShortVideoFullscreen || isDarkThemeEnabled()
                || (footIndex == 0 && isExtendedChannelBar);
    }

    /**
     * Variant58 never uses the dark theme; every other variant follows the theme's festive-mode
     * flag.
     */
    public final boolean isDarkThemeEnabled() {
        if (SiteConfigHelper.isVariant58()) return false;
        return AppThemeInstance.getInstance().isFestiveMode();
    }

    /**
     * Jumps without animation. The page change listener then runs onPageChanged.
     */
    public final void onTitleItemClick(int index, View view) {
        viewPager.setCurrentItem(index, false);
    }

    /**
     * Retries the current foot entry with the cache bypassed (useCache false) and shows the pager
     * again, which handleError and the empty-result path hid.
     */
    public final void onRetryClick(View view) {
        requestChannelData(appTheme.getFootList().get(footIndex), false);
        viewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the pager below the title bar again after black mode. It only applies when the pager
     * sits in a RelativeLayout.
     */
    public final void attachIndicatorBelowTitle() {
        if (viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.custom_title_bar);
            viewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * Lets the pager extend under the title bar in black mode by dropping the BELOW rule. It is a
     * no-op outside a RelativeLayout.
     */
    public final void detachIndicatorFromTitle() {
        if (viewPager.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.BELOW);
            viewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rebuilds the four shown-channel lists from a raw channel list: hides some channels on store
     * builds, moves fixed channels to the front, keeps only subscribed or fixed channels on the
     * home tab, and then picks the page to show. The whole sequence runs on every server result
     * and every channel edit.
     */
    public void applyChannelList(List<ChannelBean> namedChannels) {
        channelBeans.clear();
        channelNames.clear();
        fragments.clear();
        tabInfos.clear();
        List<ChannelBean> sortedChannels = new ArrayList<>();
        // On store-channel builds, variant67 hides the live "zhibo" channel and variant66 hides
        // "zhibo2", before any sorting.
        boolean isAndroidStore =
                AppThemeInstance.getInstance().isAndroidStoreChannel(activity);
        int fixedCount = 0;
        for (ChannelBean item : namedChannels) {
            if (item == null) continue;
            if (isAndroidStore) {
                boolean hideChannel =
                        (SiteConfigHelper.isVariant67()
                                && TextUtils.equals(item.getAlias(), "zhibo")
                                && TextUtils.equals(item.getSourceType(), "live"))
                                || (SiteConfigHelper.isVariant66() && TextUtils.equals(item.getAlias(), "zhibo2"));
                if (hideChannel) continue;
            }
            // Fixed channels are inserted at fixedCount, so they keep their relative order at the
            // front while the others are appended. Example: [A, F1, B, F2] with F1 and F2 fixed
            // becomes [F1, F2, A, B].
            if (item.getIsFixed() == 1) {
                sortedChannels.add(fixedCount++, item);
            }else {
                sortedChannels.add(item);
            }
        }
        // Records whether a caller asked for a channel before the default alias may fill
        // selectedAlias below. This flag, not the later field value, chooses the selection path at
        // the end.
        boolean isEmptySelectedAlias = TextUtils.isEmpty(selectedAlias);
        String defaultAlias = ChannelApi.getDefaultChannelAlias();
        for (int i = 0; i < sortedChannels.size(); i++) {
            ChannelBean channel = sortedChannels.get(i);
            if (channel == null) continue;
            // Only the home tab filters by subscription and renumbers. There, setIndex gets the
            // position in the sorted list, counted before skipped channels. The default channel
            // gets index 0 and, when nothing was requested, becomes the channel to select.
            if (footIndex == 0) {
                if (channel.getIsDefaultSub() != 1 && channel.getIsFixed() != 1) continue;
                channel.setIndex(i);
                if (TextUtils.equals(channel.getAlias(), defaultAlias)) {
                    channel.setIndex(0);
                    if (isEmptySelectedAlias) {
                        selectedAlias = channel.getAlias();
                    }
                }
            }

            // Logo channels (description containing both "showlogo" and "s=1") get both images
            // preloaded. getTitleView uses the same test to build the cached logo title.
            if (!TextUtils.isEmpty(channel.getDescription())
                    && channel.getDescription().contains("showlogo")
                    && channel.getDescription().contains("s=1")) {
                String thumb = channel.getThumb();
                String logoTwo = channel.getLogoTwo();
                preloadImage(activity, thumb);
                preloadImage(activity, logoTwo);
            }

            channelBeans.add(channel);
            // Matching only counts for subscribed or fixed channels. The page index is taken from
            // the kept list, so on the home tab with sorted [F1, A, B], A unsubscribed and "b"
            // selected, the shown list is [F1, B] and the pending index is 1.
            if (!TextUtils.isEmpty(selectedAlias) && selectedAlias.equals(channel.getAlias())) {
                if (channel.getIsDefaultSub() == 1 || channel.getIsFixed() == 1) {
                    // its page: the position among the channels shown
                    pendingChannelIndex = channelBeans.size() - 1;
                    selectedAlias = null;
                }
            }
        }
        // When no channel was requested and the default channel is not first, the first shown
        // channel's index is set to -1.
        if (isEmptySelectedAlias && pendingChannelIndex > 0) {
            channelBeans.get(0).setIndex(-1);
        }
        // channelNames, fragments and tabInfos are appended in step with channelBeans, which keeps
        // position i the same channel in all four lists.
        for (int i = 0, channelCount = channelBeans.size(); i < channelCount; i++) {
            ChannelBean channel = channelBeans.get(i);
            if (channel == null) continue;
            channelNames.add(channel.getName());
            fragments.add(createFragment(channel));
            tabInfos.add(new ChannelTabItem(footBean.getToolType(), channel.getName(), channel.getId()));
        }
        // Sets ViewPager's internal current item by reflection before the adapter gets its new
        // pages, so the pager starts around the pending page rather than its old position.
        if (isEmptySelectedAlias) {
            forceViewPagerCurItem(pendingChannelIndex);
        }

        viewPagerAdapter.setFragments(fragments);
        // With no requested channel, the navigator is told about the selection directly, because
        // the reflective set above moved the item without a page change callback. A requested
        // channel instead goes through setCurrentItem, whose listener runs onPageChanged.
        if (isEmptySelectedAlias) {
            setCurrentPageSafely(pendingChannelIndex);
            getNavigatorAdapter().notifyDataSetChanged();
            if (pendingChannelIndex != 0 && magicIndicator.getNavigator() != null) {
                magicIndicator.getNavigator().onPageSelected(pendingChannelIndex);
            }
        } else {
            viewPager.setCurrentItem(pendingChannelIndex, false);
        }

        // Cleared so a later apply does not reuse an old target.
        pendingChannelIndex = 0;
    }

    /**
     * Pull mode shows only one channel, named in the title bar's pull text. It returns early when
     * there is no pull view or the same name is already shown. A channel without a source type
     * leaves the adapter with no pages. channelNames and channelBeans are not changed here.
     */
    public final void updateSingleChannel(List<ChannelBean> channelList, int selectIndex) {
        if (titleBar.getPullChannelTV() != null) {
            if (titleBar.getPullChannelTV().getText().toString().equals(channelList.get(selectIndex).getName())) {
                return;
            }
            tabInfos.clear();
            fragments.clear();
            titleBar.getPullChannelTV().setText(channelList.get(selectIndex).getName());
            ChannelBean channelBean = channelList.get(selectIndex);
            if(!TextUtils.isEmpty(channelBean.getSourceType())){
                tabInfos.add(new ChannelTabItem(footBean.getToolType(), channelBean.getName(), channelBean.getId()));
                fragments.add(createFragment(channelBean));
            }

            viewPagerAdapter.setFragments(fragments);
        }
    }

    /**
     * True for the home tab (footIndex 0) as well as for outlink tabs. initData builds these tabs
     * at once, and onLazyLoadResume builds all the others. An unknown tool type string makes
     * valueOf throw.
     */
    public final boolean isOutlinkTab() {
        return footIndex == 0 || (footBean != null && AppTheme.ToolType.outlink == AppTheme.ToolType.valueOf(footBean.getToolType()));
    }

    /**
     * Runs before the tab's views are built. It resolves the foot entry, binds views, and builds
     * the channel views immediately only for tabs accepted by isOutlinkTab.
     */
    @Override
    public void initData() {
        footIndex = getArguments() == null ? 0 : getArguments().getInt(FOOT_INDEX);
        appTheme = AppThemeInstance.getInstance().getAppTheme();
        // An out-of-range index leaves footBean null, so the fallback below creates a news entry
        // with no channel settings.
        if (footIndex >= 0 && footIndex < appTheme.getFootList().size()) {
            footBean = appTheme.getFootList().get(footIndex);
        }
        if (footBean == null) {
            footBean = new FootListBean();
            footBean.setToolType(AppTheme.ToolType.news.name());
        }
        bindViews(rootView);
        if (isOutlinkTab()) {
            initChannelViews();
        }
        // The R flavor makes the status bar transparent for this tab's activity.
        if (AppFeatureConfig.isRFlavor()) {
            StatusBarUtils.setTransparent(activity);
        }
    }

    /**
     * Posted so the layout rule changes after the current layout pass, not during a page change
     * callback.
     */
    public void layoutBelowTitleLater() {
        viewPager.post(this::attachIndicatorBelowTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Posted for the same reason as layoutBelowTitleLater.
     */
    public void removeIndicatorConstraintLater() {
        viewPager.post(this::detachIndicatorFromTitle);
    }

    /**
     * Switches the title bar to the dark overlay used on short-video pages and announces it on
     * EventBus. The top height comes from the caller (0 on the home tab, 49 elsewhere), the menu
     * icon turns white, the navigator redraws its titles, and the pager is later laid out under
     * the title bar. It expects the indicator to have a navigator.
     */
    public void enterBlackMode(int height) {
        isBlackMode = true;
        EventBus.getDefault().post(new MainActivityBlackModeSetEvent(true));
        titleBar.setTopHeight(height);
        titleBar.menuIcon.setColorFilter(Color.WHITE);
        titleBar.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        magicIndicator.getNavigator().notifyDataSetChanged();
        removeIndicatorConstraintLater();
    }

    /**
     * Empty hook, called from getTitleView after styling with the text title view, its marker view
     * (null when no marker style applies) and the index.
     */
    public void onTitleViewCustomized(Main2ChannelTitleView main2ChannelTitleView, View circleView,
                                         int position) {
    }

    /**
     * Records the index even when the pager is not bound yet. Setting the item fires
     * onPageSelected only if the index changes.
     */
    public void setCurrentPageSafely(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
        }
        currentPageIndex = index;
    }

    // Sets the pager's current item without triggering page change callbacks
    public void forceViewPagerCurItem(int pendingChannelIndex) {
        // Writes ViewPager's private mCurItem field. Any reflection failure is printed and
        // ignored, which leaves the current item unchanged. The index is not range-checked.
        try {
            Field field = ViewPager.class.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, pendingChannelIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes enterBlackMode with a fixed top height of 49 and a transparent menu filter. A fresh
     * CommonNavigator built on the cached adapter makes every title view be created again with the
     * current colours, and the pager is placed back under the title bar after layout.
     */
    public void exitBlackMode() {
        isBlackMode = false;
        EventBus.getDefault().post(new MainActivityBlackModeSetEvent(false));
        titleBar.setTopHeight(49);

        titleBar.menuIcon.setColorFilter(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(getNavigatorAdapter());
        magicIndicator.setNavigator(commonNavigator);
        layoutBelowTitleLater();
    }

    /**
     * Empty hook, called when a non-short-video page is selected while black mode is already off.
     */
    public void onExitBlackModeHook() {
    }

    /**
     * Looks up the views from fragment_main. The indicator is not among them, because buildTabs
     * takes it from the title bar according to the tab type.
     */
    public void bindViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.main_fragment_root);
        titleBar = rootView.findViewById(R.id.custom_title_bar);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        publishButton = rootView.findViewById(R.id.iv_publish);
        backgroundImage = rootView.findViewById(R.id.iv_bg);
    }

    /**
     * Unlike setCurrentPageSafely, it also tells the navigator about the new selection, so the
     * title highlight follows even if the pager item does not change.
     */
    public void selectPageAt(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index, false);
            if (magicIndicator.getNavigator() != null) {
                magicIndicator.getNavigator().onPageSelected(index);
            }
        }
    }

    /**
     * Renames one shown channel after a ChangeChannel event. The event matches a shown channel
     * whose id equals the event's pid or id. An unchanged name stops at once; otherwise the name
     * list and the bean are updated for the first match, and the navigator redraws on its next
     * frame. Example: event id "12" named "Sports" and shown channel 3 with id "12" gives
     * channelNames[3] = "Sports".
     */
    public void updateChannelName(ChannelBean event) {
        List<ChannelBean> channels = channelListResult == null ? null : channelListResult.getList();
        if (channels == null || channels.isEmpty()) {
            return;
        }
        // the shown channels, whose positions channelNames shares
        for (int i = 0; i < channelBeans.size(); i++) {
            ChannelBean channel = channelBeans.get(i);
            if (StringUtils.equals(channel.getId(), event.getPid()) || StringUtils.equals(channel.getId(), event.getId())) {
                if (TextUtils.equals(channelNames.get(i), event.getName())) {
                    return;
                }
                if (channelNames == null || channelNames.size() <= i) {
                    continue;
                }
                channelNames.set(i, event.getName());
                channel.setName(event.getName());
                break;
            }
        }
        channelListResult.setList(channels);
        // The cast relies on setupNavigator and exitBlackMode installing a CommonNavigator.
        // onEventChangeChannel only calls this method once a navigator exists.
        CommonNavigator commonNavigator = (CommonNavigator) magicIndicator.getNavigator();
        commonNavigator.post(() -> notifyNavigatorChanged(commonNavigator));
    }

    /**
     * Builds this tab's pages from the foot entry's tool type. Most single-page types add one page
     * and one tab info at once. Channel types only pick an indicator and request data, so their
     * pages arrive later through applyChannelList. The parameter shadows the footIndex field with
     * the same value.
     */
    public void buildTabs(int footIndex) {
        fragments.clear();
        tabInfos.clear();

        switch (AppTheme.ToolType.valueOf(footBean.getToolType())) {
            case news:
                Fragment fragment;
                // channelShow 1 is the full channel bar: the title bar shows its channel
                // indicator, and the content indicator is tagged true for bold styling.
                if (footBean.getChannelShow() == 1) {
                    titleBar.showChannelIndicator(footIndex);
                    magicIndicator = createIndicatorContent();
                    magicIndicator.setTag(true);
                    requestChannelData(footBean);
                } else if (footBean.getChannelShow() == 2) {
                    NavListBean.ChannelType channelType = resolveChannelType(footBean.getTopNav().getNavList());
                    if (channelType == null) {
                        fragment = TestFragment.newInstance(footBean.getName(), null);
                        tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                        fragments.add(fragment);
                    } else {
                        if (channelType == NavListBean.ChannelType.title) {
                            Bundle bundle = new Bundle();
                            final ChannelBean channel = new ChannelBean();
                            channel.setId(footBean.getChannelId());
                            channel.setJsonPath(null);
                            channel.setAlias(null);
                            bundle.putParcelable("channel", channel);
                            fragment = (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(bundle).navigation();
                            tabInfos.add(new ChannelTabItem(footBean.getToolType(), footBean.getName(), channel.getId()));
                            fragments.add(fragment);
                        } else if (channelType == NavListBean.ChannelType.level) {
                            magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                            magicIndicator.setTag(false);
                            requestChannelData(footBean);
                        } else if (channelType == NavListBean.ChannelType.pull) {
                            requestChannelData(footBean);
                        }
                    }
                } else if (footBean.getChannelShow() == 0) {
                    final Bundle bundle = new Bundle();
                    final ChannelBean channel = new ChannelBean();
                    channel.setId(footBean.getChannelId());
                    channel.setJsonPath(null);
                    channel.setAlias(null);
                    bundle.putParcelable("channel", channel);
                    if ("视听".equals(footBean.getName()) && SiteConfigHelper.isVariant68()) {
                        fragment = (Fragment) ARouter.getInstance().build("/news/fragment/STNewsListFragment").with(bundle).navigation();
                    } else {
                        fragment = (Fragment) ARouter.getInstance().build("/news/fragment/NewsFragment").with(bundle).navigation();
                    }
                    tabInfos.add(new ChannelTabItem(footBean.getToolType(), footBean.getName(), channel.getId()));
                    fragments.add(fragment);
                }
                break;
            case personal:
                // The personal page route depends on the variant. Without a variant match, the
                // first tplAndTop entry "personalCover2" picks the second style and anything else,
                // including an empty list, picks the default.
                if (SiteConfigHelper.isVariant29() || SiteConfigHelper.isVariant59()) {
                    fragment = (Fragment) ARouter.getInstance().build("/me/meStyleWDXCFragment").navigation();
                } else {
                    if (SiteConfigHelper.isVariant16() || SiteConfigHelper.isVariant47() || SiteConfigHelper.isVariant58() || SiteConfigHelper.isVariant08() || SiteConfigHelper.isVariant40() || SiteConfigHelper.isVariant67()) {
                        fragment = (Fragment) ARouter.getInstance().build("/me/MeStyle3Fragment").withBoolean("isShowBack", false).navigation();
                    } else if (SiteConfigHelper.isVariant09()) {
                        fragment = (Fragment) ARouter.getInstance().build("/me/MeHuiZhouFragment").withBoolean("isShowBack", false).navigation();
                    } else {
                        List<String> tplAndTop = footBean.getTplAndTop();
                        if (tplAndTop == null || tplAndTop.isEmpty() || !TextUtils.equals(tplAndTop.get(0), "personalCover2")) {
                            fragment = (Fragment) ARouter.getInstance().build("/me/meFragment").navigation();
                        } else {
                            fragment = (Fragment) ARouter.getInstance().build("/me/meStyle2Fragment").navigation();
                        }
                    }
                }
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            case burst:
                fragment = (Fragment) ARouter.getInstance().build("/me/burstFragment").navigation();
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            case epaper:
                fragment = (Fragment) ARouter.getInstance().build("/main/paperFragment").navigation();
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            case wemedia:
                // Variant16 hides the title bar and shows one page. Otherwise wemediaType 1 builds
                // one subscribe page per name in the wemedia string array, with its index as
                // "type", and any other value builds one media page for the foot entry's channel
                // id.
                if (SiteConfigHelper.isVariant16()) {
                    titleBar.setVisibility(View.GONE);
                    fragment = (Fragment) ARouter.getInstance().build("/subscribe/fragment/GuiYangPlusFragment").navigation();
                    tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                    fragments.add(fragment);
                } else {
                    if (footBean.getWemediaType() == 1) {
                        magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                        magicIndicator.setTag(false);
                        loadWemediaTypes();
                        for (int i = 0; i < channelNames.size(); i++) {
                            fragment = (Fragment) ARouter.getInstance().build("/subscribe/subscribeFragment").withInt("type", i).navigation();
                            tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                            fragments.add(fragment);
                        }
                    } else {
                        final ChannelBean channel = new ChannelBean();
                        channel.setId(footBean.getChannelId());
                        channel.setJsonPath(null);
                        channel.setAlias(null);
                        fragment = (Fragment) ARouter.getInstance().build("/subscribe/mediaFragment").withParcelable("channel", channel).navigation();
                        tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                        fragments.add(fragment);
                    }
                }
                break;
            case topic:
                fragment = (Fragment) ARouter.getInstance().build("/news/topicFragment").navigation();
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            case scene:
                fragment = (Fragment) ARouter.getInstance().build("/news/fragment/liveNewFragment").navigation();
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            case video:
                fragment = (Fragment) ARouter.getInstance().build("/news/videoFragment").navigation();
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            case rft:
                // wemediaType 3 and 4 give a single page, 5 gives a tab per name in the rft string
                // array, and any other value gives a placeholder.
                if (footBean.getWemediaType() == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    fragment = ChannelFragmentFactory.createRftRegionFragment(bundle);
                    tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                    fragments.add(fragment);
                } else if (footBean.getWemediaType() == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    fragment = ChannelFragmentFactory.createRftThemeFragment(bundle);
                    tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                    fragments.add(fragment);
                } else if (footBean.getWemediaType() == 5) {
                    magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                    magicIndicator.setTag(false);
                    loadRftTypes();
                    // The loop is 1-based: the second name gets the secondary page and every other
                    // name gets the primary one. tabNumber - 1 maps back to the name's index.
                    for (int tabNumber = 1; tabNumber <= channelNames.size(); ++tabNumber) {
                        if (tabNumber == 2) {
                            final Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            fragment = ChannelFragmentFactory.createRftThemeFragment(bundle);
                        } else {
                            final Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            fragment = ChannelFragmentFactory.createRftRegionFragment(bundle);
                        }
                        tabInfos.add(new ChannelTabItem(footBean.getToolType(), channelNames.get(tabNumber - 1), null));
                        fragments.add(fragment);
                    }
                } else {
                    fragment = TestFragment.newInstance(footBean.getName(), null);
                    fragments.add(fragment);
                }
                break;
            case serve:
                // The page title is the foot name unless the top nav has a navCenter entry. The
                // loop keeps overwriting the title, so the last such entry's name wins.
                String title = footBean.getName();
                String navListActivity = "/main/serviceListFragment";
                if (footBean.getTopNav() != null) {
                    List<NavListBean> navList = footBean.getTopNav().getNavList();
                    if (navList != null && !navList.isEmpty()) {
                        for (NavListBean service : navList) {
                            if (service != null && TextUtils.equals(AppTheme.ToolType.navCenter.name(), service.getToolType())) {
                                title = service.getName();
                            }
                        }
                    }
                }
                // Variant-specific service routes are used only outside store-channel builds;
                // store builds keep the generic service list.
                if (!AppThemeInstance.getInstance().isAndroidStoreChannel(activity)) {
                    if (SiteConfigHelper.isVariant08()) {
                        navListActivity = "/main/HJServiceListFragment";
                    } else if(SiteConfigHelper.isVariant51()){
                        navListActivity = "/main/SjServiceFragment";
                    }else if(SiteConfigHelper.isVariant34()){
                        navListActivity = "/main/GovernmentServiceFragment";
                    }
                }
                fragment = (Fragment) ARouter.getInstance().build(navListActivity).withString("tabName", title).navigation();
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            case paipai:
                // The paipai page receives its settings as a nested bundle with type 210.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 210);
                fragment = (Fragment) ARouter.getInstance().build("/subscribe/PaiFragment").withBundle("bundle", bundle).navigation();
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            // A showlive tab gets no page here.
            case showlive:
                break;
            case lighthouse:
                fragment = (Fragment) ARouter.getInstance().build("/me/videoListFragment").navigation(activity);
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            case community:
                fragment = (Fragment) ARouter.getInstance().build("/community/fragment/community").withBoolean("community_type", true).navigation(activity);
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            case bbs:
                // Strait circle type 1 builds a page per name in the string array: index 0 and 1
                // get their own routes, and every later index shows the follow page. Otherwise a
                // single topic page is picked by the theme's getTfs1 value.
                if (AppFeatureConfig.getStraitCircleType() == 1) {
                    magicIndicator = titleBar.getMagicIndicatorNavTopMiddle();
                    magicIndicator.setTag(false);
                    loadStraitCircleTypes();
                    for (int i = 0; i < channelNames.size(); i++) {
                        String alias = "/topics/FollowFragment";
                        if (i == 0) {
                            alias = "/topics/SideFragment";
                        } else if (i == 1) {
                            alias = "/topics/QuestionAskFragment";
                        }
                        fragment = (Fragment) ARouter.getInstance().build(alias).navigation();
                        tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                        fragments.add(fragment);
                    }
                } else {
                    if (AppThemeInstance.getInstance().getTfs1() == 0) {
                        fragment = (Fragment) ARouter.getInstance().build("/topics/InteractionTopicFragment").navigation();
                    } else {
                        fragment = (Fragment) ARouter.getInstance().build("/topics/InteractionTopicStyle2Fragment").navigation();
                    }
                    tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                    fragments.add(fragment);
                }
                break;
            case qmp:
                // The alias that ChannelFragmentFactory resolves for qmp depends on the build
                // flavor.
                final ChannelBean channel = new ChannelBean();
                channel.setId(footBean.getChannelId());
                if (AppFeatureConfig.isNOrJFlavor()) {
                    channel.setAlias("gyrmwz");
                } else {
                    channel.setAlias("xinhua_gyqmp");
                }
                fragment = ChannelFragmentFactory.createFragmentByAlias(activity, channel);
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            case outlink:
                // Outlink pages start with the header hidden. Only the client web and the service
                // branches below show it again.
                titleBar.headerLayout.setVisibility(View.GONE);
                String outLinkCode = footBean.getOutLinkCode();
                // On store-channel builds, three variant cases replace the link with the service
                // list and return straight away, skipping the link handling below.
                if (AppThemeInstance.getInstance().isAndroidStoreChannel(activity)) {
                    if ((SiteConfigHelper.isVariant47() || SiteConfigHelper.isVariant09() || SiteConfigHelper.isVariant41()) && footIndex == 1) {
                        fragment = (Fragment) ARouter.getInstance().build("/main/serviceListFragment").withBoolean("hideHeader", true).navigation();
                        tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                        fragments.add(fragment);
                        return;
                    }
                    if(SiteConfigHelper.isVariant26() && !TextUtils.isEmpty(outLinkCode) && outLinkCode.contains("MediaConvergenceXinhua-MSB")){
                        fragment = (Fragment) ARouter.getInstance().build("/main/serviceListFragment").navigation();
                        tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                        fragments.add(fragment);
                        return;
                    }
                    if (SiteConfigHelper.isVariant62() && !TextUtils.isEmpty(outLinkCode) && outLinkCode.contains(ApiUrls.SERVICE_URL)) {
                        fragment = (Fragment) ARouter.getInstance().build("/main/serviceListFragment").navigation();
                        tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                        fragments.add(fragment);
                        return;
                    }
                }
                // Client URLs, unless marked "nory=3" or with client web turned off, open in the
                // client web page. That page lazy-loads unless "nory=1" is present. The header
                // then shows with zero top height and the page's theme colour, and a colour that
                // cannot be parsed is printed and ignored.
                if (ClientUtils.isClientUrl(outLinkCode) && !outLinkCode.contains("nory=3") && AppFeatureConfig.isClientWebEnabled()) {
                    fragment = ClientWebFragment.createWithLazyLoad(outLinkCode, !outLinkCode.contains("nory=1"), false);
                    titleBar.headerLayout.setVisibility(View.VISIBLE);
                    titleBar.setTopHeight(0);
                    titleBar.titleBackground.setVisibility(View.VISIBLE);
                    try {
                        titleBar.titleBackground.setBackgroundColor(Color.parseColor(((ClientWebFragment) fragment).getThemeColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (outLinkCode.startsWith("innerPage:service")) {//服务部分
                    // Variant59 keeps the header hidden for the service page. Other variants show
                    // a white title bar with the foot name, black on variant27 and the theme
                    // colour elsewhere.
                    if (!SiteConfigHelper.isVariant59()) {
                        titleBar.headerLayout.setVisibility(View.VISIBLE);
                        titleBar.titleBackground.setVisibility(View.VISIBLE);
                        titleBar.titleBackground.setBackgroundColor(Color.WHITE);
                        titleBar.setTopHeight(49);
                        titleBar.titleLayout.setVisibility(View.VISIBLE);
                        titleBar.titleText.setVisibility(View.VISIBLE);
                        titleBar.titleText.setText(footBean.getName());
                        if (SiteConfigHelper.isVariant27()) {
                            titleBar.titleText.setTextColor(Color.BLACK);
                        } else {
                            titleBar.titleText.setTextColor(AppThemeInstance.getInstance().getThemeColorValue());
                        }
                    }
                    ChannelBean channelBean = new ChannelBean(outLinkCode);
                    fragment = ChannelFragmentFactory.createLinkFragment(activity, channelBean, null);
                } else if (outLinkCode.startsWith("innerPage:alias-dgactivity")) {
                    ChannelBean channelBean = new ChannelBean(outLinkCode);
                    fragment = ChannelFragmentFactory.createLinkFragment(activity, channelBean, null);
                } else if (outLinkCode.equals("mmpoliticalleader")) {
                    titleBar.headerLayout.setVisibility(View.VISIBLE);
                    titleBar.titleBackground.setVisibility(View.VISIBLE);
                    titleBar.titleBackground.setBackgroundColor(Color.WHITE);
                    titleBar.setTopHeight(49);
                    titleBar.titleLayout.setVisibility(View.VISIBLE);
                    titleBar.titleText.setVisibility(View.VISIBLE);
                    titleBar.titleText.setText(footBean.getName());
                    titleBar.titleText.setTextColor(Color.BLACK);
                    ChannelBean channelBean = new ChannelBean();
                    channelBean.setAlias("mmpoliticalleader");
                    fragment = ChannelFragmentFactory.createFragmentByAlias(activity, channelBean);
                } else if (outLinkCode.equals("bhminsheng")) {
                    // Both codes open the same page, seeded with the static savedPosition.
                    fragment = (Fragment) ARouter.getInstance().build("/main/BeiHaiMinshengFragment").withInt("second_navigation", savedPosition).navigation();
                } else if (outLinkCode.equals("qhdqinjian")) {
                    fragment = (Fragment) ARouter.getInstance().build("/main/BeiHaiMinshengFragment").withInt("second_navigation", savedPosition).navigation();
                } else {
                    // Any other code opens as a web page with the foot name added as a share-title
                    // query parameter, joined with "&" when a query already exists. Example:
                    // "page?x=1" with name "N" becomes "page?x=1&hgWebShareTitle=N".
                    String url = outLinkCode + (outLinkCode.contains("?") ? "&" : "?") + "hgWebShareTitle=" + footBean.getName();
                    fragment = UrlChannelFragment.newInstance(new WebBean(14, footBean.getName(), url), footIndex);
                }
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
            // Tool types without a case get a placeholder page named after the foot entry.
            default:
                fragment = TestFragment.newInstance(footBean.getName(), null);
                tabInfos.add(new ChannelTabItem(footBean.getToolType()));
                fragments.add(fragment);
                break;
        }
    }

    /**
     * Handles taps on title bar entries through the callback passed in setupTitleBar. An empty
     * tool type is ignored, and a name with no matching ToolType makes valueOf throw.
     */
    public void onNavItemClick(View v, NavListBean navListBean) {
        final String toolType = navListBean.getToolType();
        if (TextUtils.isEmpty(toolType)) return;
        // The entry's tool type picks the action
        switch (AppTheme.ToolType.valueOf(toolType)) {
            case navCenter:
            case channel:
                onAddChannelClick();
                break;
            case tool:
                NewsJumpHelper.openToolPage(activity);
                break;
            case burst:
                // The burst screen requires login; without it the login page opens instead.
                if (UserManager.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/me/burstActivity").navigation();
                } else {
                    NewsJumpHelper.openLogin(activity);
                }
                break;
            case epaper:
                // Variant01 opens a fixed web page; every other variant goes to the paper screen.
                if (SiteConfigHelper.isVariant01()) {
                    final WebBean webBean = new WebBean(4, "", "http://epaper.example/");
                    ARouter.getInstance().build("/main/url").withParcelable("web_bean", webBean).withBoolean("getHtmlTitle", true).navigation();
                } else {
                    NewsJumpHelper.openPaper();
                }
                break;
            case outlink:
                    // An outlink whose code equals getChildChannelMenuKey() opens the child
                    // channel popup anchored on the tapped view instead of navigating.
                    if (!TextUtils.isEmpty(navListBean.getOutLinkCode())) {
                        String key = getChildChannelMenuKey();
                        if (TextUtils.equals(key, navListBean.getOutLinkCode())) {
                            onChildChannelMenuClick(v, navListBean.getOutLinkCode());
                            return;
                        }
                    }
                NewsJumpHelper.openOutLink(activity, navListBean.getOutLinkCode());
                break;
            case search:
                onSearchClick();
                break;
            case scan:
                // Without camera permission, an explanation dialog is shown first, and the scanner
                // starts only on confirm. With permission it starts at once. Both paths record the
                // same click statistic.
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    new CommonDialog.Builder(activity)
                            .setMessage("需要授予相机和存储权限，以正常使用扫一扫和图片选择功能。")
                            .setMessagePadding(40, 100, 40, 80)
                            .setPositiveText("确认").setNegativeText("取消").setListener(new CommonDialog.Listener() {
                                @Override
                                public void onConfirm() {
                                    AppStatisticUtils.getInstance().trackClick(getString(R.string.client_scan));
                                    ScanLauncher.INSTANCE.start(MainFragment.this);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onInput(String inputText) {

                                }
                            }).build().show();
                } else {
                    AppStatisticUtils.getInstance().trackClick(getString(R.string.client_scan));
                    ScanLauncher.INSTANCE.start(this);
                }
                break;
            case weather:
                onWeatherClick();
                break;
            case selectChannel:
                // Opens channel selection with the full server list, not only the shown channels,
                // and does nothing before a list has loaded.
                if (channelListResult != null && channelListResult.getList() != null) {
                    ARouter.getInstance().build("/main/selectChannelActivity").withParcelableArrayList("channel", (ArrayList) channelListResult.getList()).navigation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * On a night-mode change, every current page is removed in one transaction.
     * commitAllowingStateLoss lets this run even after the fragment state was saved. The fragments
     * list itself is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent event) {
        if (fragments != null && !fragments.isEmpty()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Overridable factory for a channel's page, used by applyChannelList and updateSingleChannel.
     */
    public Fragment createFragment(ChannelBean channelBean) {
        return ChannelFragmentFactory.createFragment(activity, channelBean);
    }

    /**
     * Marker compared with a nav entry's outlink code in onNavItemClick. Overriding it changes
     * which entry opens the child popup.
     */
    public String getChildChannelMenuKey() {
        return "child_channel_menu";
    }

    /**
     * Overridable source of the full channel-bar indicator used when channelShow is 1.
     */
    public MagicIndicator createIndicatorContent() {
        return titleBar.getMagicIndicatorContent();
    }

    /**
     * Creates the adapter on first use, so every navigator shares one adapter and its title-view
     * callbacks.
     */
    public CommonNavigatorAdapter getNavigatorAdapter() {
        return navigatorAdapter != null ? navigatorAdapter : (navigatorAdapter = createNavigatorAdapter());
    }


    public List<Fragment> getFragmentList() {
        return fragments;
    }


    /**
     * Returns the channel type of the last nav entry whose tool type is channel, or null when
     * there is none or its type is null. The enum is round-tripped through its name.
     */
    public final NavListBean.ChannelType resolveChannelType(List<NavListBean> navList) {
        String type = null;
        if (navList != null && !navList.isEmpty()) {
            for (NavListBean navListBean : navList) {
                if (navListBean != null && !TextUtils.isEmpty(navListBean.getToolType()) && AppTheme.ToolType.valueOf(navListBean.getToolType()) == AppTheme.ToolType.channel) {
                    type = navListBean.getChannelType() == null ? null : navListBean.getChannelType().name();
                }
            }
        }
        if (!TextUtils.isEmpty(type)) {
            return NavListBean.ChannelType.valueOf(type);
        }
        return null;
    }

    @Override
    public void handleChannelResult(ChannelListResult result) {
        // Error type 4 is set before the checks. An empty or missing list then hides the pager and
        // sets type 9 without storing the result.
        emptyLayout.setErrorType(4);
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            viewPager.setVisibility(View.GONE);
            emptyLayout.setErrorType(9);
            return;
        }
        this.channelListResult = result;
        // For pull-style tabs only the first channel is shown; every other tab goes through the
        // full applyChannelList.
        if (footBean.getChannelShow() == 2) {
            NavListBean.ChannelType channelType = resolveChannelType(footBean.getTopNav().getNavList());
            if (channelType == NavListBean.ChannelType.pull) {
                updateSingleChannel(result.getList(), 0);
                return;
            }
        }
        applyChannelList(result.getList());
    }

    @Override
    public void handleError(boolean fromCache, String code, int type, String msg) {
        // Shows the server message, hides the pager and sets error type 1, so the empty layout's
        // tap can call onRetryClick.
        ToastUtils2.show(msg);
        viewPager.setVisibility(View.GONE);
        emptyLayout.setErrorType(1);
    }

    public IPagerIndicator createIndicator() {
        // No line indicator is shown for a single channel or in the dark theme. The home tab also
        // gets none for styles 1, -1, -2 and -3, which getTitleView decorates with dividers or
        // markers, or when the category indicator is turned off.
        if (channelNames.size() == 1 || isDarkThemeEnabled()) {
            return null;
        }
        if (footIndex == 0
                && (AppThemeInstance.getInstance().getHomeTitleChannelStyle() == 1
                || AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -1
                || AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -2
                || AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -3
                || !AppFeatureConfig.isCategoryIndicatorShown())) {
            return null;
        }
        LinePagerIndicator linePagerIndicator = new CustomLinePageIndicator(activity);
        // Colours are set only when the indicator carries a tag. Light titles use white. Otherwise
        // the theme colour is used for white themes, the home tab, or variant08's tab 2; since &&
        // binds tighter, that test reads footIndex 0 or (variant08 and footIndex 2). Anything else
        // is white.
        if (magicIndicator != null && magicIndicator.getTag() != null) {
            if (shouldUseLightTitle()) {
                linePagerIndicator.setColors(getResources().getColor(R.color.white));
            } else {
                int colorValue;
                if (AppThemeInstance.getInstance().isWhiteThemeColor()) {
                    colorValue = AppThemeInstance.getInstance().getThemeColorValue();
                } else {
                    if (footIndex == 0 || SiteConfigHelper.isVariant08() && footIndex == 2) {
                        colorValue = AppThemeInstance.getInstance().getThemeColorValue();
                    } else {
                        colorValue = Color.WHITE;
                    }
                }
                linePagerIndicator.setColors(colorValue);
            }
        }
        return linePagerIndicator;
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    /**
     * Logo size defaults to 62 by 32, passed through SizeUtils.dp2px. The "w" and "h" description params
     * replace it only when both are positive, so one missing or zero value keeps the default.
     */
    public final CommonPagerTitleView createTitleView(Context context, int index, ChannelBean channelBean) {
        String description = channelBean.getDescription();
        int width = SizeUtils.dp2px(62f);
        int height = SizeUtils.dp2px(32f);
        Map<String, String> params = DescriptionParamUtils.parseParams(description, "w", "h");
        int widthDp = DescriptionParamUtils.getInt(params, "w", 0);
        int heightDp = DescriptionParamUtils.getInt(params, "h", 0);
        if (widthDp > 0 && heightDp > 0) {
            width = SizeUtils.dp2px(widthDp);
            height = SizeUtils.dp2px(heightDp);
        }
        // The logo sits centred at the computed size inside the title view's frame, and tapping it
        // selects the page without animation.
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.gravity = Gravity.CENTER;

        commonPagerTitleView.setContentView(imageView, lp);
        commonPagerTitleView.setOnClickListener(v -> onTitleItemClick(index, v));
        String thumbUrl = channelBean.getThumb();
        String logoTwo = channelBean.getLogoTwo();
        Glide.with(context)
                .load(thumbUrl)
                .into(imageView);
        // onSelected() switches the image to logoTwo and onDeselected() puts the thumb back. This is the same callback
        // pair that shows and hides the marker in the text title view.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                Glide.with(context)
                        .load(thumbUrl)
                        .into(imageView);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                Glide.with(context)
                        .load(logoTwo)
                        .into(imageView);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });
        return commonPagerTitleView;
    }

    /**
     * Empty hook called on each page change after black mode is updated and before
     * currentPageIndex moves.
     */
    public void onChannelPageHook(int position) {
    }

    /**
     * Link-like channels act as launchers: opening them starts another screen and sends the pager
     * back to the page the user came from. Out-of-range positions are ignored. Because
     * onPageChanged updates currentPageIndex only after this call, targetPageIndex gets the
     * previous page. Example: on page 2, selecting a fly-card channel at 5 returns the pager to 2
     * after 500 ms.
     */
    public void openChannelAt(int position) {
        if (channelBeans == null || channelBeans.isEmpty() || position < 0 || position >= channelBeans.size()) {
            return;
        }
        ChannelBean channel = channelBeans.get(position);
        String alias = channel.getAlias();
        if ("flycard".equals(alias)) {
            targetPageIndex = currentPageIndex;
            NewsJumpHelper.openFlyCard(activity, channel);
            switchToTargetPage();
            return;
        }
        // Channel type 5 or source "link" marks a link channel, and one without a URL is ignored.
        // "xhOpenNewWindow=1" returns the pager once the route arrives. "innerModule:" links
        // return it after the module opens. "_xhOutLink=xh" links go to LinkRouter first and fall
        // back to the general opener when it declines. Other URLs leave the page selected.
        if (channel.getChannelType() == 5 || "link".equals(channel.getSourceType())) {
            String linkUrl = channel.getLinkUrl();
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            if (linkUrl.contains("xhOpenNewWindow=1")) {
                targetPageIndex = currentPageIndex;
                openLinkThenRefresh(linkUrl);
                return;
            } else if (linkUrl.startsWith("innerModule:")) {
                targetPageIndex = currentPageIndex;
                LinkRouter.INSTANCE.openInnerModule(activity, linkUrl);
                switchToTargetPage();
                return;
            } else if (linkUrl.contains("_xhOutLink=xh")) {
                targetPageIndex = currentPageIndex;
                if (LinkRouter.INSTANCE.handleOutLink(activity, linkUrl, null)) {
                    switchToTargetPage();
                } else {
                    openLinkThenRefresh(linkUrl);
                }
            }
        }
    }

    /**
     * Order matters: openChannelAt needs the old currentPageIndex. Statistics follow, with a
     * channel-show event for every valid name and a click event only once a channel list has
     * loaded.
     */
    public void onPageChanged(int position) {
        openChannelAt(position);
        updateBlackModeForPage(position);
        onChannelPageHook(position);
        currentPageIndex = position;
        if (channelNames == null || channelNames.isEmpty() || position >= channelNames.size()) {
            return;
        }
        String channelName = channelNames.get(position);
        HashMap<String, String> channel = new HashMap<>();
        channel.put("channel_name", channelName);
        AppStatisticUtils.getInstance().trackChannelShow(channel);
        if (channelListResult == null) {
            return;
        }
        ChannelBean clickedChannel = channelBeans.get(position);
        // The click label joins the channel type and id as text. For example, type 5 with id "88"
        // gives "588".
        AppStatisticUtils.getInstance().trackChannelClick(footBean.getName(), channelName, clickedChannel.getChannelType() + clickedChannel.getId());
    }

    /**
     * Only positions backed by a channel bean are handled, so the string-array tabs never toggle
     * black mode. Short-video pages, or the fullscreen flag, enter black mode; any other page
     * leaves it, or calls the hook when it is already off.
     */
    public void updateBlackModeForPage(int position) {
        if (position < 0 || position >= channelBeans.size()) {
            return;
        }
        ChannelBean channel = channelBeans.get(position);
        if (TextUtils.equals(channel.getAlias(), "smallvideo_fullscreen") || isShortVideoFullscreen) {
            selectShortVideoFullscreenChannel();
        } else {
            if (isBlackMode) {
                exitBlackMode();
            } else {
                onExitBlackModeHook();
            }
        }
    }

    /**
     * setupViewPager runs after the empty layout and title bar are set up because buildTabs may
     * show loading on the empty layout and reads indicators from the title bar. setupFooter is an
     * empty hook.
     */
    public final void initChannelViews() {
        setupEmptyLayout();
        setupTitleBar();
        setupFooter();
        setupViewPager();
        setupStackCards();
    }

    public void onAddChannelClick() {
        // Needs a loaded channel list. Without one it only logs.
        if (channelListResult == null || channelListResult.getList().isEmpty()) {
            LogUtils.logDebug("MainFragment", "customTitleBarClick() type:logo  mChanneList is null");
            return;
        }
        // Remembers the current channel's alias so the next applyChannelList returns to it.
        selectedAlias = channelBeans.get(viewPager.getCurrentItem()).getAlias();
        Bundle bundle = new Bundle();
        bundle.putInt("selectIndex", viewPager.getCurrentItem());
        bundle.putParcelableArrayList("channelList", new ArrayList<>(channelListResult.getList()));
        bundle.putString("channelId", footBean.getChannelId());
        // The change-channel screen is looked up through its ARouter route meta and started as a
        // plain Intent, so its result can come back through ActivityResultHelper.
        RouteMeta postcard = NewsJumpHelper.getRouteMeta("/news/changeChannel");
        Intent intent = new Intent(activity, postcard.getDestination());
        intent.putExtras(bundle);
        ActivityResultHelper.launchForResult(this, intent, new Function1<ActivityResult, Unit>() {
            @Override
            public Unit invoke(ActivityResult result) {
                // On RESULT_OK the change event stored in ChannelApi is applied and then cleared,
                // so it is used only once.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onChannelListChangeEvent(ChannelApi.getChannelChangeEvent());
                    ChannelApi.setChannelChangeEvent(null);
                }
                return null;
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Back handling is passed on only for an outlink tab with exactly one page. Returning
        // false lets the caller handle back.
        if (footBean == null || (AppTheme.ToolType.outlink != AppTheme.ToolType.valueOf(footBean.getToolType())) || fragments == null || fragments.size() != 1) {
            return false;
        }
        Fragment fragment = fragments.get(0);
        if (fragment instanceof ClientWebFragment) {
            return ((ClientWebFragment) fragment).onBackPressed();
        } else if (fragment instanceof UrlChannelFragment) {
            return ((UrlChannelFragment) fragment).onBackPressed();
        }
        return false;
    }

    /**
     * Only the home tab of type news reacts. A changed list is copied into the stored result in
     * place, cached for the foot entry's channel id with local sort, reapplied, and given a new
     * navigator. A plain selection only moves to that channel.
     */
    public void onChannelListChangeEvent(ChannelListChangeEvent channelListChangeEvent) {
        FootListBean topFootListBean = appTheme.getFootList().get(footIndex);
        String currentTab = topFootListBean.getToolType();
        // The foot entry is read before these checks, so footIndex must be inside the foot list
        // even when the event is null.
        if (channelListChangeEvent == null || !AppTheme.ToolType.news.name().equals(currentTab) || footIndex != 0) {
            return;
        }
        if (channelListChangeEvent.getSelectChannel() != null) {
            selectedAlias = channelListChangeEvent.getSelectChannel().getAlias();
        }
        if (channelListChangeEvent.isChangeChannel) {
            List<ChannelBean> multipleChannelBeanList = channelListChangeEvent.getChannelList();
            if (multipleChannelBeanList == null || multipleChannelBeanList.isEmpty()) {
                return;
            }
            List<ChannelBean> channelBeanList = channelListResult.getList();
            channelBeanList.clear();
            channelBeanList.addAll(multipleChannelBeanList);
            FootListBean footListBean = appTheme.getFootList().get(footIndex);
            ChannelListParams params = new ChannelListParams(footListBean.getChannelId());
            params.setUseLocalSort(true);
            mainNewsPresenter.cacheChannelResult(params, channelListResult);
            applyChannelList(multipleChannelBeanList);
            setupNavigator();
        } else if (channelListChangeEvent.getSelectChannel() != null) {
            // indexOf relies on ChannelBean equality; the page is the channel's place among those
            // shown. An unknown or hidden channel leaves the selection unchanged.
            int index = channelBeans.indexOf(channelListChangeEvent.getSelectChannel());
            if (index < 0) {
                return;
            }
            selectPageAt(index);
        }
    }

    public void onChildChannelMenuClick(final View anchor, final String url) {
        // The anchor icon turns 45 degrees while the popup is open.
        if (anchor != null) {
            anchor.animate().rotation(45);
        }
        // The popup is created once. Later calls reuse it with the first URL, and its dismiss
        // listener turns back the anchor captured on the first call.
        if (childChannelMenu == null) {
            childChannelMenu = new ChildChannelMenuPopup(activity, url);
            childChannelMenu.setAlignBackground(true);
            childChannelMenu.setBackgroundColor(Color.TRANSPARENT);
            childChannelMenu.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (anchor != null) {
                        anchor.animate().rotation(0);
                    }
                }
            });
        }
        childChannelMenu.showPopupWindow(anchor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before creation, since getArguments() is used here without a null
        // check.
        channelBean = (ChannelBean) getArguments().getParcelable("channel");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the page lists. The presenter is destroyed and nulled, so a later
        // requestChannelData would create a new one.
        tabInfos.clear();
        fragments.clear();
        if (mainNewsPresenter != null) {
            mainNewsPresenter.destroy();
            mainNewsPresenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeChannel(ChangeChannel changeChannel) {
        // Ignored until the indicator has a navigator, because updateChannelName casts and posts
        // on it.
        if (null == changeChannel) return;
        ChannelBean item = changeChannel.getChannelBean();
        if (null == item) return;
        if (null == magicIndicator) return;
        if (null == magicIndicator.getNavigator()) return;
        updateChannelName(item);
    }

    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // Builds the views of every tab not built in initData, and then reports the page start.
        if (!isOutlinkTab()) {
            initChannelViews();
        }
        updatePageStatistic(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent loginSuccessEvent) {
        if (null == loginSuccessEvent) return;
        // Ignored before views are bound.
        if (null == titleBar) return;
        titleBar.refreshLoginState();
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
        // Forwards pause to the title bar and reports the page end.
        if (titleBar != null) {
            titleBar.onPause();
        }
        updatePageStatistic(false);
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
        // Forwards resume to the title bar and reports the page start.
        if (titleBar != null) {
            titleBar.onResume();
        }
        updatePageStatistic(true);
    }

    public void onSearchClick() {
        FootListBean myTopFootListBean = appTheme.getFootList().get(footIndex);
        // Passes the current page as a 1-based number and whether this is the home tab. Page 0 is
        // sent as 1.
        NewsJumpHelper.openSearch(myTopFootListBean, viewPager.getCurrentItem() + 1, footIndex == 0);
    }

    public void onWeatherClick() {
        String toolType = AppTheme.ToolType.weather.name();
        // Variant09 opens a fixed web page. Elsewhere a weather config is required and variant51
        // is excluded, and the first top-nav weather entry's name is used as the page URL. The top
        // nav must exist.
        if (SiteConfigHelper.isVariant09()) {
            ARouter.getInstance().build("/main/url").withParcelable("web_bean",
                    new WebBean(4, "", "https://wxc.gd121.cn/html/weixinportal/binfen6/#/main")).withBoolean("getHtmlTitle", true).navigation();
        } else {
            if (TextUtils.isEmpty(AppFeatureConfig.getWeatherConfig()) || SiteConfigHelper.isVariant51()) {
                return;
            }
            FootListBean myTopFootListBean = appTheme.getFootList().get(footIndex);
            List<NavListBean> navList = myTopFootListBean.getTopNav().getNavList();
            for (NavListBean topNav : navList) {
                if (TextUtils.equals(topNav.getToolType(), toolType)) {
                    String url = topNav.getName();
                    ARouter.getInstance().build("/main/url").withParcelable("web_bean", new WebBean(4, "", url)).withBoolean("getHtmlTitle", true).navigation();
                    return;
                }
            }
        }
    }

    public void setupTitleBar() {
        // Passes onNavItemClick as the title bar's entry click callback.
        titleBar.setup(appTheme, footIndex, this::onNavItemClick);
    }

    /**
     * Empty hook in the initChannelViews sequence.
     */
    public void setupFooter() {

    }

    public void setupEmptyLayout() {
        // Starts at error type 4 and makes a tap on the empty layout retry the load.
        emptyLayout.setErrorType(4);
        emptyLayout.setOnLayoutClickListener(this::onRetryClick);
    }

    public void requestChannelData(FootListBean footListBean) {
        // Default load that may use cached channels; onRetryClick bypasses the cache instead.
        requestChannelData(footListBean, true);
    }

    public void setupNavigator() {
        // Does nothing for tab types that never assigned an indicator.
        if (magicIndicator != null) {
            CommonNavigator commonNavigator = new CommonNavigator(activity);
            commonNavigator.setAdapter(getNavigatorAdapter());
            magicIndicator.setNavigator(commonNavigator);
            // Variant77 centres the indicator at its own width for the tab with that exact name
            // instead of letting it fill the row.
            if (SiteConfigHelper.isVariant77()) {
                FootListBean topFootListBean = appTheme.getFootList().get(footIndex);
                if (TextUtils.equals(topFootListBean.getName(), "法规文件")) {
                    titleBar.indicatorContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.weight = 0;
                    magicIndicator.setLayoutParams(layoutParams);
                }
            }
            // Binding forwards pager scroll and selection to the indicator. The posted step then
            // selects the current item and refreshes titles once the navigator is attached.
            ViewPagerHelper.bind(magicIndicator, viewPager);
            magicIndicator.post(new Runnable() {
                @Override
                public void run() {
                    commonNavigator.onPageSelected(viewPager.getCurrentItem());
                    commonNavigator.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    public void selectShortVideoFullscreenChannel() {
        // The home tab gets a top height of 0 and other tabs get 49, with a transparent title
        // background. Variant59 hides the title bar when there is only one channel.
        if (footIndex == 0) {
            enterBlackMode(0);
        } else {
            enterBlackMode(49);
            titleBar.titleBackground.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        }
        if (SiteConfigHelper.isVariant59()) {
            if (channelBeans != null && channelBeans.size() == 1) {
                if (titleBar != null)
                    titleBar.setVisibility(View.GONE);
            }
        }
    }

    public void setCurrentPosition(int position) {
        // Negative positions are ignored. With no pages yet, the position is saved as pending and
        // set by reflection. A single BeiHaiMinsheng page gets the position directly, and
        // otherwise the pager moves.
        if (position < 0) return;
        savedPosition = position;
        if (fragments.size() == 0) {
            pendingChannelIndex = position;
            forceViewPagerCurItem(position);
        } else if (fragments.size() == 1 && fragments.get(0) instanceof BeiHaiMinshengFragment) {
            ((BeiHaiMinshengFragment) fragments.get(0)).setCurrentPosition(position);

        } else {
            setCurrentPageSafely(position);
        }
    }

    /**
     * If pages already exist, the pager moves to the channel and its child page position is
     * applied at once.
     * Otherwise a layout listener waits until the adapter has pages, applies them once, and then
     * removes itself.
     */
    public void setThirdChannelCurrentPosition(final int channelCurrentPosition, final int childCurrentPosition) {
        if (channelCurrentPosition < 0) return;
        // Stored first so a later applyChannelList selects this channel even before the listener
        // below fires.
        pendingChannelIndex = channelCurrentPosition;
        if (fragments.size() > 0 && viewPagerAdapter != null) {
            // With pages present, the child position is applied to the current page only when it
            // is a ChildChannelFragment. onPageChanged is called directly because setCurrentItem
            // does not call it when the item is unchanged.
            viewPager.setCurrentItem(channelCurrentPosition, false);
            Fragment fragment = viewPagerAdapter.getCurrentFragment();
            if (fragment instanceof ChildChannelFragment) {
                ChildChannelFragment childChannelFragment = (ChildChannelFragment) fragment;
                childChannelFragment.setCurrentPosition(childCurrentPosition);
            }
            onPageChanged(channelCurrentPosition);
            return;
        }
        // The listener re-checks on every layout until the adapter has pages. It then applies the
        // child position, runs onPageChanged once and removes itself. onPageChanged runs even when
        // the current page is not a child channel page.
        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                PagerAdapter adapter = viewPager.getAdapter();
                if (adapter instanceof ChannelPagerAdapter && adapter.getCount() > 0) {
                    ChannelPagerAdapter channelPagerAdapter = (ChannelPagerAdapter) adapter;
                    Fragment fragment = channelPagerAdapter.getCurrentFragment();
                    if (fragment instanceof ChildChannelFragment) {
                        if (SiteConfigHelper.isVariant58()) {
                            // Only variant58 with child position 3 sets the fullscreen flag, which
                            // puts later page changes into black mode.
                            if (childCurrentPosition == 3) {
                                isShortVideoFullscreen = true;
                            }
                        }
                        ChildChannelFragment childChannelFragment = (ChildChannelFragment) fragment;
                        childChannelFragment.setCurrentPosition(childCurrentPosition);
                        pendingChannelIndex = channelCurrentPosition;
                    }
                    onPageChanged(channelCurrentPosition);
                    viewPager.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab pauses audio unless background playback is allowed.
        if (!getUserVisibleHint() && !AppStateUtils.isBackgroundPlay()) {
            AudioPlayerManager.pause();
        }
    }

    public void showLoading() {
        // Error type 25 or 2, chosen by the loading style setting.
        if (AppFeatureConfig.useNewsLoadingStyle()) {
            emptyLayout.setErrorType(25);
        } else {
            emptyLayout.setErrorType(2);
        }
    }

    /**
     * The title count follows channelNames, so the navigator must be rebuilt or notified after
     * that list changes.
     */
    public CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            private void selectTab(int index, View v) {
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public int getCount() {
                return channelNames.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return createIndicator();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Logo channels use the same "showlogo" and "s=1" test as the preload. A view
                // built on first use is cached by alias and returned. A reused one is detached
                // from its old parent first, because an Android view can have only one parent.
                // Only the reused path sets the 9dp first-tab padding.
                if (channelBeans != null && !channelBeans.isEmpty()) {
                    ChannelBean channelBean = channelBeans.get(index);
                    String alias = channelBean.getAlias();
                    if (!TextUtils.isEmpty(channelBean.getDescription()) && channelBean.getDescription().contains("showlogo") && channelBean.getDescription().contains("s=1")) {
                        CommonPagerTitleView cachedTitleView = titleViewCache.get(alias);
                        if (cachedTitleView == null) {
                            cachedTitleView = buildTitleView(MainFragment.this, context, index, channelBean);
                            titleViewCache.put(alias, cachedTitleView);
                            return cachedTitleView;
                        } else {
                            if (cachedTitleView.getParent() != null) {
                                ((ViewGroup) cachedTitleView.getParent()).removeView(cachedTitleView);
                            }
                            if ((SiteConfigHelper.isVariant41() || SiteConfigHelper.isVariant22()) && index == 0) {
                                cachedTitleView.setPadding(SizeUtils.dp2px(9f), 0, 0, 0);
                            }
                            return cachedTitleView;
                        }
                    }
                }


                // Text titles put a Main2ChannelTitleView centred in a ConstraintLayout, so a
                // marker can later be constrained to it.
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                if ((SiteConfigHelper.isVariant41() || SiteConfigHelper.isVariant22()) && index == 0) {
                    commonPagerTitleView.setPadding(SizeUtils.dp2px(9f), 0, 0, 0);
                }
                ConstraintLayout constraintLayout = new ConstraintLayout(context);
                Main2ChannelTitleView titleView = new Main2ChannelTitleView(context);
                ConstraintLayout.LayoutParams lp_cv = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_cv.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                lp_cv.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                lp_cv.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                lp_cv.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                if (SiteConfigHelper.isVariant41() || SiteConfigHelper.isVariant22()) {
                    lp_cv.topMargin = SizeUtils.dp2px(-1f);
                }
                constraintLayout.addView(titleView, lp_cv);
                commonPagerTitleView.setContentView(constraintLayout);
                // The dot, radian and bottom-radian styles apply only on the home tab with the
                // indicator setting on. Split style 1 applies on the home tab regardless of that
                // setting.
                final boolean isIndicatorShown = AppFeatureConfig.isCategoryIndicatorShown();
                final boolean isChangeColorStyle = shouldUseLightTitle();
                final boolean isSpliteStyle = footIndex == 0 && AppThemeInstance.getInstance().getHomeTitleChannelStyle() == 1;
                final boolean isDotStyle = footIndex == 0 && AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -1 && isIndicatorShown;
                final boolean isRadianStyle = footIndex == 0 && AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -2 && isIndicatorShown;
                final boolean isBottomRadianStyle = footIndex == 0 && AppThemeInstance.getInstance().getHomeTitleChannelStyle() == -3 && isIndicatorShown;
                // All colour and marker styling needs a tagged indicator. The tag's Boolean (true
                // for the content indicator) picks the bold colour scheme below.
                if (magicIndicator != null && magicIndicator.getTag() != null) {
                    int colorValue = AppThemeInstance.getInstance().getThemeColorValue();
                    boolean isBlod = (Boolean) magicIndicator.getTag();
                    View circle = null;
                    // Builds the selection marker: a dot coloured by theme index 0 or not, a
                    // radian image, or a bottom-radian image chosen by variant. Variants 41 and 22
                    // load an animated bottom image. Variants 09, 72, 41 and 24 tint it.
                    if (isDotStyle || isRadianStyle || isBottomRadianStyle) {
                        if (isDotStyle) {
                            circle = new View(context);
                            if (AppThemeInstance.getInstance().getThemeColorIndex() == 0) {
                                circle.setBackgroundResource(R.drawable.shape_channel_indicator_point_blue);
                            } else {
                                circle.setBackgroundResource(R.drawable.shape_channel_indicator_point_red);
                            }
                        } else if (isRadianStyle) {
                            circle = new ImageView(context);
                            ((ImageView) circle).setImageResource(R.drawable.ic_channel_indicator_radian);
                        } else {
                            circle = new ImageView(context);
                            if (SiteConfigHelper.isVariant66()) {
                                ((ImageView) circle).setImageResource(R.drawable.ic_channel_indicator_bottom_radian_eeds);
                            } else {
                                if (SiteConfigHelper.isVariant41() || SiteConfigHelper.isVariant22()) {
                                    BottomNavAdapter.loadApngResource(context, ((ImageView) circle), R.mipmap.pzh_channel_indicator, 1);
                                } else {
                                    ((ImageView) circle).setImageResource(R.drawable.ic_channel_indicator_bottom_radian);
                                }
                            }
                            if (SiteConfigHelper.isVariant09()) {
                                ((ImageView) circle).setColorFilter(ContextCompat.getColor(context, R.color.color_theme_huizhou));
                            } else if (SiteConfigHelper.isVariant72() || SiteConfigHelper.isVariant41()) {
                                ((ImageView) circle).setColorFilter(ContextCompat.getColor(context, R.color.white));
                            } else if (SiteConfigHelper.isVariant24()) {
                                ((ImageView) circle).setColorFilter(colorValue);
                            }
                        }
                        // Fixed ids let the selection listener find the marker with findViewById
                        // and let the marker's constraints refer to the text view. The marker
                        // starts invisible, and onSelected shows it.
                        circle.setId(R.id.circle);
                        ConstraintLayout.LayoutParams lp = null;
                        // The bottom radian sits under the text and centred on it; variants 41 and
                        // 22 make it 28dp wide and enlarge the text to 16dp. Dot and radian
                        // markers are 8dp squares at the text's top right.
                        if (isBottomRadianStyle) {
                            if (SiteConfigHelper.isVariant41() || SiteConfigHelper.isVariant22()) {
                                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                                lp = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(28f),
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.topToBottom = R.id.channelNameTv;
                                lp.leftToLeft = R.id.channelNameTv;
                                lp.rightToRight = R.id.channelNameTv;
                                lp.topMargin = SizeUtils.dp2px(-1f);
                                ((ImageView) circle).setAdjustViewBounds(true);
                            } else {
                                lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.topToBottom = R.id.channelNameTv;
                                lp.leftToLeft = R.id.channelNameTv;
                                lp.rightToRight = R.id.channelNameTv;
                                lp.topMargin = SizeUtils.dp2px(2f);
                            }
                        } else {
                            lp = new ConstraintLayout.LayoutParams(SizeUtils.dp2px(8f),
                                    SizeUtils.dp2px(8f));
                            lp.topToTop = R.id.channelNameTv;
                            lp.rightToRight = R.id.channelNameTv;
                            lp.rightMargin = SizeUtils.dp2px(2f);
                        }
                        titleView.setId(R.id.channelNameTv);
                        circle.setVisibility(View.INVISIBLE);
                        constraintLayout.addView(circle, lp);
                        // Home-tab bottom radian on variants 72, 41 and 22 uses white and
                        // white_p80. Other marker styles use color_80 when unselected. Selected is
                        // black on variants 66 and 24, theme blue for radian styles, and color_34
                        // for the dot.
                        if (footIndex == 0 && isBottomRadianStyle && (SiteConfigHelper.isVariant72() || SiteConfigHelper.isVariant41() || SiteConfigHelper.isVariant22())) {
                            titleView.setNormalColor(getResources().getColor(R.color.white_p80));
                            titleView.setSelectedColor(getResources().getColor(R.color.white));
                        } else {
                            titleView.setNormalColor(getResources().getColor(R.color.color_80));
                            if (SiteConfigHelper.isVariant66() || SiteConfigHelper.isVariant24()) {
                                titleView.setSelectedColor(getResources().getColor(R.color.black));
                            } else {
                                titleView.setSelectedColor(getResources().getColor(isRadianStyle || isBottomRadianStyle ? R.color.color_theme_blue : R.color.color_34));
                            }
                        }
                    } else {
                        // Bold titles use fixed night colours in night mode, the theme colour when
                        // selected for split style, and otherwise the channel nav default colour.
                        // Variants 01, 53, 40 and 50 select in black.
                        if (isBlod) {
                            if (ConfigManager.getInstance().isNightMode()) {
                                titleView.setNormalColor(getResources().getColor(R.color.color_99));
                                titleView.setSelectedColor(getResources().getColor(R.color.color_dd));
                            } else {
                                if (isSpliteStyle) {
                                    titleView.setNormalColor(getResources().getColor(R.color.theme_first_text_color));
                                    titleView.setSelectedColor(colorValue);
                                } else {
                                    titleView.setNormalColor(ColorUtils.parseColor(appTheme.getStyle().getChannelNav().getDefaultColor()));
                                    if (SiteConfigHelper.isVariant01() || SiteConfigHelper.isVariant53() || SiteConfigHelper.isVariant40() || SiteConfigHelper.isVariant50()) {
                                        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                                    } else {
                                        titleView.setSelectedColor(colorValue);
                                    }
                                }
                            }
                        } else {
                            // The unselected colour is the first match: a fixed colour when logged
                            // in, the rft or wemedia style colour for those tab types, the top nav
                            // default for white themes, and white otherwise.
                            String tabDefaultColor = AppThemeInstance.getInstance().isUserLoggedIn() ?
                                    "#474747"
                                    : AppTheme.ToolType.rft == AppTheme.ToolType.valueOf(footBean.getToolType()) ?
                                    appTheme.getStyle().getRft().getTabDefaultColor()
                                    : AppTheme.ToolType.wemedia == AppTheme.ToolType.valueOf(footBean.getToolType()) ?
                                    appTheme.getStyle().getWemedia().getTabDefaultColor() : AppThemeInstance.getInstance().isWhiteThemeColor() ?
                                    appTheme.getStyle().getTopNav().getDefaultColor() : "#ffffff";
                            // The dark theme overrides the default with white_p80. Selected is
                            // black only for a white theme without the dark theme. Variant08's tab
                            // 2 uses black_40 and black regardless.
                            int defaultColor = isDarkThemeEnabled() ? ContextCompat.getColor(context, R.color.white_p80) : ColorUtils.parseColor(tabDefaultColor);
                            int checkedColor = (!isDarkThemeEnabled() && AppThemeInstance.getInstance().isWhiteThemeColor()) ? Color.BLACK : ContextCompat.getColor(context, R.color.white);
                            if (SiteConfigHelper.isVariant08() && footIndex == 2) {
                                defaultColor = ContextCompat.getColor(context, R.color.black_40);
                                checkedColor = Color.BLACK;
                            }
                            titleView.setNormalColor(defaultColor);
                            titleView.setSelectedColor(checkedColor);
                        }
                    }
                    // Split style puts a divider to the right of every title but the last, white
                    // under light titles and gray otherwise. It pads 11dp on the left and adds
                    // right padding only to the last title. With three channels, indices 0 and 1
                    // get dividers and index 2 gets the right padding.
                    if (isSpliteStyle) {
                        boolean lastChannel = index == channelNames.size() - 1;
                        if (!lastChannel) {
                            Drawable drawable = null;
                            if (isChangeColorStyle) {
                                drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_white_10_1);
                            } else {
                                drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_gray_10_1);
                            }
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                titleView.setCompoundDrawablePadding((int) DensityUtils.dp2px(context, 11f));
                                titleView.setCompoundDrawables(null, null, drawable, null);
                            }
                        }
                        titleView.setPadding((int) DensityUtils.dp2px(context, 11f), 0,
                                lastChannel ? (int) DensityUtils.dp2px(context, 11f) : 0, 0);
                    }
                    // Light titles override the colours chosen above and tint image markers white.
                    // Otherwise a transparent filter is set, which leaves the image as drawn.
                    if (isChangeColorStyle) {
                        titleView.setNormalColor(getResources().getColor(R.color.white_p80));
                        titleView.setSelectedColor(getResources().getColor(R.color.white));
                        if (circle instanceof ImageView)
                            ((ImageView) circle).setColorFilter(Color.WHITE);
                    } else {
                        if (circle instanceof ImageView)
                            ((ImageView) circle).setColorFilter(Color.TRANSPARENT);
                    }
                    onTitleViewCustomized(titleView, circle, index);
                }
                titleView.setText(channelNames.get(index));
                // Bold unless variant23. A tap selects the page without animation.
                titleView.setNeedBold(shouldBoldTitle());
                titleView.setOnClickListener(v -> selectTab(index, v));
                // These paddings replace any split-style padding set above. On variant50 the first
                // title gets 16dp on the left and the others 8dp.
                if (SiteConfigHelper.isVariant40()) {
                    titleView.setPadding((int) DensityUtils.dp2px(context, 8f), 0, (int) DensityUtils.dp2px(context, 8f), 0);
                }
                if (SiteConfigHelper.isVariant50()) {
                    titleView.setPadding((int) DensityUtils.dp2px(context, index == 0 ? 16f : 8f), 0, (int) DensityUtils.dp2px(context, 8f), 0);
                }
                if (channelBeans != null && !channelBeans.isEmpty()) {
                    final ChannelBean channelBean = channelBeans.get(index);
                    String alias = channelBean.getAlias();
                    // The location icon test reads as (alias not empty and containing
                    // "local_anqing") or one of three exact aliases, since && binds tighter than
                    // ||.
                    if (!TextUtils.isEmpty(alias) && alias.contains("local_anqing") || "local_eerduosi".equals(alias) ||
                            "local_zhizhiguiyang".equals(alias) || "local_wulanchabu".equals(alias)) {
                        titleView.setDrawableRight(R.drawable.ic_qiqu_location);
                    } else {
                        // Logo aliases or descriptions replace the text with an image, loaded only
                        // if the view has no drawable yet. On success the text and colours are
                        // cleared, and blue or festive modes tint the image white. On failure only
                        // two aliases get a bundled fallback; the others get no drawable. The
                        // CustomTarget does nothing because the listener already places the image.
                        if ("nxw".equals(alias) ||
                                (SiteConfigHelper.isVariant26() && "xx".equals(alias)) ||
                                !TextUtils.isEmpty(alias) && alias.startsWith("showlogo") ||
                                !TextUtils.isEmpty(channelBean.getDescription()) && channelBean.getDescription().startsWith("showlogo")) {
                            titleView.setSelectChangeDrawableColor(false);
                            if (titleView.getDrawable() == null) {
                                Glide.with(context)
                                        .asDrawable()
                                        .load(channelBean.getThumb())
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                titleView.setText("");
                                                titleView.setSelectedColor(0);
                                                titleView.setNormalColor(0);
                                                titleView.setDrawableRight(resource);
                                                if (AppThemeInstance.getInstance().isBlueOrFestiveMode()) {
                                                    resource.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                                }
                                                return false;
                                            }


                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                titleView.setText("");
                                                titleView.setSelectedColor(0);
                                                titleView.setNormalColor(0);
                                                Drawable drawable = null;
                                                if ("nxw".equals(alias)) {
                                                    drawable = ColorUtils.getDrawableByName(context, "icon_ordos_nxw");
                                                } else if (SiteConfigHelper.isVariant26() && "xx".equals(alias)) {
                                                    drawable = ColorUtils.getDrawableByName(context, "icon_mas_study");
                                                }
                                                titleView.setDrawableRight(drawable);
                                                if (drawable != null && AppThemeInstance.getInstance().isBlueOrFestiveMode()) {
                                                    drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                                }
                                                return false;
                                            }
                                        }).into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                                    }

                                    @Override
                                    public void onLoadCleared(Drawable placeholder) {

                                    }
                                });
                            }
                        }
                    }
                }
                // Forwards pager events to the text view and shows the marker only while the title
                // is selected.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleView.onDeselected(index, totalCount);
                        if (isDotStyle || isRadianStyle || isBottomRadianStyle) {
                            View circle = constraintLayout.findViewById(R.id.circle);
                            if (circle != null) {
                                circle.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        titleView.onEnter(index, totalCount, enterPercent, leftToRight);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleView.onSelected(index, totalCount);
                        if (isDotStyle || isRadianStyle || isBottomRadianStyle) {
                            View circle = constraintLayout.findViewById(R.id.circle);
                            if (circle != null) {
                                circle.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        titleView.onLeave(index, totalCount, leavePercent, leftToRight);
                    }
                });
                return commonPagerTitleView;
            }
        };
    }

    /**
     * Replaces the names with the rft string array. buildTabs then builds one page per name.
     */
    public final void loadRftTypes() {
        channelNames.clear();
        channelNames.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.main_rft_type)));
    }

    /**
     * Stack cards are attached only on the home tab, over the root layout.
     */
    public final void setupStackCards() {
        if (footIndex == 0) {
            if (rootLayout != null) {
                StackCardsMainUtil.INSTANCE.attach(this, rootLayout);
            }
        }
    }

    /**
     * Replaces the names with the strait circle string array, one page per name in buildTabs.
     */
    public final void loadStraitCircleTypes() {
        channelNames.clear();
        channelNames.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.main_strait_circle)));
    }

    /**
     * The adapter is reused across calls. buildTabs fills the pages synchronously except for
     * channel types, whose pages come later from applyChannelList. Up to 10 pages on each side of
     * the current one stay alive. setupNavigator runs last so the title count reads the filled
     * names.
     */
    public void setupViewPager() {
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
        }
        buildTabs(footIndex);
        viewPagerAdapter.setFragments(fragments);
        viewPagerAdapter.setTabInfos(tabInfos);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOffscreenPageLimit(10);
        setupNavigator();
    }

    /**
     * Replaces the names with the wemedia string array, one subscribe page per name in buildTabs.
     */
    public final void loadWemediaTypes() {
        channelNames.clear();
        channelNames.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.main_wemedia_type)));
    }

    public boolean shouldBoldTitle() {
        return !SiteConfigHelper.isVariant23();
    }

    /**
     * Shows loading and creates the presenter on first use with this fragment as its view. It then
     * requests channels under the foot entry's channel id with local sort. The result comes back
     * through handleChannelResult or handleError.
     */
    public void requestChannelData(FootListBean myTopFootListBean, boolean useCache) {
        showLoading();
        if (mainNewsPresenter == null) {
            mainNewsPresenter = new MainNewsFragmentPresenter(getContext(), this);
        }
        ChannelListParams params = new ChannelListParams();
        params.setPid(myTopFootListBean.getChannelId());
        params.setUseCache(useCache);
        params.setUseLocalSort(true);
        mainNewsPresenter.requestChannelResult(params);
    }

    @Override
    public void setPresenter(MainNewsFragmentWrapper.Presenter presenter) {
        this.mainNewsPresenter = presenter;
    }

    /**
     * Created with the fragment and added to the pager in setupViewPager. Only onPageSelected is
     * overridden, so each selection runs onPageChanged.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            onPageChanged(position);
        }
    };

}
