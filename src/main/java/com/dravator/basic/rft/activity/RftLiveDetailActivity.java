/*
 * Runs a channel playback page: a player at the top plays the channel stream, with video for type
 * 1 and the player's audio mode for type 2. Config-driven tabs below hold a schedule, highlights
 * and a chat room, and a bottom popup lists channel activities. initView reads the intent extras
 * and calls loadData. That either sets up the player and tabs at once from a passed RTFLiveBean,
 * or waits until handleRTFLiveInfo has built the bean from the presenter's result. EventBus
 * events, registered in onStart and dropped in onDestroy, switch the stream to a chosen programme
 * or refresh the activity list. Lifecycle callbacks report statistics through pageInfo, and
 * onPause can hand playing audio to a floating ListAudioPlayer.
 */
package com.dravator.basic.rft.activity;

import app.channel.ImageLoader;
import app.channel.NewsJumpHelper;
import app.channel.PageStateManager;
import app.channel.NewsPropertiesLoader;
import app.channel.SubscribeTracker;
import app.channel.ShareManager;
import helper.FloatPermissionHelper;

import adapter.ActivityAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import pager.RftPagerAdapter;

import playback.PlaybackHelper;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import audio.AudioPlayerManager;

import floating.AppStateUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.media.FloatPlayerView;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.rtf.GetRftImAddrLogic;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.model.events.ChangeProgramEvent;
import com.dravator.basic.dao.model.events.RftChatRefreshEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.events.RtfUpdateActivityEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.rft.RTFLiveInfoParams;
import com.dravator.basic.dao.model.params.rft.RftActivityParams;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftActivityListResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.presenter.rtf.ProgramVodDetailPresenter;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.StatisticsParamUtils;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.fragment.EPGFragment;
import com.dravator.basic.rft.fragment.RftVodListFragment;
import com.dravator.luck.picture.lib.tools.ScreenUtils;
import com.dravator.module_uar.bean.param.PageInfoBean;
import com.dravator.xinhuasdk.base.BaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened by route path; the intent extras channelId, RTFType, programId, RTFLiveBean and
 * channelName feed initView.
 */
@Route(path = "/rft/RftLiveDetailActivity")
public class RftLiveDetailActivity extends BaseActivity implements ProgramVodDetailWrapper.View {

    /**
     * Starts as the intent extra, but loadData replaces it with a passed bean's id when that id is
     * non-empty.
     */
    public String channelId;
    public String programId;
    public TextView activityEntry;
    public List<String> fragmentTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public RftPagerAdapter pagerAdapter;
    public ProgramVodDetailWrapper.Presenter vodDetailPresenter;
    /**
     * Never null once loadData has run, because an empty bean is created when none is passed;
     * handleRTFLiveInfo later replaces it with a new instance.
     */
    public RTFLiveBean liveBean;
    public EPGBean epgBean;
    /**
     * Created by postStartTimeEvent at the end of loadData, then reposted on every tab change and
     * on IM request errors.
     */
    public RftStartTimeEvent startTimeEvent;
    /**
     * coverUrl, shareTitle and playUrl, together with playPosition, are a snapshot taken in
     * onPause that resumeFloatAudio uses to rebuild the stream in the floating player.
     */
    public String coverUrl;
    public String shareTitle;
    public String playUrl;
    public XYVideoPlayer videoPlayer;
    public ImageView backIcon, backIconBlack;
    public ImageView shareIcon, shareIconBlack;
    public MagicIndicator tabIndicator;
    public ViewPager contentPager;
    public EmptyLayout emptyLayout;
    public RelativeLayout magicLayout, titleBar, titleBarBlack;
    public BaseHelper baseHelper;
    /**
     * isLive is overwritten by each ChangeProgramEvent; playStarted limits the play statistic to
     * the first prepare in this activity.
     */
    public boolean isLive = true, playStarted;
    public PageInfoBean pageInfo;
    /**
     * rtfType defaults to 1 when the extra is missing; 2 selects the audio path in the player,
     * title, statistics and onPause handoff.
     */
    public int rtfType, playPosition;
    /**
     * Captured in onPause and read in onResume to decide whether this page's playback should be
     * restarted.
     */
    public boolean wasPlaying = false;
    public TextView titleText, titleTextBlack;

