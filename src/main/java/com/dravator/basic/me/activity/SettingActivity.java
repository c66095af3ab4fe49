/*
 * Builds the settings screen: it binds the layout's rows and toggles, shows or hides them by site
 * variant, theme and channel, and restores each toggle from SharedPreferences through SpUtils.
 * Toggle changes go to onCheckedChanged, which saves the new value and applies side effects such
 * as push on/off, night mode, audio release or a server call. Row clicks go to onViewClick, which
 * opens web pages or routes, or starts logout through ModifyUserInfoPresenter. The presenter
 * answers through handleLoginOutResult or handleError, and both clear cookies and the user, post a
 * LoginSuccessEvent with null, and return to the main screen.
 */
package com.dravator.basic.me.activity;

import app.channel.NewsJumpHelper;
import channel.PrivacyDialogHelper;
import channel.UserLogoutHelper;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.CacheUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.widget.MyToggleButton;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.user.LoginOutLogic;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.user.ModifyUserInfoParams;
import com.dravator.basic.dao.model.params.user.RecommendSwitchParam;
import com.dravator.basic.dao.model.response.user.UploadHeadImgResult;
import com.dravator.basic.dao.presenter.user.ModifyUserInfoPresenter;
import com.dravator.basic.dao.utils.RxLifecycleUtils;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.wrapper.user.ModifyUserInfoWrapper;
import com.dravator.basic.me.R;

import loading.LoadingHelper;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import api.ServiceApi;

import audio.AudioPlayerManager;

import theme.NightModeStore;
import theme.NightModeSwitcher;

import state.AppStateUtils;

import user.UserManager;

/**
 * Registered under this ARouter path. It is both the toggle listener for every MyToggleButton here
 * and the View side of ModifyUserInfoWrapper, so logout results come back through the handle
 * methods below.
 */
@Route(path = "/me/activity/SettingActivity")
public class SettingActivity extends BaseActivity implements MyToggleButton.OnCheckedChangeListener, ModifyUserInfoWrapper.View {

    /**
     * 推荐开关
     */
    public RelativeLayout recommendSwitchLayout;
    /** 推送通知开关 */
    public MyToggleButton pushSwitch;
    /** wifi自动开关 */
    public MyToggleButton wifiSwitch;
    /** night mode switch **/
    public MyToggleButton nightSwitch;
    /** recommend switch */
    public MyToggleButton recommendSwitch;

    public MyToggleButton smallVideoSwitch;
    public RelativeLayout smallVideoSwitchLayout;
    public ImageButton leftBtn;
    public TextView titleTv;
    public TextView cleanCacheTv;
    public TextView defaultMainFragmentTv;
    public Button logoutBtn;
    public RelativeLayout personalInfoLayout;
    public RelativeLayout shareThirdInfoLayout;
    public ModifyUserInfoPresenter presenter;
    /**
     * True means push is off, because the stored PUSH_SWITCH flag holds the closed state. It is
     * read once in initSettingView, and onCheckedChanged does not update it later.
     */
    public boolean isPushClosed;
    public boolean isWifiSwitchOn;
    /**
     * Inverse of the stored SMALL_VIDEO_SWITCH flag, which holds the off state; a missing key
     * reads as on.
     */
    public boolean isSmallVideoOn;
    public View cleanCacheLayout;
    public View aboutUsLayout;
    public View broadcastSettingLayout;
    public View personalInfoExportLayout;
    public View privacyLayout;
    public View relatedAgreementsTv;
    public View defaultMainFragmentLayout;

