/*
 * Runs the app's main screen: a bottom tab bar (a MagicIndicator driven by BottomNavAdapter) bound
 * to a NoScrollViewPager whose pages come from the site theme's foot list, plus the startup work
 * that follows it. onCreate runs AppInitializer and registers the login-expired receiver. initView
 * binds views, loads cached site info, filters the tab list, builds the pager, then routes any
 * push, notification or scheme intent. Site info drives popup and float news requests, version
 * checks and micro-app setup, and the presenter's View callbacks return those results. SDK, push
 * and permission work is pushed back by posted delays, while EventBus handlers react to login,
 * dark-tab, night-mode, badge and share events; footList, selectedPosition and blackModePositions
 * are shared by the pager listener, ChannelTabListener and these handlers.
 */
package com.dravator.basic.main.activity;

import app.channel.AppInitializer;
import app.channel.NewsJumpHelper;
import app.channel.NrrHelper;
import app.channel.PageStateManager;
import app.channel.PermissionHelper;
import app.channel.ShareManager;
import app.channel.StatusBarUtils;
import app.channel.SubscribeTracker;
import app.channel.ToolRouter;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.github.jdsjlzx.view.CustomRefreshHeader;
import com.igexin.sdk.PushManager;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.vector.update_app.UpdateAppBean;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.http.logic.ALogicService;
import com.dravator.basic.common.service.AliRtcService;
import com.dravator.basic.common.service.CollaborativeService;
import com.dravator.basic.common.service.PoliticsService;
import com.dravator.basic.common.service.ReporterConnectService;
import com.dravator.basic.common.utils.AppConfigUtils;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.AssetUtils;
import com.dravator.basic.common.utils.ClickUtils2;
import com.dravator.basic.common.utils.ConfigManager;
import com.dravator.basic.common.utils.DialogUtils;
import com.dravator.basic.dao.utils.LogUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.StatisticCallback;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.WxApiManager;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.NoScrollViewPager;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.web.microapp.MicroAppManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.PopNewsLogic;
import com.dravator.basic.dao.manager.IntegralManager;
import com.dravator.basic.dao.model.events.AppBackFromSystemSettingEvent;
import com.dravator.basic.dao.model.events.FloatEvent;
import com.dravator.basic.dao.model.events.FollowListChangeEvent;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.MainActivityBlackModeSetEvent;
import com.dravator.basic.dao.model.events.MediaCheckEvent;
import com.dravator.basic.dao.model.events.NightModeEvent;
import com.dravator.basic.dao.model.events.PopEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.events.VideoShareEvent;
import com.dravator.basic.dao.model.events.WDXCCheckLoginEvent;
import com.dravator.basic.dao.model.notification.PushBean;
import com.dravator.basic.dao.model.notification.PushCustomBean;
import com.dravator.basic.dao.model.others.NotifyMessage;
import com.dravator.basic.dao.model.others.OpenAppBean;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.PopNewsParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.BindRankModilarConfig;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.main.MainActivityPresenter;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.dao.utils.RxLifecycleUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.SiteInfoUtils;
import com.dravator.basic.dao.utils.StatisticsParamUtils;
import com.dravator.basic.dao.utils.SubscribeUpdateUtils;
import com.dravator.basic.dao.wrapper.main.MainActivityWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.fragment.MainBeiHaiFragment;
import com.dravator.basic.main.fragment.MainCanKaoFragment;
import com.dravator.basic.main.fragment.MainFNBFragment;
import com.dravator.basic.main.fragment.MainFragment;
import com.dravator.basic.main.fragment.MainHuiZhouFragment;
import com.dravator.basic.main.fragment.MainQinLaiFragment;
import com.dravator.basic.main.fragment.QinLaiNavigationFragment;
import com.dravator.basic.main.fragment.ReadNewsFragment;
import com.dravator.basic.main.fragment.SecondFloorFragment;
import com.dravator.basic.main.utils.StackCardsMainUtil;
import com.dravator.basic.main.utils.UpdateAppUtil;
import com.dravator.client.ClientUtils;

import dialog.BindingGuildDialog;
import dialog.CommonDialog;
import dialog.ElderGuideDialog;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import user.UserManager;
import user.UserSessionManager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import outlink.OutLinkHelper;

import app.home.ui.BottomNavAdapter;
import app.home.ui.MainPagerAdapter;

import audio.AudioPlayerManager;

import helper.DelayHelper;
import helper.PrefsHelper;

import tracker.ArticleTracker;
import json.JsonUtils;
import push.PushTracker;
import event.LoginNotAuthEvent;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.tbruyelle.rxpermissions2.RxPermissions;
import api.ServiceApi;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Registered with ARouter under the /main/main path, so other modules open this screen by that
 * route rather than by class.
 */
@Route(path = "/main/main")
public class MainActivity extends BaseActivity<MainActivityPresenter> implements MainActivityWrapper.View {
    /**
     * Read and cleared in initView, so presenter.setOpenApp runs for only one instance that finds
     * it true; being static, it outlives this activity.
     */
    public static boolean isFirstEnterApp;
    /**
     * Wall-clock creation time in milliseconds, set in onCreate.
     */
    public long createTime;
    /**
     * Tabs that remain after initMainView filters the theme's foot list; the pager listener,
     * ChannelTabListener, onResume and onBackPressed all index it by pager position.
     */
    public final List<FootListBean> footList = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit toast; onBackPressed exits only if the next
     * press comes within 2000 ms.
     */
    public long lastBackPressTime;
    /**
     * Static, so once checkAppVersion has started an update check with a non-empty path, no later
     * call in the same process starts another.
     */
    public static boolean isVersionChecked = false;
    public IntegralManager localDataManager;
    public MainPagerAdapter fragmentAdapter;
    public BottomNavAdapter navigatorAdapter;
    /**
     * Built once per activity and handed to every BottomNavAdapter that setupFootNavigation
     * creates; it reaches the activity only through a weak reference.
     */
    public final BottomNavAdapter.OnTabClickListener tabListener = new ChannelTabListener(this);

    /**
     * Only created and registered for Variant59 builds, and unregistered under the same check in
     * onDestroy.
     */
    public BroadcastReceiver loginExpiredReceiver;

    /**
     * -1 means no tab is being timed yet; otherwise this is the footList index whose visit time
     * the pager listener is measuring.
     */
    public int selectedPosition = -1;
    /**
     * SystemClock.elapsedRealtime() when the current tab was selected, or -1 after its duration
     * has been reported.
     */
    public long selectedStartTime = -1L;

    /**
     * Pager positions whose page last asked for the dark tab bar; openChannel uses it to reapply
     * dark or light mode when the user switches tabs.
     */
    public final HashSet<Integer> blackModePositions = new HashSet<>();

    public DrawerLayout drawerLayout;
    public NoScrollViewPager viewPager;
    public MagicIndicator magicIndicator;
    public ImageView acrView;
    public ImageView acrEerduosiView;
    public View acrShadowEerduosiView;
    public View acrShadowView;
    public AppTheme appTheme;

    /**
     * Created with the looper of the thread that builds the activity; it only carries
     * wdxcCheckRunnable, which onDestroy removes.
     */
    public Handler handler = new Handler();
    /**
     * Created lazily by handleWDXCCheckLogin and reused, so re-posting first cancels the pending
     * run.
     */
    public Runnable wdxcCheckRunnable;


    /**
     * 绑定视图
     */
    private void bindViews(View view) {
        // findViewById returns null for views missing from the chosen layout (getLayoutResId picks
        // one of two), which is why later code null-checks these fields.
        drawerLayout = view.findViewById(R.id.drawer_layout);
        viewPager = view.findViewById(R.id.view_pager_main);
        magicIndicator = view.findViewById(R.id.magic_indicator_main);
        acrView = view.findViewById(R.id.view_acr);
        acrEerduosiView = view.findViewById(R.id.view_acr_eerduosi);
        acrShadowEerduosiView = view.findViewById(R.id.view_acr_shadow_eerduosi);
        acrShadowView = view.findViewById(R.id.view_acr_shadow);

        if (SiteConfigHelper.isVariant09()) {
            // Variant09 builds load the icon_foot_nav.png asset into the indicator.
            ImageLoadUtils.loadAssetImage(magicIndicator, "icon_foot_nav.png");
        }
    }