    public PopupWindow popupWindow;
    public TextView tvOk;
    public LRecyclerView lRecyclerView;
    public ActivityAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        // Keeps the screen on while this page is shown, so playback is not cut off by the screen
        // timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_rft_live_detail;
    }

    @Override
    public void initView() {
        // All views are looked up under the inherited floatView root rather than through the
        // activity's own findViewById.
        videoPlayer = floatView.findViewById(R.id.video_view);
        backIcon = floatView.findViewById(R.id.iv_back);
        backIconBlack = floatView.findViewById(R.id.iv_back_black);
        shareIcon = floatView.findViewById(R.id.iv_video_share);
        shareIconBlack = floatView.findViewById(R.id.iv_video_share_black);
        tabIndicator = floatView.findViewById(R.id.magic_indicator);
        contentPager = floatView.findViewById(R.id.view_pager);
        emptyLayout = floatView.findViewById(R.id.empty_view);
        magicLayout = floatView.findViewById(R.id.rl_magic);
        activityEntry = floatView.findViewById(R.id.tv_activity);
        activityEntry.setOnClickListener(this::onActivityTabClick);
        titleText = floatView.findViewById(R.id.rft_title);
        titleTextBlack = floatView.findViewById(R.id.rft_title_black);
        titleBar = floatView.findViewById(R.id.rl_title_bar);
        titleBarBlack = floatView.findViewById(R.id.rl_title_bar_black);
        // The presenter must exist before loadData, which immediately requests live info and the
        // activity list through it.
        if (vodDetailPresenter == null)
            vodDetailPresenter = new ProgramVodDetailPresenter(context, this);
        // Any floating window already on screen is hidden on entry, so it does not stay on top of
        // this page.
        if (AppStateUtils.isShowing()) {
            AppStateUtils.hideAll();
        }
        // One config flag hides both the tab strip and its pager together.
        magicLayout.setVisibility(SiteConfigHelper.isTabsHidden() ? View.GONE : View.VISIBLE);
        contentPager.setVisibility(SiteConfigHelper.isTabsHidden() ? View.GONE : View.VISIBLE);
        channelId = getIntent().getStringExtra("channelId");
        // Read before loadData, because the player, the tabs and the statistics all branch on it.
        rtfType = getIntent().getIntExtra("RTFType", 1);
        programId = getIntent().getStringExtra("programId");
        liveBean = getIntent().getParcelableExtra("RTFLiveBean");
        channelName = getIntent().getStringExtra("channelName");
        // Only the audio type changes the title; the video type keeps the layout's text.
        if (rtfType == 2) {
            titleText.setText(getString(R.string.listen_broadcast));
        }
        // Must follow the extras above, since loadData uses channelId and liveBean.
        loadData();
        if (SiteConfigHelper.isBlackTitleBar()) {
            titleBar.setVisibility(View.GONE);
            titleBarBlack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The item count decides the popup height in showPopWindow; mAdapter is already created by
     * initPopWindow, which loadData reaches through requestActivityList.
     */
    private void onActivityTabClick(View view) {
        if (view.getId() == R.id.tv_activity) {
            showPopWindow(mAdapter.getItemCount());
        }
    }

    public String channelName;

    /**
     * Called with true from onResume and false from onPause; pages without a channel name are
     * never marked.
     */
    private void setChannelSubscribed(boolean isSub) {
        if (TextUtils.isEmpty(channelName)) {
            return;
        }
        PageStateManager.getInstance().setSubscribed(channelName, isSub);
    }

    /**
     * With a passed bean, the player and tabs are built right away. Without one, an empty bean is
     * substituted so later getId calls don't fail, and setup waits for handleRTFLiveInfo, which
     * sees the empty id. Live info is requested whenever channelId is non-empty, so a passed bean
     * is still refreshed from the server.
     */
    private void loadData() {
        fragmentTitles.clear();
        fragments.clear();
        // Example: no bean and channelId "c1" gives an empty bean, a live info request for "c1",
        // and player setup only when the result arrives.
        if (liveBean == null) {
            liveBean = new RTFLiveBean();
        } else {
            if (!TextUtils.isEmpty(liveBean.getId())) {
                channelId = liveBean.getId();
            }
            initPlayerAndData();
        }
        if (!TextUtils.isEmpty(channelId)) {
            RTFLiveInfoParams rtfLiveInfoParams = new RTFLiveInfoParams();
            rtfLiveInfoParams.setChannelId(channelId);
            vodDetailPresenter.requestRTFLiveInfo(rtfLiveInfoParams);
        }
        // The activity list and the start-time event are issued in both branches, independent of
        // player setup.
        requestActivityList();
        postStartTimeEvent();
    }

    /**
     * Shares whatever bean is current, which is the server-built one after handleRTFLiveInfo.
     */
    private void shareLive() {
        if (liveBean != null) {
            ShareInfo shareInfo = ShareInfo.getShareInfo(liveBean);
            ShareManager.getInstance().showShare(activity, shareInfo, false, true);
        }
    }

    /**
     * The popup must exist before the result arrives, because handleActivityResult writes into
     * mAdapter.
     */
    private void requestActivityList() {
        if (vodDetailPresenter == null) {
            return;
        }
        // Rebuilds the popup and its list on every call (a shown popup stays) but keeps the
        // existing mAdapter, so a refresh from RtfUpdateActivityEvent fills the same adapter.
        initPopWindow();
        RftActivityParams params = new RftActivityParams();
        // The bean's id wins; the intent channelId is used only while the bean is still empty,
        // before the live info arrives.
        params.setChannelId(TextUtils.isEmpty(liveBean.getId()) ? channelId : liveBean.getId());
        params.setPageNum(1);
        params.setCurrentTimeMillis(System.currentTimeMillis());
        // A single page of up to 60 entries is requested; the list has load-more and pull-refresh
        // turned off, so no further pages are fetched.
        params.setPageSize(60);
        vodDetailPresenter.requestActivityResult(params);
    }

    @Override
    public void handleActivityResult(RftBaseActivityResult data) {
        if (data != null) {
            if (data.getList() != null && !data.getList().isEmpty()) {
                mAdapter.setData(true, data.getList());
                activityEntry.setVisibility(View.VISIBLE);
            } else {
                activityEntry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tabs are appended in a fixed order (schedule, highlights, chat), each only if its config
     * allows, so zero to three tabs can appear. The pager adapter is built on the first call and
     * updated in place afterwards with the same titles and ids.
     */
    private void initFragments() {
        if (AppFeatureConfig.isProgramListShown()) {
            fragmentTitles.add("节目单");
            fragments.add(EPGFragment.newInstance(liveBean.isOpenRecord(), liveBean.getId(), liveBean.getIsBroadcastImg()));
        }
        if (!SiteConfigHelper.isVodListHidden()) {
            fragmentTitles.add("精彩节目");
            fragments.add(RftVodListFragment.newInstance(liveBean.getId(), rtfType));
        }
        if (!AppThemeInstance.getInstance().isChatRoomHidden(activity) && AppFeatureConfig.isChatRoomShown()) {
            fragmentTitles.add("聊天室");
            Fragment fragment = createChatFragment();
            fragments.add(fragment);
        }

        if (pagerAdapter == null) {
            pagerAdapter = new RftPagerAdapter(getSupportFragmentManager(), fragmentTitles, liveBean, rtfType, programId, channelId);
        } else {
            pagerAdapter.update(fragmentTitles, liveBean, rtfType, programId, channelId);
        }
        contentPager.setAdapter(pagerAdapter);
        // With at most three tabs, a limit of 3 keeps every page alive when the user switches
        // tabs.
        contentPager.setOffscreenPageLimit(3);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every tab change reposts the current start-time event, presumably so the newly
                // shown page can react; it is the instance created in postStartTimeEvent.
                EventBus.getDefault().post(startTimeEvent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initMagicIndicator();
    }

    /**
     * The tab count and titles come from fragmentTitles, so this must run after initFragments has
     * filled it; bind keeps the indicator in step with pager swipes.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TypefaceTransitionPagerTitleView simplePagerTitleView = new TypefaceTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(RftLiveDetailActivity.this.context, R.color.theme_black));
                simplePagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColorValue());
                // Tablet-compatible sizing uses the sp_16 dimension in pixels; otherwise the size
                // is a plain 16.
                simplePagerTitleView.setTextSize(AppFeatureConfig.isFontSizeCompatibleTablets() ? DensityUtils.getDimensionPx(context, R.dimen.sp_16) : 16);
                simplePagerTitleView.setPadding(DensityUtils.dip2px(30), 0, DensityUtils.dip2px(30), 0);
                simplePagerTitleView.setText(fragmentTitles.get(index));
                simplePagerTitleView.setOnClickListener(view -> {
                    contentPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new CustomLinePageIndicator(context);
                indicator.setColors(AppThemeInstance.getInstance().getThemeColorValue());
                return indicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabIndicator, contentPager);
    }

    /**
     * Configures the player from liveBean and starts it only when autoChange is true. For type 2,
     * a notification is enabled if either audio option is on, and setAudio receives true when
     * getIsBroadcastImg is 0. Type 1 only shows a cover and allows the small-window button.
     */
    public final void setupVideoPlayer(boolean autoChange) {
        if (rtfType == 2) {
            if (SiteConfigHelper.isAudioNotifyEnabled() || SiteConfigHelper.isBackgroundAudioEnabled()) {
                videoPlayer.setNotify(true);
            }
            videoPlayer.setAudio(liveBean.getIsBroadcastImg() == 0);
            videoPlayer.showAudioCover();
            videoPlayer.setCoverImage(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.setCoverOnly(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
        }
        videoPlayer.setSpeedViewVisible(false);
        videoPlayer.setLive(isLive);
        videoPlayer.setLiveBean(liveBean);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setShowSmall(rtfType == 1);
        videoPlayer.prepareView();
        videoPlayer.setPlayButtonPosition(1);
        videoPlayer.setUpLazy(liveBean.getUrl(), false, null, null, liveBean.getChannelName());
        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.hideControls();
        // On completion, fullscreen is left and the shared audio manager released; the first
        // prepare also sends one play statistic, with the url added, when pageInfo is set.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if ((videoPlayer).isIfCurrentIsFullscreen()) {
                    (videoPlayer).onBackFullscreen();
                }
                AudioPlayerManager.release();
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                if (!playStarted) {
                    playStarted = true;
                    if (pageInfo != null) {
                        HashMap<String, String> map = StatisticsParamUtils.toMap(pageInfo);
                        map.put("video_url", url);
                        AppStatisticUtils.getInstance().trackVideoPlay(map);
                    }
                }
            }
        });

        videoPlayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(true);
        // The tag is the class's simple name; onPause, onResume and onDestroy compare it with
        // AudioPlayerManager's tag to tell whether the shared player belongs to this page.
        videoPlayer.setPlayTag(getVideoPlayTag());
        emptyLayout.setErrorType(4);
        if (autoChange) {
            // The start position is restored only when the app's current content id equals this
            // channel and the url is not an .m3u8 stream. Example: content "c1", channel "c1", an
            // .mp4 url, so the seek goes to the stored position.
            if (!TextUtils.isEmpty(CoreApplication.instance().getContentId()) && CoreApplication.instance().getContentId().equals(channelId)) {
                String url = liveBean.getUrl();
                if (!TextUtils.isEmpty(url) && !url.contains(".m3u8")) {
                    videoPlayer.setSeekOnStart(CoreApplication.instance().getCurrentPosition());
                }
            }
            // 是否需要显示流量弹框？
            videoPlayer.startPlayLogic();
        }
        videoPlayer.getmIvShowSmall().setOnClickListener(this::onSmallWindowClick);
    }

    /**
     * Both the player and its cover are sized to 16:9 before setup. The tabs are built before the
     * player starts, and the page view is reported last.
     */
    public final void initPlayerAndData() {
        ImageLoader.getInstance().resizeByRatio(context, videoPlayer, 1, "16:9", 0.0F);
        ImageLoader.getInstance().resizeByRatio(context, videoPlayer.getCoverImage(), 1, "16:9", 0);
        emptyLayout.setErrorType(2);
        backIcon.setOnClickListener(this::onBackIconClick);
        backIconBlack.setOnClickListener(this::onBlackBackIconClick);
        shareIcon.setOnClickListener(this::onShareIconClick);
        shareIconBlack.setOnClickListener(this::onShareIconBlackClick);
        initFragments();
        setupVideoPlayer(true);
        // 首次进入页面，上报进入详情页
        reportPageView(false);
    }

    public final void onBackIconClick(View view) {
        onBackPressed();
    }

    public final void onShareIconClick(View view) {
        shareLive();
    }

    public final void onBlackBackIconClick(View view) {
        onBackPressed();
    }

    public final void onShareIconBlackClick(View view) {
        shareLive();
    }

    public final void onFullscreenClick(View view) {
        videoPlayer.startWindowFullscreen(context, false, true);
    }

    /**
     * Does nothing without overlay permission. Otherwise it releases the shared audio, stores the
     * bean on the application and starts a floating player at the current position, then finishes
     * this page.
     */
    public final void onSmallWindowClick(View view) {
        //没有权限开启的时候是否需要处理？
        if (FloatPermissionHelper.hasPermission(videoPlayer.getContext())) {
            AudioPlayerManager.release();
            CoreApplication.instance().setRtfLiveBean(liveBean);
            FloatPlayerView playerView = new FloatPlayerView(AppContextHolder.get());
            playerView.setPlayInfo(liveBean.getUrl(),
                    channelId, 1001, liveBean.getTitle(),
                    videoPlayer.getGSYVideoManager().getCurrentPosition(), true);
            // The window is 224x126 dp. x = screen width - 224 dp puts it flush with the right
            // edge, and y = screen height - 226 dp places its top 226 dp above the screen bottom.
            AppStateUtils.with(AppContextHolder.get()).setView(playerView)
                    .setWidth(DensityUtils.dip2px(224)) //设置view宽
                    .setHeight(DensityUtils.dip2px(126)) //设置view高
                    .setX(DensityUtils.getScreenWidth(AppContextHolder.get()) - DensityUtils.dip2px(224)) //设置初始显示位置--设置x轴坐标
                    .setY(DensityUtils.getScreenHeight(AppContextHolder.get()) - DensityUtils.dip2px(226)) //设置初始显示位置--设置y轴坐标
                    .setMode(2)
                    .setAutoHide(false).show();
            AppStateUtils.getInstance().hide();
            finish();
        }
    }

    public String getVideoPlayTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String getStatusBarColor() {
        // A white status bar goes with the black title bar variant, and black with the default
        // one.
        return SiteConfigHelper.isBlackTitleBar() ? "#ffffff" : "#000000";
    }

    @Override
    public void setPresenter(ProgramVodDetailWrapper.Presenter presenter) {

    }

    @Override
    public void handleVodProgramList(ProgramListResult listResult) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ChangeProgramEvent changeProgramEvent) {
        if (changeProgramEvent == null || changeProgramEvent.getEpgBean() == null) {
            return;
        }
        epgBean = changeProgramEvent.getEpgBean();
        isLive = changeProgramEvent.isLive();
        //点播回放上报
        reportPageView(true);
        if (!TextUtils.isEmpty(epgBean.isShield() ? epgBean.getPlayUrl() : liveBean.getUrl())) {
            videoPlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlaybackHelper.INSTANCE.switchPlayer(rtfType, isLive, videoPlayer, liveBean, epgBean, true);
                    videoPlayer.getTitleTextView().setText(liveBean.getChannelName());
                }
            }, 400);

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(RtfFinishVodNettyEvent event) {
        EventBus.getDefault().post(new RftChatRefreshEvent(channelId, programId, rtfType));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityEvent(RtfUpdateActivityEvent event) {
        requestActivityList();
    }

    @Override
    public void onBackPressed() {
        // The audio manager gets the first chance at the back press; if it returns true the
        // activity stays.
        if (AudioPlayerManager.handleBackPressed(this))
            return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used only by resumeFloatAudio to check whether the app is still in the foreground.
        baseHelper = BaseHelper.create(BaseApplication.instance());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageInfo != null) {
            AppStatisticUtils.getInstance().trackPauseDuration(enterTime, StatisticsParamUtils.toMap(pageInfo));
        }
        AudioPlayerManager audioPlayerManager = AudioPlayerManager.getInstance();
        wasPlaying = audioPlayerManager.isPlaying();
        if (wasPlaying && audioPlayerManager.getPlayTag().equals(getVideoPlayTag())) {
            if (rtfType == 2 && (SiteConfigHelper.isAudioNotifyEnabled() || SiteConfigHelper.isBackgroundAudioEnabled())) {
                playUrl = videoPlayer.getPlayUrl();
                coverUrl = videoPlayer.getmCoverOriginUrl();
                playPosition = videoPlayer.getPlayPosition();
                shareTitle = videoPlayer.getPlayTitle();
                videoPlayer.postDelayed(() -> resumeFloatAudio(), 600);
            } else {
                AudioPlayerManager.pause();
            }
        }
        setChannelSubscribed(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseActivity) activity).closeFloatWindow();
        if (wasPlaying && AudioPlayerManager.getInstance().getPlayTag().equals(getVideoPlayTag())) {
            if (videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
                videoPlayer.getStartButton().performClick();
            }
        }
        if (pageInfo != null) {
            AppStatisticUtils.getInstance().trackResume(StatisticsParamUtils.toMap(pageInfo));
        }
        setChannelSubscribed(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AudioPlayerManager.getInstance().getPlayTag().equals(getVideoPlayTag())
        ) {
            AudioPlayerManager.release();
        }
        EventBus.getDefault().unregister(this);
        if (pageInfo != null) {
            SubscribeTracker.trackPageLeave(pageInfo, 1.0, enterTime);
            AppStatisticUtils.getInstance().trackPageLeave(pageInfo.getId());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult liveInfoResult) {
        boolean isEmpty = TextUtils.isEmpty(liveBean.getId());
        //点播列表获取直播详情
        liveBean = new RTFLiveBean();
        liveBean.setUrl(liveInfoResult.getUrl());
        liveBean.setShareUrl(liveInfoResult.getShareUrl());
        liveBean.setId(liveInfoResult.getId());
        liveBean.setCoverImg(liveInfoResult.getCoverImg());
        liveBean.setChannelName(liveInfoResult.getChannelName());
        liveBean.setType(liveInfoResult.getType());
        liveBean.setRecordSwitch(liveInfoResult.getRecordSwitch());
        liveBean.setIsBroadcastImg(liveInfoResult.getIsBroadcastImg());
        if (videoPlayer != null) {
            if (rtfType == 2) {
                videoPlayer.setAudio(liveBean.getIsBroadcastImg() == 0);
                videoPlayer.setCoverImage(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
            } else {
                videoPlayer.setCoverOnly(liveBean.getCoverImg(), R.drawable.vc_default_image_16_9);
            }
        }
        if (isEmpty) {
            initPlayerAndData();
        }
        // The visit-count type matches the live page types in buildPageInfo: 22 for video, 23 for
        // audio.
        NewsItemBean newsItemBean = new NewsItemBean(channelId, rtfType == 1 ? 22 : 23);
        NewsPropertiesLoader.fetchVisitCount(newsItemBean);
    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean newsLiveUserSigBean) {

    }

    @Override
    public void handleError(boolean isLoadMore, String url, int code, String msg) {
        if (url.equalsIgnoreCase(GetRftImUserSignLogic.class.getName())) {
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);
        } else if (url.equalsIgnoreCase(GetRftImAddrLogic.class.getName())) {
            startTimeEvent.setStartTime(true);
            EventBus.getDefault().post(startTimeEvent);
        }
    }

    /**
     * Created by route, with the channel, programme, type and bean passed as arguments.
     */
    public final Fragment createChatFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("programId", programId);
        bundle.putInt("RTFType", rtfType);
        bundle.putParcelable("rtfLiveBean", liveBean);
        return NewsJumpHelper.createFragment("/rft/RftChatFragment", bundle);
    }

    /**
     * Runs 600 ms after onPause, and only while the app is foreground with a BaseActivity on top
     * and the shared player free or still tagged by this page. It pauses this player and starts a
     * live, single-item list player at the saved position. That player is registered with
     * AudioPlayerManager, and the top activity shows its float window.
     */
    public final void resumeFloatAudio() {
        if (baseHelper.isForeground()) {
            if (videoPlayer != null) {
                videoPlayer.onVideoPause();
            }
            Activity activity = ActivityUtils.getTopActivity();
            if (activity instanceof BaseActivity) {
                if (TextUtils.isEmpty(AudioPlayerManager.getInstance().getPlayTag()) || AudioPlayerManager.getInstance().getPlayTag().equals(getVideoPlayTag())) {
                    ListAudioPlayer listAudioPlayer = new ListAudioPlayer(activity);
                    NewsItemBean newsItemBean = new NewsItemBean();
                    newsItemBean.setContentType(5);
                    NewsArticleBean articleBean = new NewsArticleBean();
                    articleBean.setTitle(shareTitle);
                    articleBean.setMCoverImg_s(coverUrl);
                    articleBean.setMoVideoPath(playUrl);
                    newsItemBean.setArticleBean(articleBean);
                    List<NewsItemBean> newsItemBeanList = new ArrayList<>();
                    newsItemBeanList.add(newsItemBean);
                    listAudioPlayer.setLive(true);
                    listAudioPlayer.setPlayList(newsItemBeanList, 0);
                    listAudioPlayer.setMediaInfo(MediaType.audio, channelId);
                    listAudioPlayer.setPlayPosition(playPosition);
                    listAudioPlayer.getStartButton().performClick();
                    AudioPlayerManager.getInstance().setPlayer(listAudioPlayer);
                    ((BaseActivity) activity).showFloatWindowDelay();
                }
            }
        }
    }

    /**
     * Dims the activity to 0.5 alpha; the dismiss listener set in initPopWindow restores it. An
     * empty list or more than 3 items uses half the screen height, and 1 to 3 items use a third.
     * Example: a 1920 px screen with 2 items gives 640 px, with 5 items 960 px.
     */
    public final void showPopWindow(int count) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        int popHeight = 0;
        if (count > 3 || count == 0) {
            popHeight = ScreenUtils.getScreenHeight(context) / 2;
        } else {
            popHeight = ScreenUtils.getScreenHeight(context) / 3;
        }
        popupWindow.setHeight(popHeight);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Leaves a showing popup untouched. Otherwise it inflates a new view and list, wraps the
     * reused adapter, and creates a focusable full-width popup that ignores outside touches.
     */
    public final void initPopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View viewContent = LayoutInflater.from(context).inflate(R.layout.pop_activity_chart, null, false);
        lRecyclerView = viewContent.findViewById(R.id.irc_activity);
        tvOk = viewContent.findViewById(R.id.tv_chart_cancel);
        tvOk.setOnClickListener(this::dismissPopWindow);

        lRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (mAdapter == null) {
            mAdapter = new ActivityAdapter(context);
        }
        mAdapter.setStyle(2);
        lRecyclerView.setAdapter(new LRecyclerViewAdapter(mAdapter));
        lRecyclerView.setRefreshProgressStyle(23);
        lRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lRecyclerView.setLoadingMoreProgressStyle(23);
        lRecyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error));
        lRecyclerView.setLoadMoreEnabled(false);
        lRecyclerView.setPullRefreshEnabled(false);

        popupWindow = new PopupWindow(viewContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.dialog_style);
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha());
        // Set again on every rebuild, on the single shared adapter.
        mAdapter.setOnItemClickListener(this::onActivityItemClick);
    }

    public final void dismissPopWindow(View view) {
        popupWindow.dismiss();
    }

    public final void restoreWindowAlpha() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    public final void onActivityItemClick(int viewType , Object data, View view) {
        // Only RftActivityListResult items open their url and close the popup; other data types
        // are ignored.
        if(data instanceof RftActivityListResult){
            String activityUrl = ((RftActivityListResult) data).getActivityUrl();
            NewsJumpHelper.openUrl(context, activityUrl);
            popupWindow.dismiss();
        }

    }

    /**
     * buildPageInfo stores the new info in pageInfo, which the lifecycle statistics and the
     * first-play statistic then use.
     */
    public final void reportPageView(boolean fromProgram) {
        PageInfoBean info = buildPageInfo(fromProgram);
        SubscribeTracker.trackPageView(info, null);
        AppStatisticUtils.getInstance().trackPageEnter(info.getId());
        AppStatisticUtils.getInstance().trackPageParams(StatisticsParamUtils.toMap(info));
    }

    public final PageInfoBean buildPageInfo(boolean fromProgram) {
        // Always a fresh object. If the chosen source bean is null it stays empty, which still
        // sets pageInfo non-null. Live types are 22 and 23, and programme types 26 and 27.
        pageInfo = new PageInfoBean();
        if (fromProgram) {
            if (epgBean != null) {
                pageInfo.setId(epgBean.getId());
                pageInfo.setTitle(epgBean.getTitle());
                pageInfo.setUrl(epgBean.getPlayBackUrl());
                pageInfo.setCreateTime(epgBean.getCreatetime());
                pageInfo.setType(rtfType == 2 ? 27 : 26);
            }
        } else {
            if (liveBean != null) {
                pageInfo.setId(liveBean.getId());
                pageInfo.setTitle(liveBean.getChannelName());
                pageInfo.setUrl(liveBean.getUrl());
                pageInfo.setCreateTime(liveBean.getCreatetime());
                pageInfo.setType(rtfType == 2 ? 23 : 22);
            }
        }
        return pageInfo;
    }

    public final void postStartTimeEvent() {
        // Built with false and then set to true before the first post; the field keeps the
        // instance for later reposts.
        startTimeEvent = new RftStartTimeEvent(false);
        startTimeEvent.setStartTime(true);
        EventBus.getDefault().post(startTimeEvent);
    }
}