    /**
     * Looks up every field from the given root view, so it must run before setupTitleBar and
     * initSettingView, which use these fields.
     */
    private void bindViews(View view) {
        recommendSwitchLayout = view.findViewById(R.id.rl_recommend_switch);
        pushSwitch = view.findViewById(R.id.btn_push_switch);
        wifiSwitch = view.findViewById(R.id.btn_wifi_switch);
        nightSwitch = view.findViewById(R.id.btn_night_switch);
        recommendSwitch = view.findViewById(R.id.btn_recommend_switch);
        smallVideoSwitch = view.findViewById(R.id.btn_small_video_switch);
        smallVideoSwitchLayout = view.findViewById(R.id.rl_small_video_switch);
        leftBtn = view.findViewById(R.id.left_btn);
        titleTv = view.findViewById(R.id.title_tv);
        cleanCacheTv = view.findViewById(R.id.tv_clean_cache);
        logoutBtn = view.findViewById(R.id.btn_logout);
        cleanCacheLayout = view.findViewById(R.id.rl_clean_cache);
        defaultMainFragmentLayout = view.findViewById(R.id.rl_default_main_fragment);
        defaultMainFragmentTv = view.findViewById(R.id.tv_default_main_fragment);
        aboutUsLayout = view.findViewById(R.id.rl_about_us);
        broadcastSettingLayout = view.findViewById(R.id.rl_broadcast_setting);
        personalInfoExportLayout = view.findViewById(R.id.rl_personal_info_export);
        privacyLayout = view.findViewById(R.id.rl_privacy);
        relatedAgreementsTv = view.findViewById(R.id.tv_related_agreements);
        personalInfoLayout = view.findViewById(R.id.rl_personal_info);
        shareThirdInfoLayout = view.findViewById(R.id.rl_share_third_info);

        // Every clickable row funnels into onViewClick, which dispatches on the view id.
        leftBtn.setOnClickListener(v -> onViewClick(v));
        cleanCacheLayout.setOnClickListener(v -> onViewClick(v));
        aboutUsLayout.setOnClickListener(v -> onViewClick(v));
        broadcastSettingLayout.setOnClickListener(v -> onViewClick(v));
        personalInfoExportLayout.setOnClickListener(v -> onViewClick(v));
        logoutBtn.setOnClickListener(v -> onViewClick(v));
        privacyLayout.setOnClickListener(v -> onViewClick(v));
        relatedAgreementsTv.setOnClickListener(v -> onViewClick(v));
        defaultMainFragmentLayout.setOnClickListener(v -> onViewClick(v));
        relatedAgreementsTv.setOnClickListener(v -> onViewClick(v));
        personalInfoLayout.setOnClickListener(v -> onViewClick(v));
        shareThirdInfoLayout.setOnClickListener(v -> onViewClick(v));

        // These rows are only made visible, never hidden, so their default visibility comes from
        // the layout for sites that do not match.
        if (SiteConfigHelper.isVariant54()) {
            personalInfoExportLayout.setVisibility(View.VISIBLE);
        }
        if (SiteConfigHelper.isVariant47()) {
            relatedAgreementsTv.setVisibility(View.VISIBLE);
        }
        if (SiteConfigHelper.isVariant59()) {
            personalInfoLayout.setVisibility(View.VISIBLE);
            shareThirdInfoLayout.setVisibility(View.VISIBLE);
        }
        // 隐私协议设置项：所有站点显示
        privacyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the shared title bar's title and back button, whose click finishes the activity
     * through onViewClick.
     */
    private void setupTitleBar() {
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.me_setting);
        leftBtn.setVisibility(View.VISIBLE);
    }