    /**
     * 初始化底部标签栏
     */
    private void setupFootNavigation() {
        // 如果后台有配置acr。则显示。否则隐藏
        if (appTheme.getFootAcr() == 1 && !shouldShowFootAcr()) {
            // Reached when the theme's footAcr flag is 1 and shouldShowFootAcr is false; since
            // that method also needs footAcr == 1, the centre button shows unless the build is a
            // store channel with an even tab count. Example: a store build with 4 tabs hides it,
            // one with 5 tabs shows it.
            if (isStyleFour()) {
                if (acrView != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) acrView.getLayoutParams();
                    if (SiteConfigHelper.isVariant50()) {
                        // Style four sizes the centre button at 47x35 dp with a 7 dp bottom margin
                        // on Variant50, otherwise 37x37 dp with 6 dp.
                        layoutParams.width = SizeUtils.dp2px(47);
                        layoutParams.height = SizeUtils.dp2px(35);
                        layoutParams.bottomMargin = SizeUtils.dp2px(7);
                    } else {
                        layoutParams.width = SizeUtils.dp2px(37);
                        layoutParams.height = SizeUtils.dp2px(37);
                        layoutParams.bottomMargin = SizeUtils.dp2px(6);
                    }
                    acrView.setLayoutParams(layoutParams);
                    acrView.setBackgroundResource(R.color.trans);
                    acrView.setVisibility(View.VISIBLE);
                }
            } else if (isStyleTwo()) {
                if (acrEerduosiView != null) {
                    // Variant09 shows only the shadow view; other builds show acrEerduosiView,
                    // whose background handleBlackMode later re-tints while it is visible.
                    if (SiteConfigHelper.isVariant09()) {
                        acrShadowEerduosiView.setVisibility(View.VISIBLE);
                    } else {
                        acrEerduosiView.setVisibility(View.VISIBLE);
                        Drawable drawable = acrEerduosiView.getBackground();
                        if (drawable != null) {
                            // A transparent SRC_ATOP filter leaves the drawable's own colours,
                            // undoing the dark tint handleBlackMode applies.
                            drawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
                if (magicIndicator != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magicIndicator.getLayoutParams();
                    // Style two fixes the tab bar height at 45 dp so the 44 dp centre button below
                    // lines up with it.
                    layoutParams.height = SizeUtils.dp2px(45);
                    magicIndicator.setLayoutParams(layoutParams);
                }
                if (acrView != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) acrView.getLayoutParams();
                    layoutParams.width = SizeUtils.dp2px(44);
                    layoutParams.height = SizeUtils.dp2px(44);
                    // The centre button sits flush with the bottom on Variant40 and 8 dp up on
                    // other builds.
                    layoutParams.bottomMargin = SiteConfigHelper.isVariant40() ? 0 : SizeUtils.dp2px(8);
                    acrView.setLayoutParams(layoutParams);
                    acrView.setBackgroundResource(R.color.trans);
                    acrView.setVisibility(View.VISIBLE);
                }
            } else {
                if (acrView != null) {
                    acrView.setVisibility(View.VISIBLE);
                }
                if (acrShadowView != null) {
                    acrShadowView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Only acrView and its shadow are hidden here; the Eerduosi views keep the visibility
            // their layout gives them.
            if (acrView != null) {
                acrView.setVisibility(View.GONE);
            }
            if (acrShadowView != null) {
                acrShadowView.setVisibility(View.GONE);
            }
        }
        // The navigator is built only when both views exist. Adjust mode spreads the tabs evenly
        // across the width, and ViewPagerHelper.bind forwards pager scroll and selection to the
        // indicator so the highlighted tab follows swipes.
        if (acrView != null && magicIndicator != null) {
            CommonNavigator navAdapter = new CommonNavigator(this);
            navAdapter.setAdjustMode(true);
            navigatorAdapter = new BottomNavAdapter(appTheme, acrView, tabListener);
            navAdapter.setAdapter(navigatorAdapter);
            magicIndicator.setNavigator(navAdapter);
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
    }

    @Override
    public int getLayoutResId() {
        // Variant45 builds use a separate layout; bindViews must cope with either one.
        return SiteConfigHelper.isVariant45() ? R.layout.activity_main_qinlai : R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Views must be bound before loadSiteInfo, because initMainView and setupFootNavigation
        // read these fields.
        bindViews(floatView);
        StatusBarUtils.setLightMode(this);

        // 本地数据
        localDataManager = new IntegralManager(context);
        // Runs before loadSiteInfo, so a partly registered user is logged out before any site info
        // or tab setup reads the login state.
        clearInvalidUser();
        loadSiteInfo();

        if (isFirstEnterApp) {
            isFirstEnterApp = false;
            if (presenter != null) presenter.setOpenApp();
        }
        // The same presenter call runs with true from onLoginChangedEvent when a login event
        // carries data.
        if (presenter != null) presenter.userLocalData(false);

        // Runs after the pager and indicator exist, because the cancellation path of
        // handleNotifyIntent moves both to the first tab.
        handlePushIntent();

        if (AppFeatureConfig.isElderModeNeeded()) {
            // The preference defaults to true, so the elder-mode guide shows until that key holds
            // false; Variant40 builds never show it.
            if (SpUtils.getBoolean(context, "KEY_SHOW_ELDER_GUILD_DIALOG", true) && !SiteConfigHelper.isVariant40()) {
                new ElderGuideDialog(this).show();
            }
        }
    }

    /**
     * Parses the PushMessage extra as JSON into a PushBean and routes on its custom part; text
     * that does not parse, or a push with no custom part, is dropped without a message. An empty
     * extra falls through to handleNotifyIntent instead.
     */
    public final void handlePushIntent() {
        String pushMessage = getIntent().getStringExtra("PushMessage");
        if (!TextUtils.isEmpty(pushMessage)) {
            PushBean pushBean = JsonUtils.fromJson(pushMessage, PushBean.class);
            if (pushBean == null) return;
            final PushCustomBean customBean = pushBean.getCustom();
            if (customBean == null) return;

            // Call pushes go to PoliticsService on Variant11, only when a login token exists, and
            // to AliRtcService otherwise; each service comes from ARouter and the push is skipped
            // when that lookup returns null.
            if (customBean.isXWMRTCPush()) {
                if (SiteConfigHelper.isVariant11()) {
                    if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                        PoliticsService politicsService = ARouter.getInstance().navigation(PoliticsService.class);
                        if (politicsService != null) {
                            runOnUiThread(() -> openPoliticsCall(politicsService, pushMessage));
                        }
                    }
                } else {
                    AliRtcService aliRtcService = ARouter.getInstance().navigation(AliRtcService.class);
                    if (aliRtcService != null) {
                        runOnUiThread(() -> openAliRtcCall(aliRtcService, pushMessage));
                    }
                }
            } else if (customBean.isReporterConnection()) {
                ReporterConnectService reporterConnectService = ARouter.getInstance().navigation(ReporterConnectService.class);
                if (reporterConnectService != null) {
                    runOnUiThread(() -> openReporterConnect(reporterConnectService, customBean, pushBean));
                }
            } else {
                // Type 301 starts collaborative mode and 302 opens a collaborative call with the
                // raw push JSON; any other type does nothing.
                switch (customBean.getPushType()) {
                    case 301:
                        CollaborativeService collaborativeService = ARouter.getInstance().navigation(CollaborativeService.class);
                        if (collaborativeService != null) {
                            runOnUiThread(() -> startCollaborativeMode(collaborativeService));
                        }
                        break;
                    case 302:
                        CollaborativeService collabService = ARouter.getInstance().navigation(CollaborativeService.class);
                        if (collabService != null) {
                            runOnUiThread(() -> openCollaborativeCall(collabService, pushMessage));
                        }
                        break;
                }
            }
        } else {
            handleNotifyIntent();
        }
    }

    /**
     * With forced phone binding on, a logged-in user whose info is incomplete is logged out
     * locally by clearing the stored user info.
     */
    public final void clearInvalidUser() {
        if (AppFeatureConfig.isForceBindPhone()) {
            if (UserManager.getInstance().isLoggedIn()) {
                boolean userInfoComplete = UserManager.getInstance().isUserInfoComplete();
                if (!userInfoComplete) {
                    UserManager.getInstance().setUserInfo(null);
                }
            }
        }
    }

    public final void loadSiteInfo() {
        // The cached site info is written into the shared theme state only when none is there yet;
        // onDestroy and onBackPressed clear that flag, so the next instance saves it again.
        RequestSiteInfoResult requestSiteInfoResult = localDataManager.getCachedSiteInfo();
        if (!AppThemeInstance.getInstance().isHasSiteInfo()) {
            SiteInfoUtils.saveSiteInfo(this, requestSiteInfoResult);
        }
        // initMainView reads the theme from AppThemeInstance, so it must follow the save above.
        initMainView();

        // Uses the cached result to start the popup, float and version requests; a null cache
        // returns there without doing anything.
        handleSiteInfoResult(requestSiteInfoResult);
    }

    /**
     * Variant45 builds apply navigation extras from the launch intent here; other builds handle
     * them only through onNewIntent.
     */
    public final void initAfterLayout() {
        if (SiteConfigHelper.isVariant45()) {
            handleNavigationIntent(getIntent());
        }

        // Posting on the decor view delays push, SDK and permission setup by 800 ms so the first
        // frame renders first.
        getWindow().getDecorView().postDelayed(this::finishMainSetup, 800); // 800ms首屏之后执行
    }

    /**
     * Creates the CookieSyncManager instance before using the X5 CookieManager, then removes
     * session cookies and all stored cookies.
     */
    public void clearCookies(Context context) {
        CookieSyncManager.createInstance(this.context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    private void initMainView() {
        // Static fields are set before any page fragment is created, so every refresh header picks
        // them up.
        CustomRefreshHeader.refreshDrawable = R.drawable.anim_refresh;
        appTheme = AppThemeInstance.getInstance().getAppTheme();

        // Variant69 adds one channel parsed from the singleChannel.json asset to the list
        // getFootList returned; it is skipped when that list, the asset text or the parsed bean is
        // missing.
        if (SiteConfigHelper.isVariant69()) {
            final List<FootListBean> footList = appTheme.getFootList();
            if (footList != null) {
                String json = AssetUtils.readAsset(this, "singleChannel.json");
                if (!TextUtils.isEmpty(json)) {
                    FootListBean fakeChannel = JsonUtils.fromJson(json, FootListBean.class);
                    if (fakeChannel != null) {
                        footList.add(fakeChannel);
                    }
                }
            }
        }
        final Iterator<FootListBean> iterator = appTheme.getFootList().iterator();
        // Filtering runs only for store-channel builds or when system security protection is on;
        // otherwise every theme tab is kept as is.
        if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()
                || AppThemeInstance.getInstance().isAndroidStoreChannel(activity)) {
            while (iterator.hasNext()) {
                FootListBean next = iterator.next();
                // Null entries are skipped and stay in the list.
                if (next == null) continue;
                // 开启安全保护时外链会在下面统一移除，这里跳过以免重复移除
                if (AppThemeInstance.getInstance().isAndroidStoreChannel(activity)
                        && !AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()) {
                    // Enum.valueOf throws IllegalArgumentException for a toolType string that
                    // names no ToolType constant, and NullPointerException for null.
                    if (AppTheme.ToolType.valueOf(next.getToolType()) == AppTheme.ToolType.outlink) {
                        // Outlinks that ClientUtils recognises as client URLs are removed on every
                        // store build, before any variant-specific rule is tried.
                        if (ClientUtils.isClientUrl(next.getOutLinkCode())) {
                            iterator.remove();
                        } else if (SiteConfigHelper.isVariant45()) {
                            // Variant45 drops outlinks whose code contains either of the two fixed
                            // fragments.
                            String outLinkCode = next.getOutLinkCode();
                            if (!TextUtils.isEmpty(outLinkCode)
                                    && (outLinkCode.contains("h5/decoration-h5/index.html#/?code=73a4cb398465409884c0773e6be42fae") ||
                                    outLinkCode.contains("pages/tour/tour"))) {
                                iterator.remove();
                            }
                        } else if (SiteConfigHelper.isVariant59()
                                && !TextUtils.isEmpty(next.getOutLinkCode()) && next.getOutLinkCode().startsWith("innerPage:service")) {
                            // Variant59 store builds drop the innerPage:service tab; on other
                            // Variant59 builds openChannel shows that tab as a pager page.
                            iterator.remove();

                        } else if (SiteConfigHelper.isVariant67()) {
                            String outLinkCode = next.getOutLinkCode();
                            if (!TextUtils.isEmpty(outLinkCode)
                                    && (outLinkCode.contains("h5-smart-information") || outLinkCode.contains(""))) {
                                iterator.remove();
                            }

                        } else if (SiteConfigHelper.isVariant09()
                                && !TextUtils.isEmpty(next.getOutLinkCode()) && next.getOutLinkCode().contains("huishenghuo")) {
                            // Variant09 drops outlinks whose code mentions huishenghuo.
                            iterator.remove();
                        } else if (SiteConfigHelper.isVariant50()
                                && !TextUtils.isEmpty(next.getOutLinkCode())
                                && (next.getOutLinkCode().contains("cloud-application-o2o-user-h5") || next.getOutLinkCode().contains("bhminsheng"))) {
                            // Variant50 drops outlinks whose code contains either of the two
                            // listed fragments.
                            iterator.remove();
                        } else if (SiteConfigHelper.isVariant61()
                                && !TextUtils.isEmpty(next.getOutLinkCode()) && next.getOutLinkCode().contains("")) {
                            iterator.remove();
                        }
                    }
                }
                // No element is removed twice in one pass: the store block above is skipped
                // whenever this block runs, and a second Iterator.remove on the same element would
                // throw IllegalStateException. With protection on, every personal and outlink tab
                // goes.
                if (AppThemeInstance.getInstance().isSystemSecurityProtectionEnabled()) {
                    if (AppTheme.ToolType.valueOf(next.getToolType()) == AppTheme.ToolType.personal) {
                        iterator.remove();
                    } else if (AppTheme.ToolType.valueOf(next.getToolType()) == AppTheme.ToolType.outlink) {
                        iterator.remove();
                    }
                }
            }
        }
        // Fills the field; the local named footList in the Variant69 block above shadows it and
        // only refers to the theme's list.
        footList.addAll(appTheme.getFootList());

        // Theme colour as an ARGB string, set statically so every EmptyLayout uses it.
        EmptyLayout.themeStyle = ColorUtils.int2ArgbString(AppThemeInstance.getInstance().getThemeColorValue());

        // Must follow the addAll, because shouldShowFootAcr decides by footList.size().
        setupFootNavigation();

        // 初始化viewpage内容
        fragmentAdapter = new MainPagerAdapter(getSupportFragmentManager(), footList);
        // The pager listener below and ChannelTabListener index footList by pager position, so
        // pages are expected in footList order.
        if (viewPager != null) {
            viewPager.setAdapter(fragmentAdapter);
        }

        // 初始化第一个频道的统计
        if (!footList.isEmpty()) {
            // Starts timing page 0 so that the first switch away from it can report how long it
            // was shown.
            FootListBean footListBean = footList.get(0);
            HashMap<String, String> page = new HashMap<>();
            page.put("is_home", "1");
            page.put("channel_id", footListBean.getChannelId());
            page.put("channel_name", footListBean.getName());
            AppStatisticUtils.getInstance().trackChannel(page, "1");
            selectedStartTime = SystemClock.elapsedRealtime();
            selectedPosition = 0;
        }
        // Each selection closes the previous tab's visit record and opens one for the new tab.
        // Example: moving from 0 to 2 after 95,400 ms sends a record for tab 0 with is_home 1 and
        // time_length 95, then a start record for tab 2 with is_home 0.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FootListBean footListBean = footList.get(position);
                String name = footListBean.getName();

                PageStateManager.getInstance().setCurrentPage(name, true);

                // 画面频道的记录，前一个Channel记录结束
                HashMap<String, String> page = new HashMap<>();
                // Nothing is closed when no tab was being timed, or when the same position is
                // selected again.
                if (selectedPosition != -1 && selectedPosition != position) {
                    FootListBean preFootListBean = footList.get(selectedPosition);
                    page.put("is_home", selectedPosition == 0 ? "1" : "0");
                    page.put("channel_id", preFootListBean.getChannelId());
                    page.put("name", preFootListBean.getName());
                    // Whole seconds by integer division, or 0 when the start time was already
                    // reset.
                    page.put("time_length", "" + (selectedStartTime == -1 ? 0 : (SystemClock.elapsedRealtime() - selectedStartTime) / 1000));
                    AppStatisticUtils.getInstance().trackChannel(page, "1");
                    // The same map is reused for the start record, so time_length is removed while
                    // the previous tab's name key stays in it.
                    selectedStartTime = -1;
                    page.remove("time_length");
                }
                page.put("is_home", position != 0 ? "0" : "");
                page.put("channel_id", footListBean.getChannelId());
                page.put("channel_name", footListBean.getName());
                AppStatisticUtils.getInstance().trackChannel(page, "0");
                // Starts timing the new tab; onPageSelected alone updates these two fields after
                // setup.
                selectedStartTime = SystemClock.elapsedRealtime();
                selectedPosition = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // Needs fragmentAdapter and the pager adapter to be set, because handleNavigationIntent
        // returns early without them.
        initAfterLayout();

        initStackCards();
        // K-flavour builds hide the tab bar and do not watch window mode, so onWindowModeChanged
        // never shows it again.
        if (AppFeatureConfig.isKFlavor()) {
            setMagicIndicatorMainVisibility(View.GONE);
        } else {
            watchMultiWindowMode();
        }

        // Variant45 builds put QinLaiNavigationFragment in flFastHome, but only if the inflated
        // layout contains that container.
        if (SiteConfigHelper.isVariant45()) {
            if (floatView.findViewById(R.id.flFastHome) != null) {
                replaceFragment(R.id.flFastHome, new QinLaiNavigationFragment());
            }
        }
    }

    public final void initStackCards() {
        if (AppFeatureConfig.isSpecialTheme()) {
            // Only special-theme builds register the callback, so StackCardsMainUtil has nothing
            // to show cards through on other builds.
            StackCardsMainUtil.instance.setShowCallback(list -> showStackCards(list));
        }
    }

    public final Unit showStackCards(List list) {
        // Returns Kotlin's expected Unit value as null; a second trigger within ClickUtils2's
        // fast-click window is ignored.
        if (ClickUtils2.isFastClick()) return null;
        StackCardsMainUtil.instance.show(context, (ViewGroup) floatView, list);
        return null;
    }

    public final boolean shouldShowFootAcr() {
        // (size & 1) == 0 tests for an even count: 4 tabs give true, 5 give false.
        int size = footList.size();
        // 安卓渠道包并且菜单个数是偶数
        return appTheme.getFootAcr() == 1 && (AppThemeInstance.getInstance().isAndroidStoreChannel(this) && (size & 1) == 0);
    }

    public final boolean isStyleTwo() {
        return AppFeatureConfig.getTabbarStyle() == 2;
    }

    public final boolean isStyleFour() {
        return AppFeatureConfig.getTabbarStyle() == 4;
    }

    /**
     * NrrHelper reports visibility changes of the window to onWindowModeChanged.
     */
    public final void watchMultiWindowMode() {
        NrrHelper.observeWindowMode(getWindow(), integer -> onWindowModeChanged(integer));
    }

    public final Boolean onWindowModeChanged(Integer visibility) {
        // In multi-window mode the tab bar is forced visible whatever visibility was reported, and
        // false goes back to NrrHelper's callback; otherwise the reported visibility is applied
        // and true is returned.
        boolean inMultiWindowMode = isInMultiWindowMode();
        // 多窗口模式下始终显示底部导航
        updateBottomBarVisibility(inMultiWindowMode ? View.VISIBLE : visibility.intValue());
        return !inMultiWindowMode;
    }

    /**
     * Hiding marks with tag 100 only the centre-button views that were visible, and showing
     * restores only marked views, so views that setupFootNavigation left GONE stay hidden. The tag
     * is not cleared, so a marked view is shown again on every later restore.
     */
    public final void updateBottomBarVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (magicIndicator != null) {
                magicIndicator.setVisibility(View.VISIBLE);
            }
            showIfMarked(acrView);
            showIfMarked(acrEerduosiView);
            showIfMarked(acrShadowView);
            showIfMarked(acrShadowEerduosiView);
        } else {
            if (magicIndicator != null) {
                magicIndicator.setVisibility(View.GONE);
            }
            hideAndMark(acrView);
            hideAndMark(acrEerduosiView);
            hideAndMark(acrShadowView);
            hideAndMark(acrShadowEerduosiView);
        }
    }

    /**
     * 隐藏可见的视图，并用tag 100标记以便之后恢复
     */
    public final void hideAndMark(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            view.setTag(100);
        }
    }

    /**
     * 恢复被tag 100标记隐藏的视图
     */
    public final void showIfMarked(View view) {
        // The tag is cast to int, which works because hideAndMark stores the boxed Integer 100.
        if (view != null && view.getTag() != null && (int) view.getTag() == 100) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true; // 透明状态栏 也就是侵入式
    }

    @Override
    public boolean isEventBus() {
        return true;
    }

    @Override
    public boolean isAlwaysCountResume() {
        return true;
    }

    /**
     * Runs 100 ms after initShareSdks via the pager's message queue; skipped if no pager was
     * bound.
     */
    public final void deferNotificationCheck() {
        if (viewPager != null) {
            viewPager.postDelayed(() -> checkNotificationPermission(), 100);
        }
    }

    public final void checkNotificationPermission() {
        // Statistics and crash-report setup run first, whatever the notification state.
        initStatisticsAndCrash();
        // 通知设置引导
        if (!areNotificationsEnabled(context)) {
            // On Android 13 and up, when POST_NOTIFICATIONS is missing and the activity is still
            // alive, the runtime permission is requested; any other disabled case shows the
            // settings guide instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && !PermissionHelper.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    && !isFinishing() && !isDestroyed()) {
                RxPermissions rxPermissions = new RxPermissions(this);
                // Whatever the user answers, onNotificationPermissionResult schedules the invite
                // check.
                rxPermissions.request(Manifest.permission.POST_NOTIFICATIONS).observeOn(AndroidSchedulers.mainThread()).subscribe(granted -> onNotificationPermissionResult(granted));

            } else {
                //  只弹出一次提示
                if (!SpUtils.getBoolean(context, "KEY_IS_GUIDE_OPEN_NOTIFICATION")) {
                    // The flag is stored before the dialog shows, so the guide appears at most
                    // once per install, even if the user leaves without choosing.
                    SpUtils.putBoolean(context, "KEY_IS_GUIDE_OPEN_NOTIFICATION", true);
                    showGuideNotificationDialog();
                }
            }
        }
    }