    private void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.left_btn) {
            finish();
        } else if (viewId == R.id.rl_clean_cache) {
            CacheUtils.clearCache(this);
            ToastUtils2.show("清理完成");
            cleanCacheTv.setText(CacheUtils.getCacheSize(this));
        } else if (viewId == R.id.rl_about_us) {
            NewsJumpHelper.openWebUrl(this, "MediaConvergenceXinhua-qmtUserCenter#/pages/about/about-us?hideTopView=1");
        } else if (viewId == R.id.rl_broadcast_setting) {
            NewsJumpHelper.navigate("/me/BroadcastSettingActivity");
        } else if (viewId == R.id.rl_personal_info_export) {
            NewsJumpHelper.openWebUrl(this, "MediaConvergenceXinhua-QMTexportProfile#/page/index?hideTopView=1&login=1");
        } else if (viewId == R.id.btn_logout) {
            // The loading dialog is cancelable, but its cancel callback does nothing, so the
            // logout request still completes. Teardown happens only when the presenter calls back
            // with a result or a LoginOutLogic error.
            LoadingHelper.showLoading(this, "正在退出", true, SettingActivity::onLogoutDialogCancel);
            presenter.requestLoginOut();
            UserLogoutHelper.INSTANCE.logout();
        } else if (viewId == R.id.rl_privacy) {
            String pageUrl = "https://portal.example/html/privacyStatement.html";
            // The dialog is given openPrivacyPage as its callback, which picks one of two privacy
            // URLs from the flag the dialog passes back.
            PrivacyDialogHelper.showPrivacyDialog(pageUrl, this::openPrivacyPage);
        } else if (viewId == R.id.tv_related_agreements) {
            NewsJumpHelper.openWebUrl(context, "https://agreements.example/html/Relatedagreements.html");
        } else if (viewId == R.id.rl_default_main_fragment) {
            ARouter.getInstance().build("/main/SelectFirstActivity").withBoolean("isSetting", true).navigation(context);
        } else if (viewId == R.id.rl_personal_info) {
            // The personal-info page opens only for a logged-in user; otherwise just a toast is
            // shown.
            if (UserManager.getInstance().isLogin()) {
                NewsJumpHelper.openWebUrl(context, "https://portal.example/html/informationGathering.html");
            } else {
                ToastUtils2.show("请登录后查看");
            }
        } else if (viewId == R.id.rl_share_third_info) {
            NewsJumpHelper.openWebUrl(context, "https://portal.example/html/eventList.html");
        }
    }

    /**
     * 根据回调结果打开隐私政策页面
     */
    public final void openPrivacyPage(boolean isSecondary) {
        // Called back by PrivacyDialogHelper. True selects the first URL and false selects the
        // second.
        String url = isSecondary
                ? "https://portal.example/html/privacyStatement.html"
                : "https://assets.example/html/privacyStatement.html" +
                  "?siteId=YOUR_SITE_ID";
        openWebPage(url);
    }

    /** 统一的WebPage页面跳转 */
    private void openWebPage(String url) {
        // Opens the shared "/main/url" page with a WebBean of type 13 and no title. getHtmlTitle
        // and isBack are set to true, and custom open animations are applied.
        ARouter.getInstance().build("/main/url")
                .withParcelable("web_bean",
                        new WebBean(13, null, url))
                .withBoolean("getHtmlTitle", true)
                .withBoolean("isBack", true)
                .withTransition(R.anim.activity_open, R.anim.activity_un_anim).navigation(activity);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public String getStatusBarColor() {
        // Integer.toHexString prints the packed ARGB int without leading zeros, so an opaque
        // colour such as 0xFF112233 becomes "#ff112233". A colour with zero alpha would give a
        // shorter string.
        return "#" + Integer.toHexString(ContextCompat.getColor(this, R.color.color_bg_ff_1d1d1e));
    }

    @Override
    public void initView() {
        // The presenter is created before the views are bound so that the logout row always has a
        // presenter to call.
        ARouter.getInstance().inject(this);
        presenter = new ModifyUserInfoPresenter(context, this);
        bindViews(floatView);
        setupTitleBar();
        initSettingView();

        AppStatisticUtils.getInstance().recordPageView();
    }

    private void initSettingView() {
        // The recommend row is hidden for any of these six site variants and otherwise keeps its
        // layout visibility.
        if (SiteConfigHelper.isVariant54() || SiteConfigHelper.isVariant03() || SiteConfigHelper.isVariant16()
                || SiteConfigHelper.isVariant04() || SiteConfigHelper.isVariant78() || SiteConfigHelper.isVariant42()) {
            recommendSwitchLayout.setVisibility(View.GONE);
        }
        if (AppFeatureConfig.isDefaultEnabled()) {
            smallVideoSwitchLayout.setVisibility(View.VISIBLE);
        }

        // The default-home-page row appears only on variants 09 or 41 and only outside the Android
        // store channel. In every other case it is set to GONE.
        if ((SiteConfigHelper.isVariant09() || SiteConfigHelper.isVariant41()) &&
                !AppThemeInstance.getInstance().isAndroidStoreChannel(this)) {
            defaultMainFragmentLayout.setVisibility(View.VISIBLE);
        } else {
            defaultMainFragmentLayout.setVisibility(View.GONE);
        }

        // Sets the "on" colour of all five toggles to blue for blue or white themes and to red for
        // all others.
        if (AppThemeInstance.getInstance().isBlueOrWhiteTheme()) {
            wifiSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            pushSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            nightSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            recommendSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
            smallVideoSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_blue));
        } else {
            wifiSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            pushSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            nightSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            recommendSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
            smallVideoSwitch.setColorBackLayerOn(ContextCompat.getColor(this, R.color.color_theme_red));
        }
        // SpUtils.getBoolean without a default is relied on here for a missing key. A missing
        // PUSH_SWITCH shows push as on, and a missing SMALL_VIDEO_SWITCH shows small video as on.
        isPushClosed = SpUtils.getBoolean(this, "PUSH_SWITCH");
        isWifiSwitchOn = SpUtils.getBoolean(this, "WIFI_SWITCH");
        isSmallVideoOn = !SpUtils.getBoolean(this, "SMALL_VIDEO_SWITCH");
        // 推送
        pushSwitch.setChecked(!isPushClosed);
        if (isWifiSwitchOn) {
            // wifi开关
            wifiSwitch.setChecked(true);
        } else {
            wifiSwitch.setChecked(false);
        }
        // find night mode layout
        findViewById(R.id.rl_night_switch).setVisibility(AppThemeInstance.getInstance().isBlueOrFestiveMode() ? View.GONE : View.VISIBLE);
        // night mode
        nightSwitch.setChecked(NightModeStore.isNightMode(getApplicationContext()));
        // The recommend toggle defaults to on (true) when the key has never been saved.
        boolean isRecommendOpen = SpUtils.getBoolean(this, "RECOMMEND_SWITCH", true);
        recommendSwitch.setChecked(isRecommendOpen);
        nightSwitch.setOnCheckedChangeListener(this);
        smallVideoSwitch.setChecked(isSmallVideoOn);
        smallVideoSwitch.setOnCheckedChangeListener(this);
        pushSwitch.setOnCheckedChangeListener(this);
        wifiSwitch.setOnCheckedChangeListener(this);
        smallVideoSwitch.setOnCheckedChangeListener(this);
        recommendSwitch.setOnCheckedChangeListener(this);
        cleanCacheTv.setText(CacheUtils.getCacheSize(this));
        // The logout button appears only on variants 59 or 29 for a logged-in user. Its background
        // is cast to GradientDrawable, so the layout must give it that drawable type, and it is
        // then tinted with the theme colour.
        if ((SiteConfigHelper.isVariant59() || SiteConfigHelper.isVariant29()) && UserManager.getInstance().isLogin()) {
            logoutBtn.setVisibility(View.VISIBLE);
            GradientDrawable drawable = (GradientDrawable) logoutBtn.getBackground();
            drawable.setColor(AppThemeInstance.getInstance().getThemeColorValue());
        }

        if (AppThemeInstance.getInstance().isAndroidStoreChannel(this)) {
            findViewById(R.id.rl_about_us).setVisibility(View.GONE);
        }

        // Called directly with null to fill the default-home label at start; the same method also
        // handles later SelectMainPageEvent posts.
        setSelectPageName(null);
    }

    @Override
    public void setPresenter(ModifyUserInfoWrapper.Presenter presenter) {

    }

    @Override
    public void onCheckedChanged(MyToggleButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.btn_push_switch) {
            // Stores the inverse of the toggle. For example, switching push on stores
            // PUSH_SWITCH=false, so on the next load isPushClosed is false and the toggle shows
            // checked.
            SpUtils.putBoolean(this, "PUSH_SWITCH", !isChecked);
            if (isChecked) {
                PushManager.getInstance().turnOnPush(this);
            } else {
                PushManager.getInstance().turnOffPush(this);
            }
        } else if (buttonView.getId() == R.id.btn_wifi_switch) {
            SpUtils.putBoolean(this, "WIFI_SWITCH", isChecked);

        } else if (buttonView.getId() == R.id.btn_night_switch) {
            // Applies the mode first, then saves it so NightModeStore matches what is shown.
            NightModeSwitcher.switchMode(this, isChecked);
            NightModeStore.setNightMode(this, isChecked);
        } else if (buttonView.getId() == R.id.btn_small_video_switch) {
            // Turning small video off stops and releases audio playback before the inverted flag
            // (true meaning off) is saved.
            if (!isChecked) {
                AudioPlayerManager.stopAudio();
                AudioPlayerManager.release();
            }
            SpUtils.putBoolean(this, "SMALL_VIDEO_SWITCH", !isChecked);
        } else if (buttonView.getId() == R.id.btn_recommend_switch) {
            // The local flag is saved before the request and is kept even if the request fails.
            // The server gets 1 for on and 0 for off.
            SpUtils.putBoolean(this, "RECOMMEND_SWITCH", isChecked);
            RetrofitManager.getInstance()
                    .createService(ServiceApi.class)
                    .postRecommendSwitch("https://assets.example/",
                            new RecommendSwitchParam(isChecked ? 1 : 0).getMapNotNull())
                    .subscribeOn(Schedulers.io())
                    .compose(RxLifecycleUtils.bindFromContext(context))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse baseResponse) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }


    @Override
    public void handleSendCodeResult(CommonResponse result) {
    }

    @Override
    public void handleError(boolean isNetError, String tag, int errorCode, String msg) {
        // Only a failure tagged with the LoginOutLogic class name is handled. It runs the same
        // local logout as a success, so the user is signed out on this device even when the server
        // call fails. Other errors are ignored.
        if (TextUtils.equals(LoginOutLogic.class.getName(), tag)) {
            LoadingHelper.dismissLoading();
            clearCookies();
            UserManager.getInstance().setUser(null);
            org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent(null));
            NewsJumpHelper.navigateToMain(activity);
            finish();
        }
    }

    @Override
    public void handleLoginOutResult(CommonResponse result) {
        // Teardown order: dismiss the loading dialog, drop cookies and the cached user, post a
        // null-user LoginSuccessEvent so subscribers refresh, navigate to the main screen, and
        // finish this activity.
        LoadingHelper.dismissLoading();
        clearCookies();
        UserManager.getInstance().setUser(null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginSuccessEvent(null));
        NewsJumpHelper.navigateToMain(activity);
        finish();
    }

    public void clearCookies() {
        // Creates the sync manager before using CookieManager, then removes session cookies and
        // all remaining cookies.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
    }

    @Override
    public void handleModifyUserInfoResult(CommonResponse result, ModifyUserInfoParams par) {
    }

    @Override
    public void handleUploadHeadImgResult(UploadHeadImgResult result) {
    }

    /**
     * Cancel callback for the logout loading dialog; it does nothing on purpose, so canceling
     * leaves the request running.
     */
    private static void onLogoutDialogCancel(DialogInterface dialog) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds this activity to the application's activity list only once, even though onResume
        // runs on every return to the screen.
        if (!BaseApplication.instance().isContains(SettingActivity.class)) {
            BaseApplication.instance().addActivity(this);
        }
    }

    /**
     * Runs on the main thread when the home page choice changes. The event itself is unused, and
     * the label is re-read from selectFragmentType, where 0 (also the default) means news and any
     * other value means service.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectPageName(SelectMainPageEvent selectMainPageEvent) {
        if (SpUtils.getInt(this, "selectFragmentType", 0) == 0) {
            defaultMainFragmentTv.setText(getString(R.string.string_news_fragment));
        } else {
            defaultMainFragmentTv.setText(getString(R.string.string_service_fragment));
        }
    }
}