    /**
     * 显示引导打开通知的对话框
     */
    public final void showGuideNotificationDialog() {
        // The dialog cannot be cancelled by back or outside touch; only confirm acts, opening the
        // system notification settings.
        CommonDialog.Builder dialogMsg = new CommonDialog.Builder(activity);
        dialogMsg.setTitle("")
                .setTitleSize(18)
                .setTitlePadding(0, 40, 0, 20)
                .setNegativeText("")
                .setNegativeSize(15)
                .setNegativeColor(R.color.black)
                .setPositiveText("")
                .setPositiveSize(15)
                .setCornerRadius(4)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveColor(R.color.black)
                .setMessage("第一时间了解最新资讯")
                .setMessageSize(14)
                .setMessagePadding(0, 10, 0, 50)
                .setMessageColor(R.color.gray)
                .setListener(new CommonDialog.Listener() {

                    @Override
                    public void onConfirm() {
                        NewsJumpHelper.openNotificationSettings(context);
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onInput(String s) {
                    }
                }).build().showDialog();
    }

    /**
     * The granted value is not read; the invite check is scheduled either way.
     */
    public final void onNotificationPermissionResult(Boolean granted) throws Exception {
        // 弹邀请有礼
        scheduleInviteCheck();
    }

    public final void scheduleInviteCheck() {
        // Only Variant59 and Variant79 builds check the clipboard for an invite, one second after
        // the call.
        if (SiteConfigHelper.isVariant59() || SiteConfigHelper.isVariant79()) {
            floatView.postDelayed(() -> showInviteDialog(), 1000);
        }
    }

    public final void showInviteDialog() {
        // ClipboardUtils returns a CharSequence; toString turns it into the text compared and
        // stored below.
        String clipboardText = com.blankj.utilcode.util.ClipboardUtils.getText().toString();
        if (TextUtils.isEmpty(clipboardText)) {
            return;
        }
        if (!clipboardText.contains("")) {
            return;
        }
        // The manager can be null if this runs through onNewIntent before initView set it.
        if (localDataManager == null) {
            localDataManager = new IntegralManager(context);
        }
        // 已处理过邀请内容则不再弹出
        if (!TextUtils.isEmpty(localDataManager.getInviteText())) {
            return;
        }
        // Opens the invite page in the in-app web route with a WebBean of type 18 and page titles
        // off.
        ARouter.getInstance().build("/main/url")
                .withParcelable("web_bean", new WebBean(18, "", "https://res.station.example/h5/InvitePage/index.html#/"))
                .withBoolean("getHtmlTitle", false)
                .navigation();
        // Saving the clipboard text makes the earlier getInviteText check stop every later invite
        // popup.
        localDataManager.saveInviteText(clipboardText);
    }

    /**
     * Uses a different source per API level: on 33 and up only the POST_NOTIFICATIONS grant, on 26
     * to 32 the system NotificationManager, and below 26 NotificationManagerCompat.
     */
    public static boolean areNotificationsEnabled(Context context) {
        boolean enabled = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS);
            enabled = (permissionState == PackageManager.PERMISSION_GRANTED);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                enabled = mNotificationManager != null && mNotificationManager.areNotificationsEnabled();
            } else {
                // 提供与android.app.NotificationManager 类似的api。
                NotificationManagerCompat notification = NotificationManagerCompat.from(context);
                // NotificationManagerCompat gives older releases the same areNotificationsEnabled
                // check.
                enabled = notification.areNotificationsEnabled();
            }
        }
        return enabled;
    }

    @Override
    public void handleError(boolean retry, String what, int code, String message) {
        // 目前只处理了弹窗新闻的错误情况
        if (PopNewsLogic.class.getName().equals(what)) {
            // Pop and float events are sent only when there is at least one tab, the same guard
            // handlePopNews uses.
            if (footList.size() > 0) {
                if (code == 0) {
                    // Code 0 sends an empty sticky PopEvent 300 ms later and code 1 sends an empty
                    // sticky FloatEvent at once, so listeners still get a result after a failure.
                    floatView.postDelayed(() -> postEmptyPopEvent(), 300);
                } else if (code == 1) {
                    EventBus.getDefault().postSticky(new FloatEvent(null));
                }
            }
            // A failed popup request still leads to the version check that handlePopNews would
            // have run.
            if (!TextUtils.isEmpty(AppThemeInstance.getInstance().getVersionJsonPath())) {
                checkAppVersion(AppThemeInstance.getInstance().getVersionJsonPath());
            }
        }
    }

    /**
     * Sticky posts keep the last PopEvent, so subscribers that register later still receive it;
     * postEmptyPopEvent and resetPopEvent post the same empty event.
     */
    public static void postEmptyPopEvent() {
        EventBus.getDefault().postSticky(new PopEvent(null));
    }

    public static void postPopEvent(PopDataBean popDataBean) {
        EventBus.getDefault().postSticky(new PopEvent(popDataBean));
    }

    public static void resetPopEvent() {
        EventBus.getDefault().postSticky(new PopEvent(null));
    }

    // 统计和异常捕获
    public final void initStatisticsAndCrash() {
        // Notification, user-id, daily-login and crash-report user setup run only for a logged-in
        // user; onLoginChangedEvent repeats them after a later login.
        if (UserManager.getInstance().isLoggedIn()) {
            openNotificationStatistic(null);
            syncUserIdToStatistic();
            AppStatisticUtils.getInstance().initStatistics(context);
            userPerDayLoginStatistic();
            CrashReport.setUserId(UserManager.getInstance().getUserId());
        }

        // The StatisticCallback overrides nothing, so only the interface's default methods apply.
        AppStatisticUtils.getInstance().setStatisticCallback(new StatisticCallback() {
        });
    }

    // 初始化推送sdk
    public final void initPushSdk() {
        // The SDK is initialised before the on/off call; a stored PUSH_SWITCH of true turns push
        // off, and false or a missing key turns it on.
        PushManager.getInstance().initialize(this);
        boolean isClosePush = SpUtils.getBoolean(AppContextHolder.get(), "PUSH_SWITCH");
        if (isClosePush) {
            PushManager.getInstance().turnOffPush(this);
        } else {
            PushManager.getInstance().turnOnPush(this);
        }
        // The remaining push options are applied the same way on every start, whatever the switch
        // state.
        PushManager.getInstance().setIccIdEnable(this, false);
        PushManager.getInstance().setScenePush(this, true);
        PushManager.getInstance().setIndividuationPush(this, true);
        PushManager.getInstance().setLinkMerge(this, true);
    }

    public final void deferInitTasks() {
        if (viewPager != null) {
            // Defers share-SDK setup by 100 ms after finishMainSetup; nothing runs if no pager was
            // bound.
            viewPager.postDelayed(this::initSdkAndNotify, 100);
        }
    }

    public final void initSdkAndNotify() {
        // Timeline after first layout: finishMainSetup at 800 ms, share SDKs about 100 ms later,
        // the notification check about 100 ms after that, then on Android 13 the invite check one
        // second after the permission answer.
        initShareSdks();
        deferNotificationCheck();
    }

    public final void initShareSdks() {
        // Umeng is initialised with the configured app key and channel before any platform is
        // registered.
        UMConfigure.setLogEnabled(false);

        String packageName = getPackageName();
        String fileProvider = packageName + ".fileProvider";
        // Each platform's file provider is "<package>.fileProvider", which has to match a
        // FileProvider authority declared for the app so shared files can be granted.
        UMConfigure.init(this, AppConfigUtils.getConfig("UMENG_APPKEY"),
                AppConfigUtils.getConfig("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
        // QQ登录 授权回调配置
        String qqAppId = AppConfigUtils.getConfig("QQ_APPID");
        String qqAppKey = AppConfigUtils.getConfig("QQ_APPKEY");
        if (!TextUtils.isEmpty(qqAppId) && !TextUtils.isEmpty(qqAppKey)) {
            // QQ is set up only when both app id and key are configured, and the QQ SDK's
            // permission flag is marked granted first.
            Tencent.setIsPermissionGranted(true);
            PlatformConfig.setQQZone(qqAppId, qqAppKey);
        }

        PlatformConfig.setQQFileProvider(fileProvider);

        String wechatAppId = AppConfigUtils.getConfig("WECHAT_APPID");
        String wechatAppKey = AppConfigUtils.getConfig("WECHAT_APPKEY");
        // The WeChat API is registered whenever an app id exists, while Umeng's WeChat platform
        // also needs the key.
        if (!TextUtils.isEmpty(wechatAppId)) {
            registerWeixinApp(wechatAppId);

            if (!TextUtils.isEmpty(wechatAppKey)) {
                PlatformConfig.setWeixin(wechatAppId, wechatAppKey);
            }
        }

        PlatformConfig.setWXFileProvider(fileProvider);

        String weiboAppKey = AppConfigUtils.getConfig("WEIBO_APPKEY");
        String weiboAppSecret = AppConfigUtils.getConfig("WEIBO_APPSECRET");
        // 微博回调地址
        if (!TextUtils.isEmpty(weiboAppKey) && !TextUtils.isEmpty(weiboAppSecret)) {
            // Weibo needs both key and secret; the redirect URL is passed as configured, even if
            // empty.
            PlatformConfig.setSinaWeibo(weiboAppKey, weiboAppSecret, AppConfigUtils.getConfig("WEIBO_REDIRECTURL"));
        }
        PlatformConfig.setSinaFileProvider(fileProvider);
    }

    public final void registerWeixinApp(String wechatAppId) {
        // 微信分享
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(getApplicationContext(), wechatAppId, true);
        // Other code reaches WeChat through WxApiManager, so the API is stored there before
        // registerApp.
        WxApiManager.getInstance().setWxApi(weixinApi);
        WxApiManager.getInstance().getWxApi().registerApp(wechatAppId);
    }

    public final void checkAppVersion(String jsonPath) {
        // A skipped check still refreshes the app config once when appTheme.hasUpdate is set, then
        // clears the flag; the dialog-cancel and noNewApp paths below do the same.
        if (TextUtils.isEmpty(jsonPath) || isVersionChecked) {
            if (appTheme.hasUpdate) {// 版本有更新，重新获取配置
                presenter.requestAppConfig();
                appTheme.hasUpdate = false;

            }
            return;
        }
        // Set before the request starts, so a second call during the check returns early.
        isVersionChecked = true;
        // The dialog uses the site theme colour unless isUserLoggedIn or isSolemnHomeMode returns
        // true, in which case color_22 is used; the dialog is hidden while the download runs.
        new com.vector.update_app.UpdateAppManager.Builder()
                .setActivity(this)
                .setHttpManager(new UpdateAppUtil())
                .setUpdateUrl(jsonPath)
                .setThemeColor(!AppThemeInstance.getInstance().isUserLoggedIn() && !AppThemeInstance.getInstance().isSolemnHomeMode() ?
                        AppThemeInstance.getInstance().getThemeColorValue() : ContextCompat.getColor(context, R.color.color_22))
                .hideDialogOnDownloading()
                .setUpdateDialogFragmentListener(new com.vector.update_app.listener.IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateApp) {

                        // A forced update returns before the config refresh, and so does a
                        // destroyed presenter.
                        if (updateApp.isConstraint()) return;
                        if (presenter == null) return;

                        if (appTheme.hasUpdate) {// 版本有更新，重新获取配置
                            presenter.requestAppConfig();
                            appTheme.hasUpdate = false;
                        }

                    }
                })
                .build()
                .checkNewApp(new com.vector.update_app.UpdateCallback() {
                    @Override
                    public void noNewApp() {
                        // The library's default noNewApp runs first; a pending config refresh
                        // follows only while a presenter exists.
                        super.noNewApp();
                        if (presenter == null) return;
                        if (appTheme.hasUpdate) {// 版本有更新，重新获取配置
                            presenter.requestAppConfig();
                            appTheme.hasUpdate = false;

                        }
                    }
                });
    }

    /**
     * 处理请求弹窗新闻后回调的数据
     */
    @Override
    public void handlePopNews(PopDataBean popDataBean) {
        // A null result does nothing, so neither the pop event nor the version check happens for
        // it.
        if (popDataBean == null) {
            return;
        }
        // A float title or URL means a float result: it is posted sticky and the method returns,
        // skipping both the version check and the pop event.
        if (!TextUtils.isEmpty(popDataBean.getFloatTitle()) || !TextUtils.isEmpty(popDataBean.getFloatUrl())) {

            //如果有弹窗则不再检查app版本更新
            if (footList.size() > 0) {
                EventBus.getDefault().postSticky(new FloatEvent(popDataBean));
            }
            return;
        }
        // Popup results run the version check here, because handleSiteInfoResult skips it whenever
        // an eject path exists.
        if (!TextUtils.isEmpty(AppThemeInstance.getInstance().getVersionJsonPath())) {
            // 版本更新
            checkAppVersion(AppThemeInstance.getInstance().getVersionJsonPath());
        }
        if (footList.size() > 0) {
            // The pop event is posted 300 ms later, after the version check has started.
            floatView.postDelayed(() -> postPopEvent(popDataBean), 300);
        }
    }

    /**
     * 处理请求APP配置后回调的数据
     */
    @Override
    public void handleSiteInfoResult(RequestSiteInfoResult requestSiteInfoResult) {
        // Called with the cached site info from loadSiteInfo and presumably with fresh data from
        // the presenter; null returns without sending any event.
        if (requestSiteInfoResult == null) {
            return;
        }
        // 服务器返回的
        if (!TextUtils.isEmpty(requestSiteInfoResult.getEjectJsonPath())) {
            // With an eject path, the version check waits for handlePopNews or handleError.
            // Store-channel builds make requestPopupNews return at once, so neither callback comes
            // from this path.
            requestPopupNews(requestSiteInfoResult.getEjectJsonPath(), false);
        } else {
            // Without an eject path, an empty pop event goes out after 300 ms and the version
            // check starts directly.
            floatView.postDelayed(() -> resetPopEvent(), 300);
            if (!TextUtils.isEmpty(requestSiteInfoResult.getVersionJsonPath())) {
                checkAppVersion(requestSiteInfoResult.getVersionJsonPath());
            }
        }
        // A float path requests float news, and its absence sends an empty sticky FloatEvent so
        // float listeners still get a result.
        if (!TextUtils.isEmpty(requestSiteInfoResult.getFloatJsonPath())) {
            requestPopupNews(requestSiteInfoResult.getFloatJsonPath(), true);
        } else {
            // 发送一个空数据的悬浮
            EventBus.getDefault().postSticky(new FloatEvent(null));
        }
        // Variant38 builds may show the binding guide dialog on every site info result.
        if (SiteConfigHelper.isVariant38()) {
            showBindingGuildDialog();
        }

        // 初始化micro app
        if (viewPager != null) {
            // viewPager.post waits until the view is attached and its queue reaches the task;
            // micro apps are then set up a further 3000 ms later.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (viewPager != null) {
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MicroAppManager.Companion.initMicroApps(MainActivity.this, AppThemeInstance.getInstance().getMicroAppList());
                            }
                        }, 3000);
                    }

                }
            });
        }


    }

    @Override
    public void handleUserFollowList() {
        // FollowListChangeEvent is posted non-sticky 100 ms later, so only subscribers registered
        // by then receive it.
        if (viewPager != null) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new FollowListChangeEvent());
                }
            }, 100);
        }
    }

    @Override
    public void handleUserInfo(UserInfoBean userInfoBean) {
        // Posts RELOAD_USER_UI, not RELOAD_USER_INFO, so refreshUserInfo does not call
        // loadUserInfo again in a loop.
        UserManager.getInstance().setUserInfo(userInfoBean);
        EventBus.getDefault().post(new MediaCheckEvent(MediaCheckEvent.RELOAD_USER_UI));
    }

    @Override
    public void handleWebStyle(boolean webStyle) {
    }

    public final void showBindingGuildDialog() {
        // The preference defaults to true; the dialog needs the fetched config to report enabled
        // == 1 and a non-empty cover image, and request errors are ignored.
        boolean shouldRequest = PrefsHelper.getBoolean(activity, "KEY_SHOW_BINDING_STREET_GUILD_DIALOG", true);
        if (shouldRequest) {
            String url = "https://api.station.example/json/yw-template.json";
            // The request runs on the IO scheduler, delivers on the main thread, and is bound to
            // the activity's lifecycle through RxLifecycleUtils.
            RetrofitManager.getInstance()
                    .create(ServiceApi.class)
                    .getBindRankConfig(url).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindFromContext(activity))
                    .subscribe(new Observer<BindRankModilarConfig>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BindRankModilarConfig bindRankModilarConfig) {
                            if (bindRankModilarConfig != null) {
                                if (bindRankModilarConfig.getEnabled() == 1) {
                                    if (!TextUtils.isEmpty(bindRankModilarConfig.getCoverLayerImage())) {
                                        String imageUrl = bindRankModilarConfig.getCoverLayerImage();
                                        BindingGuildDialog bindingGuildDialog = new BindingGuildDialog(MainActivity.this, imageUrl);
                                        bindingGuildDialog.show();
                                    }

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    public final void requestPopupNews(String jsonUrl, boolean isFloat) {
        // Store-channel builds never request popup or float news, so handlePopNews and handleError
        // are not called from here for them.
        if (AppThemeInstance.getInstance().isAndroidStoreChannel(context)) return;

        PopNewsParams popNewsParams = new PopNewsParams();
        popNewsParams.setJsonUrl(jsonUrl);
        if (presenter != null) {
            presenter.requestPopupsNews(popNewsParams, isFloat);
        }
    }

    /**
     * Static and holding only a WeakReference, so the listener that BottomNavAdapter keeps does
     * not keep a finished activity alive; every click is dropped once the activity is collected.
     */
    public static class ChannelTabListener implements BottomNavAdapter.OnTabClickListener {
        public final WeakReference<MainActivity> activityRef;

        public ChannelTabListener(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTabClick(int index) {
            MainActivity activity = activityRef.get();
            if (activity == null) return;
            final List<FootListBean> footList = activity.footList;
            // Clamps the tab index into footList: with 5 tabs, index 7 becomes 4 and -1 becomes 0.
            // With an empty list the position becomes -1 and footList.get throws
            // IndexOutOfBoundsException.
            int position = index;
            if (position < 0) position = 0;
            else if (position >= footList.size()) position = footList.size() - 1;
            FootListBean bean = footList.get(position);

            // An outlink whose code contains login=1 waits for login when the user is logged out;
            // runAfterLogin then opens the same position and bean.
            if (TextUtils.equals(bean.getToolType(), AppTheme.ToolType.outlink.name())) {
                String outLinkCode = bean.getOutLinkCode();
                if (!TextUtils.isEmpty(outLinkCode) && outLinkCode.contains("login=1")) {
                    if (!UserManager.getInstance().isLoggedIn()) {
                        final int idx = position;
                        NewsJumpHelper.runAfterLogin(activity, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                openChannel(idx, bean, activity);
                                return null;
                            }
                        });
                        return;
                    }
                }
            }
            openChannel(position, bean, activity);
        }

        public final void openChannel(int position, FootListBean bean, MainActivity activity) {
            // The selected position is also stored on the shared CoreApplication instance before
            // any early return below.
            CoreApplication.getGsInstance().setMainPageSelectPos(position);
            //统计底部导航点击
            AppStatisticUtils.getInstance().trackNavClick(bean.getName(), bean.getToolType() + bean.getChannelId());

            // The url value joins tool type and channel id with no separator, for example "news"
            // and "12" give "news12".
            HashMap<String, String> map = new HashMap<>();
            map.put("channel_name", bean.getName());
            map.put("url", bean.getToolType() + bean.getChannelId());
            AppStatisticUtils.getInstance().trackClick(map);

            if (AppTheme.ToolType.outlink == AppTheme.ToolType.valueOf(bean.getToolType())) {
                String outLinkCode = bean.getOutLinkCode();
                // Variant59's innerPage:service outlink is shown as a pager page and always clears
                // dark mode.
                if (SiteConfigHelper.isVariant59() && TextUtils.equals(outLinkCode, "innerPage:service")) {
                    activity.viewPager.setCurrentItem(position);
                    activity.handleBlackMode(new MainActivityBlackModeSetEvent(false));
                    return;
                }
                // On Variant40 store builds the listed app-package outlink opens ServiceActivity
                // with custom transitions instead of switching pages.
                if (SiteConfigHelper.isVariant40() && AppThemeInstance.getInstance().isAndroidStoreChannel(activity) &&
                        !TextUtils.isEmpty(outLinkCode) && outLinkCode.contains("https://assets.oss.example/wgt/__UNI__APP_ID.wgt")) {
                    ARouter.getInstance().build("/main/activity/ServiceActivity")
                            .withBoolean("isAnimation", true)
                            .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                            .navigation();
                    return;
                }

                // Outlinks with one of the three markers go to OutLinkHelper, and the method
                // returns only if it reports the link handled; otherwise the tab is opened as a
                // pager page below.
                if (!TextUtils.isEmpty(outLinkCode) && (outLinkCode.contains("_xhOutLink=xh")
                        || outLinkCode.contains("xhOpenNewWindow=1")
                        || outLinkCode.contains("openMini://"))) {
                    if (OutLinkHelper.instance.openIfSupported(activity.context, outLinkCode)) {
                        return;
                    }
                }
            }
            // livehood and wish tabs open through ToolRouter and never change the pager page or
            // status bar.
            if (AppTheme.ToolType.livehood == AppTheme.ToolType.valueOf(bean.getToolType())) {
                ToolRouter.instance.openTool(activity, "");
                return;
            }
            if (AppTheme.ToolType.wish == AppTheme.ToolType.valueOf(bean.getToolType())) {
                ToolRouter.instance.openTool(activity, "");
                return;
            }
            // Tapping the current tab posts a RefreshEvent instead of switching.
            if (activity.viewPager.getCurrentItem() == position) {
                EventBus.getDefault().post(new RefreshEvent());
            } else {
                activity.viewPager.setCurrentItem(position);
                // On Variant68, returning to tab 0 resets the inner channel of a cached
                // MainFNBFragment.
                if (SiteConfigHelper.isVariant68() && position == 0) {
                    Fragment fragment = activity.fragmentAdapter.getCachedFragment(position);
                    if (fragment instanceof MainFNBFragment) {
                        ((MainFNBFragment) fragment).resetChannelPosition();
                    }
                }
            }
            // News tabs hosted by MainCanKaoFragment set their own status bar mode; other news
            // tabs choose it below.
            if (AppTheme.ToolType.news == AppTheme.ToolType.valueOf(bean.getToolType())) {
                Fragment fragment = activity.fragmentAdapter.getCachedFragment(position);
                if (fragment instanceof MainCanKaoFragment) {
                    ((MainCanKaoFragment) fragment).setStatusMode();
                } else {
                    // The dark-mode setting applies first, and the flavour check below can then
                    // override it.
                    if (ConfigManager.getInstance().isDarkMode()) {
                        StatusBarUtils.setDarkMode(activity);
                    } else {
                        StatusBarUtils.setLightMode(activity);
                    }
                    // R-flavour builds force a dark status bar on tab 0, and also on tab 1 for
                    // Variant62; other flavours end with the light bar whatever the dark setting
                    // chose above.
                    if (AppFeatureConfig.isRFlavor()) {
                        if (position == 0 || SiteConfigHelper.isVariant62() && position == 1) {
                            StatusBarUtils.setDarkMode(activity);
                        }
                    } else {
                        StatusBarUtils.setLightMode(activity);
                    }
                }
            } else {
                // Non-news tabs follow the dark-mode setting, except that Variant62 also uses a
                // dark bar on tab 4 when the setting is off.
                if (ConfigManager.getInstance().isDarkMode()) {
                    StatusBarUtils.setDarkMode(activity);
                } else {
                    if (SiteConfigHelper.isVariant62() && position == 4) {
                        StatusBarUtils.setDarkMode(activity);
                    } else StatusBarUtils.setLightMode(activity);
                }
            }
            // 是否进行黑色模式处理
            HashSet<Integer> blackModePositions = activity.blackModePositions;
            // Dark or light tab-bar styling is reapplied only after some page has asked for dark
            // mode; until then tab switches leave the bar as it is.
            if (!blackModePositions.isEmpty()) {
                if (blackModePositions.contains(position)) {
                    activity.handleBlackMode(new MainActivityBlackModeSetEvent(true));
                } else {
                    activity.handleBlackMode(new MainActivityBlackModeSetEvent(false));
                }
            }
        }
    }

    public final void finishMainSetup() {
        // Push starts at this point, after the 800 ms first-screen delay that initAfterLayout
        // posted.
        initPushSdk();
        // A limit below 2 is raised to 5, keeping up to five pages on each side of the current one
        // alive.
        if (viewPager != null && viewPager.getOffscreenPageLimit() < 2) {
            viewPager.setOffscreenPageLimit(5);
        }
        deferInitTasks();
        scheduleStartupTasks();
    }

    public final void scheduleStartupTasks() {
        // DelayHelper runs the remaining startup tasks for this activity 500 ms later.
        DelayHelper.schedule(this, 500L);
    }

    public static void startCollaborativeMode(CollaborativeService service) {
        // Collaborative mode is started with mode 3 for a type-301 push.
        service.startMode(3);
    }

    public final void openAliRtcCall(AliRtcService aliRtcService, String pushMessage) {
        aliRtcService.openCall(activity, pushMessage);
    }

    public final void openPoliticsCall(PoliticsService politicsService, String pushMessage) {
        politicsService.openCall(this, pushMessage);
    }

    public final void openReporterConnect(ReporterConnectService reporterConnectService, PushCustomBean customBean, PushBean pushBean) {
        reporterConnectService.openConnect(activity,
                customBean.getId(), customBean.getConnectionId(), customBean.getPhone(), pushBean.getTitle(), false);
    }

    public final void openCollaborativeCall(CollaborativeService collaborativeService, String pushMessage) {
        collaborativeService.openCall(activity, pushMessage);
    }

    /**
     * 处理 Intent 中的底部导航跳转信息
     */
    public final void handleNavigationIntent(Intent intent) {
        // Needs the first_navigation_position extra and a built pager and adapter; any missing
        // piece returns without change.
        if (intent == null) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;

        if (!extras.containsKey("first_navigation_position") ||
                viewPager == null || fragmentAdapter == null) {
            return;
        }

        int firstPosition = extras.getInt("first_navigation_position");
        // The light status bar is set before the range check, so an out-of-range position still
        // changes it.
        StatusBarUtils.setLightMode(this);
        // 验证位置有效性
        if (firstPosition < 0 || firstPosition >= fragmentAdapter.getCount()) {
            return;
        }

        // Variant58 closes the home page's second floor before moving, then any open drawer is
        // closed and the pager moves to the requested tab.
        if (SiteConfigHelper.isVariant58())
            collapseSecondFloor();

        // 1. 关闭抽屉
        closeDrawer();

        // 2. 跳转到指定底部导航项
        viewPager.setCurrentItem(firstPosition);

        // 3. 处理二级导航（如果存在）
        if (extras.containsKey("second_navigation")) {
            // Example extras first 2, second 1, third 3: tab 2 is selected, a cached MainFragment
            // there gets inner position 1, then third-level position 3 under it.
            int secondPosition = extras.getInt("second_navigation");
            // 获取当前Fragment并设置二级位置
            Fragment currentFragment = fragmentAdapter.getCachedFragment(firstPosition);
            // With no cached fragment yet, the second position is set on what getItem returns,
            // which handles only MainQinLaiFragment and MainFragment; the third level is then not
            // applied.
            if (currentFragment == null) {
                Fragment item = fragmentAdapter.getItem(firstPosition);
                if (item instanceof MainQinLaiFragment) {
                    MainQinLaiFragment fragment = (MainQinLaiFragment) item;
                    fragment.setCurrentPosition(secondPosition);
                } else if (item instanceof MainFragment) {
                    MainFragment fragment = (MainFragment) item;
                    fragment.setCurrentPosition(secondPosition);
                }
            }
            if (currentFragment instanceof MainFragment) {
                MainFragment fragment = (MainFragment) currentFragment;
                fragment.setCurrentPosition(secondPosition);
                // 处理三级导航（如果存在）
                if (extras.containsKey("third_navigation")) {
                    int thirdPosition = extras.getInt("third_navigation");
                    fragment.setThirdChannelCurrentPosition(secondPosition, thirdPosition);
                }
            } else if (currentFragment instanceof MainHuiZhouFragment) {
                MainHuiZhouFragment fragment = (MainHuiZhouFragment) currentFragment;
                fragment.setCurrentPosition(secondPosition);
            } else if (currentFragment instanceof MainBeiHaiFragment) {
                MainBeiHaiFragment fragment = (MainBeiHaiFragment) currentFragment;
                fragment.setCurrentPosition(secondPosition);
            } else if (currentFragment instanceof MainQinLaiFragment) {
                MainQinLaiFragment fragment = (MainQinLaiFragment) currentFragment;
                fragment.setCurrentPosition(secondPosition);
            }
        }
    }

    public final void handleNotifyIntent() {
        // Reads every launch extra first, since setIntent(null) below clears the intent the later
        // steps would otherwise read.
        NotifyMessage notifyMessage = getIntent().getParcelableExtra("NotifyMessage");
        boolean cancellation = getIntent().getBooleanExtra("cancellation", false);
        // A schemeUri extra wins; otherwise the intent's data URI string is used.
        String schemeUri = getIntent().getStringExtra("schemeUri");
        if (TextUtils.isEmpty(schemeUri)) {
            schemeUri = getIntent().getDataString();
        }
        if (notifyMessage != null) {
            NewsJumpHelper.jumpToNotify(context, notifyMessage);
            // Clears the intent so this notification is not handled again from getIntent;
            // cancellation was read before this.
            setIntent(null);
            // Records the push open in PushTracker and sends the push statistics with operation
            // type 2.
            PushTracker.trackOpen(true, notifyMessage.getId(), notifyMessage.getTitle());

            HashMap<String, String> push = StatisticsParamUtils.buildPushParams(notifyMessage);
            push.put("push_operation_type", "2");
            AppStatisticUtils.getInstance().trackPush(push);
            AppStatisticUtils.getInstance().trackPushOpen(push);

        } else if (!TextUtils.isEmpty(schemeUri)) {
            // 普通启动如果是scheme方式
            try {
                Uri uri = Uri.parse(schemeUri);
                String host = uri.getHost();
                if (TextUtils.isEmpty(host)) {
                    // A URI with no host is parsed into OpenAppBean; a video conference with a
                    // meeting id joins the meeting, and anything else, even a null bean, goes to
                    // jumpToOpenApp.
                    OpenAppBean openAppBean = JsonUtils.fromUri(uri, OpenAppBean.class);
                    if (openAppBean != null && openAppBean.getIsVideoConfer() == 1 && !TextUtils.isEmpty(openAppBean.getMeetingId())) {
                        CollaborativeService collaborativeService = ARouter.getInstance().navigation(CollaborativeService.class);
                        if (collaborativeService != null)
                            collaborativeService.joinMeeting(context, openAppBean.getMeetingId());
                    } else {
                        NewsJumpHelper.jumpToOpenApp(context, openAppBean);
                    }
                } else { // 三方urlscheme
                    if (TextUtils.equals(host, "")) {
                        if (TextUtils.equals(uri.getScheme(), "timedg") && TextUtils.equals(uri.getPath(), "")) {
                            // A missing url parameter makes URLDecoder.decode throw
                            // NullPointerException, which the catch below logs like any parse
                            // error.
                            String urlDecorder = uri.getQueryParameter("url");
                            String url = URLDecoder.decode(urlDecorder, "UTF-8");

                            NewsJumpHelper.openUrl(activity, url);
                        }
                    } else if (TextUtils.equals(host, "")) {
                        // 统一三方urlscheme
                        String decodedUrl = getDecodedRedirectUrl(uri);
                        NewsJumpHelper.openUrl(activity, decodedUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A cancellation launch moves both the indicator and the pager to the first tab, after
        // whichever branch above ran.
        if (cancellation) {
            magicIndicator.onPageSelected(0);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Uri.getQueryParameter has already decoded once; the part before the first '?' is decoded
     * again and the query is kept as is, so encoded nested values survive. Example: "a%2Fb?x=%2F"
     * gives "a/b?x=%2F". A missing parameter or a decoding failure returns null.
     */
    public String getDecodedRedirectUrl(Uri uri) {
        String redirectUrl = uri.getQueryParameter("redirect_url");
        if (redirectUrl != null) {
            try {
                int paramsIndex = redirectUrl.indexOf('?');
                if (paramsIndex != -1) {
                    String basePath = redirectUrl.substring(0, paramsIndex);
                    String queryParams = redirectUrl.substring(paramsIndex + 1);

                    String decodedBasePath = URLDecoder.decode(basePath, StandardCharsets.UTF_8.name());
                    return decodedBasePath + "?" + queryParams;
                } else {
                    return URLDecoder.decode(redirectUrl, StandardCharsets.UTF_8.name());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean isImmersiveEnabled() {
        // Immersive mode also stays on while a dialog from DialogUtils is showing.
        return super.isImmersiveEnabled() || DialogUtils.getInstance().isDialogShowing();
    }

    /**
     * Follows the tag-100 convention of hideAndMark and showIfMarked, but only for acrView; the
     * indicator itself is set directly.
     */
    public void setMagicIndicatorMainVisibility(int visibility) {
        magicIndicator.setVisibility(visibility);

        if (visibility == View.VISIBLE && acrView != null) {
            if (null != acrView.getTag() && (int) acrView.getTag() == 100) {
                acrView.setVisibility(View.VISIBLE);
            }
        }
        if (visibility == View.GONE && acrView != null) {
            if (acrView.getVisibility() == View.VISIBLE) {
                acrView.setVisibility(View.GONE);
                acrView.setTag(100);
            }
        }
    }

    @Override
    public void setPresenter(MainActivityWrapper.Presenter presenter) {
        // The wrapper's presenter is cast to MainActivityPresenter, which the presenter calls in
        // this activity expect.
        this.presenter = (MainActivityPresenter) presenter;
    }

    @Override
    public void onResume() {
        // Resets page state to the current tab's name before the base onResume runs; this expects
        // footList to hold an entry at the current pager position.
        if (this.viewPager != null) {
            int currentItem = this.viewPager.getCurrentItem();
            FootListBean footListBean = footList.get(currentItem);
            String name = footListBean.getName();

            PageStateManager.getInstance().reset();
            PageStateManager.getInstance().setCurrentPage(name, true);
        }
        super.onResume();

        // Both refresh-header classes read their theme colour from static fields, so they are
        // refreshed on resume and pause in case the theme changed.
        SmartRefreshHeaderView.themeColor = CustomRefreshHeader.themeColor =
                AppThemeInstance.getInstance().getThemeColorValue();
        StackCardsMainUtil.instance.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        SmartRefreshHeaderView.themeColor = CustomRefreshHeader.themeColor =
                AppThemeInstance.getInstance().getThemeColorValue();
        StackCardsMainUtil.instance.pause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only timing, app initialisation, receiver registration, status bar colour and the start
        // event happen here; the view setup is in initView.
        createTime = System.currentTimeMillis();

        // AppInitializer runs before the receiver registration and the app-start event.
        AppInitializer appInitializer = new AppInitializer(this);
        appInitializer.init();
        registerLoginExpiredReceiver();
        // 首页默认是白色背景
        StatusBarUtils.setColor(this, Color.WHITE);
        AppStatisticUtils.getInstance().trackAppStart(new HashMap<>());
    }

    public final void registerLoginExpiredReceiver() {
        if (SiteConfigHelper.isVariant59()) {
            // Handles only broadcasts whose LOGIN_EXPIRED_MESSAGE extra equals LOGIN_EXPIRED, with
            // the same logout steps as onLoginNotAuthEvent.
            loginExpiredReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String stringExtra = intent.getStringExtra("LOGIN_EXPIRED_MESSAGE");
                    if (stringExtra != null && stringExtra.equals("LOGIN_EXPIRED")) {
                        ToastUtils2.showToast("登录已过期，请重新登录！");
                        clearCookies(activity);
                        UserManager.getInstance().setUserInfo(null);
                        EventBus.getDefault().post(new LoginSuccessEvent(null));
                        NewsJumpHelper.logout(activity);
                    }

                }
            };
            IntentFilter intentFilter = new IntentFilter("com.dravator.basic.LOGIN_EXPIRED");
            // On Android 13 and up the receiver is registered as not exported, so it receives only
            // broadcasts sent by this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(loginExpiredReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(loginExpiredReceiver, intentFilter);
            }
        }
    }

    public final void unregisterLoginReceiver() {
        // Mirrors the Variant59 check in registration, so builds that never registered the
        // receiver never unregister it.
        if (SiteConfigHelper.isVariant59()) {
            if (loginExpiredReceiver != null) {
                unregisterReceiver(loginExpiredReceiver);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Receiver, subscribe tracking and statistics are released before the base onDestroy; the
        // audio, service and theme cleanup follow it.
        unregisterLoginReceiver();
        SubscribeTracker.flush();
        AppStatisticUtils.getInstance().release();
        super.onDestroy();
        // 释放统一的音频播放器
        AudioPlayerManager.release();
        // Stops ALogicService through the application context held by AppContextHolder.
        AppContextHolder.get().stopService(new Intent(this, ALogicService.class));
        // Clearing the flag makes the next MainActivity save the cached site info again in
        // loadSiteInfo.
        AppThemeInstance.getInstance().setHasSiteInfo(false);
        // Theme data is reset unless KEY_AGING_VERSION is stored as true.
        if (!SpUtils.getBoolean(context, "KEY_AGING_VERSION", false)) {
            // 重置站点配置
            AppThemeInstance.getInstance().initData();
        }
        removeXYActivity();
        // Cancels a pending login check so it cannot run after this activity is gone.
        handler.removeCallbacks(wdxcCheckRunnable);
    }

    /**
     * 销毁小鱼动身小窗；
     */
    private void removeXYActivity() {
        // Looks the call activity up by its route path and removes it from BaseApplication's list;
        // nothing happens if the class or application instance is missing.
        Class<?> activityClass = NewsJumpHelper.findActivityClass("/xiaoyu/XyCallActivity");
        if (activityClass != null) {
            if (BaseApplication.instance() != null) {
                BaseApplication.instance().removeActivityByName(activityClass);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng share and login callbacks come back through this result, so every result is
        // forwarded to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A successful result for request 57 opens the profile edit screen.
            if (requestCode == 57) {
                NewsJumpHelper.navigateTo("/me/ModifyInfoActivity");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling goes in order: open drawer, audio player, current tab's inner back stack,
        // Variant58 second floor, then double-press exit; the first step that consumes the press
        // ends it.
        if (closeDrawer()) {
            return;
        }
        // 统一音频管理器的返回键处理
        if (AudioPlayerManager.handleBackPressed(this)) {
            // The unified audio manager may consume the back press first, for example to close its
            // player.
            return;
        }
        try {
            // Epaper tabs pass back to the first child ReadNewsFragment of their MainFragment, and
            // outlink tabs to the cached MainFragment itself.
            String toolType = footList.get(viewPager.getCurrentItem()).getToolType();
            if (toolType.equalsIgnoreCase(AppTheme.ToolType.epaper.toString())) {
                MainFragment mainFragment = ((MainFragment) fragmentAdapter.getItem(viewPager.getCurrentItem()));
                ReadNewsFragment fragment = (ReadNewsFragment) mainFragment.getFragmentList().get(0);
                if (fragment.onBackPressed()) {
                    return;
                }
            } else if (toolType.equalsIgnoreCase(AppTheme.ToolType.outlink.toString())) {
                MainFragment currentFragment = (MainFragment) fragmentAdapter.getCachedFragment(viewPager.getCurrentItem());
                if (currentFragment.onBackPressed()) {
                    return;
                }
            }
        } catch (Exception e) {
            // Cast, index or null errors from the tab lookup are logged, and back handling
            // continues with the steps below.
            LogUtils.logError(e.getMessage());
        }

        if (SiteConfigHelper.isVariant58()) {
            boolean collapse = collapseSecondFloor();
            if (collapse) {
                return;
            }
        }

        // Example: a press at 0 ms shows the exit toast, one at 1,500 ms exits, and one at 2,500
        // ms shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils2.showToastRes(R.string.main_string_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // 关闭导航页
            if (SiteConfigHelper.isVariant45() && com.blankj.utilcode.util.ActivityUtils.isActivityExists(context.getPackageName(), QinLaiNavigationActivity.class.getName())) {
                // Variant45 builds finish the first open QinLaiNavigationActivity before exiting.
                final List<Activity> activityList = com.blankj.utilcode.util.ActivityUtils.getActivityList();
                if (!activityList.isEmpty()) {
                    for (Activity activity : activityList) {
                        if (activity instanceof QinLaiNavigationActivity) {
                            activity.finish();
                            break;
                        }
                    }
                }
            }

            // Audio is released and stopped before exit so playback does not outlive the main
            // screen.
            final ListAudioPlayer player = AudioPlayerManager.getInstance().getPlayer();
            if (player != null) {
                player.release();
            }
            AudioPlayerManager.stopAudio();

            // Clears the site-info flag, as onDestroy does, before the base back handling finishes
            // the activity.
            AppThemeInstance.getInstance().setHasSiteInfo(false);
            super.onBackPressed();
        }
    }

    /**
     * 关闭抽屉
     *
     * @return true 有打开的抽屉。false无有打开的抽屉
     */
    public boolean closeDrawer() {
        // Only the START drawer is checked; true tells onBackPressed the press was consumed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        }
        return false;
    }

    /**
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(MediaCheckEvent mediaCheckEvent) {
        // Ignored while logged out; only RELOAD_USER_INFO triggers a reload, and handleUserInfo
        // answers with a different type.
        if (!UserManager.getInstance().isLoggedIn()) return;
        if (mediaCheckEvent.getType() == MediaCheckEvent.RELOAD_USER_INFO) {
            loadUserInfo();
        }
    }

    /**
     * 黑色模式处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBlackMode(final MainActivityBlackModeSetEvent mainActivityBlackModeSetEvent) {
        // The adapter switches first, and the posted onPageSelected re-selects the current tab
        // after that so its colours are redrawn.
        navigatorAdapter.setDarkMode(mainActivityBlackModeSetEvent.isMainActivityBlackMode());
        magicIndicator.post(new Runnable() {
            @Override
            public void run() {
                magicIndicator.onPageSelected(viewPager.getCurrentItem());
            }
        });
        if (mainActivityBlackModeSetEvent.isMainActivityBlackMode()) {
            HashSet<Integer> blackModePositions = MainActivity.this.blackModePositions;
            // Records the current pager position so openChannel can reapply dark mode when the
            // user returns to it.
            blackModePositions.add(viewPager.getCurrentItem());
            magicIndicator.setBackgroundResource(R.color.color_22);
            if (isStyleTwo()) {
                // Style two colours the tab holder at index 2, other styles the centre button's
                // background.
                navigatorAdapter.getHolder(2).view.setBackgroundResource(R.color.color_22);
            } else {
                acrView.setBackgroundResource(R.drawable.shape_foot_acr_bg_black);
            }
            if (acrEerduosiView.getVisibility() == View.VISIBLE) {
                Drawable drawable = acrEerduosiView.getBackground();
                if (drawable != null) {
                    drawable.setColorFilter(ContextCompat.getColor(this, R.color.color_22), PorterDuff.Mode.SRC_ATOP);
                }
            }
            // Status bar colour color_22 is set, then made transparent with dark mode.
            StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.color_22));
            StatusBarUtils.setTransparent(this);
            StatusBarUtils.setDarkMode(this);
        } else {
            HashSet<Integer> blackModePositions = MainActivity.this.blackModePositions;
            // Removing the current position stops openChannel from reapplying dark mode on that
            // tab.
            blackModePositions.remove(viewPager.getCurrentItem());//去掉黑色背景表示

            magicIndicator.setBackgroundResource(R.color.login_register_bg);


            if (MainActivity.this.isStyleTwo()) {
                MainActivity.this.navigatorAdapter.getHolder(2).view.setBackgroundResource(R.color.login_register_bg);
            } else {
                MainActivity.this.acrView.setBackgroundResource(R.drawable.shape_foot_acr_bg);
            }

            if (MainActivity.this.acrEerduosiView.getVisibility() == View.VISIBLE) {
                Drawable drawable = MainActivity.this.acrEerduosiView.getBackground();
                if (drawable != null) {
                    drawable.setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP);
                }
            }
            // The light state uses color_ef, then the default status bar style with light mode.
            StatusBarUtils.setColor(this, ContextCompat.getColor(this, R.color.color_ef));

            StatusBarUtils.applyDefaultStyle(this);
            StatusBarUtils.setLightMode(this);
        }
    }

    /**
     * 关闭二楼
     */
    public final boolean collapseSecondFloor() {
        // Only the home page can have an open second floor; true tells the caller the back press
        // or navigation was consumed.
        if (viewPager.getCurrentItem() == 0) {
            MainFragment mainFragment = (MainFragment) fragmentAdapter.getCachedFragment(viewPager.getCurrentItem());
            if (mainFragment instanceof SecondFloorFragment) {
                SecondFloorFragment secondFloorFragment = (SecondFloorFragment) mainFragment;
                RefreshState refreshLayoutState = secondFloorFragment.getRefreshLayoutState();
                // Only the TwoLevel refresh state counts as open, and finishTwoLevel closes it.
                if (refreshLayoutState == RefreshState.TwoLevel) {
                    secondFloorFragment.finishTwoLevel();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 请求用户信息
     */
    public final void loadUserInfo() {
        // Builds the request from the stored user id; the presenter's answer arrives in
        // handleUserInfo.
        UserInfoParams userInfoParams = new UserInfoParams();
        //获取用户信息
        userInfoParams.userId = UserManager.getInstance().getUserId();
        presenter.userInfo(userInfoParams);
    }

    /**
     * 登录状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent loginSuccessEvent) {
        // A login event with data asks the presenter to upload local data; the logout paths post a
        // null event, so they skip this.
        if (loginSuccessEvent != null) {
            // 初始化，尝试上传本地数据
            if (presenter != null) presenter.userLocalData(true);
        }
        // The crash report user id is updated on every login change, logouts included.
        CrashReport.setUserId(UserManager.getInstance().getUserId());
        // Logging in repeats the setup from initStatisticsAndCrash and starts the session; logging
        // out ends the session and removes the user id from statistics and ArticleTracker.
        if (UserManager.getInstance().isLoggedIn()) {
            openNotificationStatistic(null);
            userPerDayLoginStatistic();
            UserSessionManager.getInstance().onLogin();
            AppStatisticUtils.getInstance().initStatistics(context);
            syncUserIdToStatistic();
        } else {
            UserSessionManager.getInstance().onLogout();
            AppStatisticUtils.getInstance().clearUser();
            ArticleTracker.getInstance().remove("user_id");
        }
    }

    /**
     * 同步用户id到统计SDK
     */
    public final void syncUserIdToStatistic() {
        // The id is turned into text by string joining before it goes into ArticleTracker.
        if (UserManager.getInstance().isLoggedIn()) {
            ArticleTracker.getInstance().put("user_id", "" + UserManager.getInstance().getUserId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginNotAuthEvent(LoginNotAuthEvent loginNotAuthEvent) {
        com.blankj.utilcode.util.LogUtils.i("onLoginNotAuthEvent");
        // Same sequence as the Variant59 login-expired receiver: toast, clear cookies, clear user
        // info, notify, then logout.
        ToastUtils2.showToast("登录已过期，请重新登录！");
        clearCookies(activity);
        UserManager.getInstance().setUserInfo(null);
        // On the main thread EventBus delivers this to onLoginChangedEvent at once, so the
        // logged-out branch runs before logout navigation.
        EventBus.getDefault().post(new LoginSuccessEvent(null));
        NewsJumpHelper.logout(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeUpdateCountEvent(SubscribeUpdateUtils.UpdateCountEvent updateCountEvent) {
        if (updateCountEvent != null) {
            if (navigatorAdapter != null) {
                // The count is shown as plain text on the tab bar's badge; the event is ignored
                // before the navigator exists.
                navigatorAdapter.setBadgeText(String.valueOf(updateCountEvent.getCount()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openNotificationStatistic(AppBackFromSystemSettingEvent event) {
        // Also called directly with null from the login paths; the open_app_push event is sent
        // only while notifications are enabled.
        if (com.blankj.utilcode.util.NotificationUtils.areNotificationsEnabled()) {
            AppStatisticUtils.getInstance().trackEvent("open_app_push", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightModeEvent nightModeEvent) {
        // Recreating the activity reruns the whole setup with the new night-mode resources.
        recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoShareEvent shareEvent) {
        // Only type 101 opens the share sheet, built from the event's article.
        if (shareEvent != null && shareEvent.getType() == 101) {
            ShareInfo shareInfo = ShareInfo.getShareInfo(shareEvent.getBean().getArticleBean());
            ShareManager.getInstance().showShareSheetWithMode(activity, shareInfo, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleWDXCCheckLogin(WDXCCheckLoginEvent event) {
        // Variant59 only; each event re-arms a single shared runnable, cancelling any pending run
        // first.
        if (SiteConfigHelper.isVariant59()) {

            if (wdxcCheckRunnable == null) {
                wdxcCheckRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Scans the live activities; getLocalClassName keeps the full name for
                        // classes outside the app's package, which the comparison relies on, and
                        // the first match opens the login check route.
                        List<Activity> activities = com.blankj.utilcode.util.ActivityUtils.getActivityList();
                        if (!activities.isEmpty()) {
                            for (Activity activity : activities) {
                                String localClassName = activity.getLocalClassName();
                                String mainStr = "hc.mhis.paic.com.essclibrary.activity.ESSCMainActivity";
                                if (localClassName.equals(mainStr)) {
                                    NewsJumpHelper.navigateTo("/me/CHECK_USER_LOGIN");
                                    break;
                                }
                            }
                        }
                    }
                };
            } else {
                handler.removeCallbacks(wdxcCheckRunnable);
            }

            String app_name = getString(R.string.app_name);
            String wdxc = getString(R.string.wdxc_test);
            // Builds whose app_name equals the wdxc_test string wait 5 minutes (300,000 ms); all
            // others wait 24 hours (86,400,000 ms).
            if (app_name != null && wdxc != null && app_name.equals(wdxc)) {
                handler.postDelayed(wdxcCheckRunnable, 5 * 60 * 1000);
            } else {
                handler.postDelayed(wdxcCheckRunnable, 24 * 60 * 60 * 1000);
            }
        }
    }

    /**
     * 统计
     */
    public void userPerDayLoginStatistic() {
        // Sends user_login on every call while logged in; it is called from initStatisticsAndCrash
        // and onLoginChangedEvent.
        if (UserManager.getInstance().isLoggedIn()) {
            AppStatisticUtils.getInstance().trackEvent("user_login", null);
        }
    }

    /**
     * 用于接收 onNewIntent 传递的 Intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent must replace the old one first, because handlePushIntent and
        // handleNotifyIntent read getIntent().
        setIntent(intent);
        // Navigation extras are applied here for every build, unlike initAfterLayout, which does
        // so only for Variant45.
        handleNavigationIntent(intent);
        // 处理推送消息
        handlePushIntent();
        // A new intent also re-checks the clipboard for an invite on Variant59 and Variant79
        // builds.
        scheduleInviteCheck();
    }

}
