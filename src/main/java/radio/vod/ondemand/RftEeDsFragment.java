/*
 * Drives a radio or TV channel page that combines a swipeable channel carousel, a horizontal
 * channel strip, a current-program title, a featured-program section and a paged on-demand list.
 * The live-list response fills the carousel and the strip from the same list, so both are indexed
 * alike. It then triggers the live-program request per channel, the featured-program request and
 * the day's EPG request through the presenter. EPG results drive a Timer that wakes at each
 * program boundary and switches the playing program. A single inline player is rebuilt inside
 * whichever carousel page is selected. On pause, radio can be handed to a shared audio player and
 * a float window.
 */
package radio.vod.ondemand;

import adapter.ChannelAdapter;
import adapter.ProgramAdapter;
import adapter.VodProgramAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import audio.AudioPlayerManager;

import banner.CarouselAdapter;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.base.BaseVideoFragment;
import com.dravator.basic.core.widget.media.FloatPlayerView;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.core.widget.media.XYTVPlayer;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic;
import com.dravator.basic.dao.manager.IntegralManager;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams;
import com.dravator.basic.dao.model.params.rft.ChoiceListParams;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.params.rft.LiveListParams;
import com.dravator.basic.dao.model.params.rft.VodProgramListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse;
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.LiveListResult;
import com.dravator.basic.dao.model.response.rtf.ProgramBean;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult;
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.SiteConfigHelper;
import com.dravator.basic.dao.utils.TimeFormatUtils;
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper;
import com.dravator.basic.rft.R;
import com.dravator.basic.rft.databinding.FragmentRftEerduosBinding;
import com.dravator.basic.rft.fragment.RFTFragment;
import com.dravator.basic.rft.widget.CenterLayoutManger;
import com.dravator.carousel.OnPageChangeListener;
import com.dravator.xinhuasdk.base.AppManager;

import decoration.GridSpaceDecoration;
import decoration.HorizontalSpaceDecoration;

import app.channel.DurationUtils;
import helper.FloatPermissionHelper;
import app.channel.NewsJumpHelper;
import app.channel.ShareManager;

import app.channel.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import adapter.BaseListAdapter;

import player.EpgPlayHelper;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * Registered as a router destination so pages can be created by path; the Autowired fields below
 * are filled by the router inject call in initData.
 */
@Route(path = "/rft/rftEEDSFragment")
public class RftEeDsFragment extends BaseVideoFragment<FragmentRftEerduosBinding> implements RtfListWrapper.View {

    //电台、电视类型
    @Autowired
    public int rtfType;
    //频道
    @Autowired(name = "channel")
    public ChannelBean channel;
    /**
     * Millisecond time of the last page entry, set only when a channel was supplied.
     */
    public long enterTime;
    /**
     * Channel whose player was built last, taken from the strip at the same index as the carousel
     * page; it feeds the player and the small-window handoff.
     */
    public RTFLiveBean liveBean;
    /**
     * Created lazily in setupLiveListRecycler, and nulled after destroy in onDestroy.
     */
    public RtfListWrapper.Presenter presenter;
    /**
     * Obtained in onCreate; the delayed pause in onPause asks it whether the app is still in the
     * foreground.
     */
    public AppManager sdkManager;
    /**
     * Channel strip adapter, created on the first non-empty live list; its selected id is the
     * page's notion of the current channel.
     */
    public ChannelAdapter channelAdapter;
    /**
     * Snaps the horizontal channel strip so one item settles in place after a fling.
     */
    public androidx.recyclerview.widget.LinearSnapHelper snapHelper;
    /**
     * Live-program responses keyed by channel id, filled by handleNewsLiveProgramList and read
     * when a carousel page is selected; entries are overwritten, never removed.
     */
    public HashMap<String, NewsLiveProgramResponse> responseHashMap = new HashMap<>();
    /**
     * Reset to 1 on each page change.
     */
    public int selectTab = 1;
    /**
     * Channel id taken from the cached live-program response; it filters the featured list unless
     * the site shares one list for all channels.
     */
    public String channelId;
    /**
     * Read once per instance from site config; switches the featured list between a paged
     * two-column grid and a single horizontal row.
     */
    public final boolean isGridMode = SiteConfigHelper.isGridLayout();
    /**
     * Featured-program adapter, created on the first non-empty choice list result.
     */
    public ProgramAdapter programAdapter;
    //播放器
    public XYTVPlayer videoPlayer;
    /**
     * Cleared whenever a new channel is selected or playback completes.
     */
    public String playTag;
    //节目单
    public List<EPGBean> epgList = new ArrayList<>();
    /**
     * Holds at most one pending EPG wake-up; scheduleEpgTimer cancels it before creating the next
     * one.
     */
    public Timer timer;
    //下次更新的任务
    public TimerTask updateTask = new TimerTask() {
        @Override
        public void run() {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Skips the refresh only when the page is resumed, visible and user-visible
                    // and its player exists and is paused.
                    if (!isResumed() || !isVisible() || !getUserVisibleHint() || videoPlayer == null || videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE) {
                        refreshEpgTimer();
                    }
                }
            });
        }
    };
    /**
     * Audio player created lazily when radio is handed off on pause; onResume compares it with the
     * shared manager's current player to close the float window.
     */
    public ListAudioPlayer audioPlayer;
    /**
     * Set in onPause when something was playing, so onResume knows to restart the inline player.
     */
    public boolean resumePlayback;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base class runs first so the loading view exists before showLoading is called.
        super.initData(savedInstanceState);
        // Reads the type from the fragment arguments before the router injects the annotated
        // fields.
        rtfType = getArguments().getInt("type");
        // The loading state stays up until a live list, choice list or VOD list result calls
        // showSuccess.
        emptyLoad.showLoading();
        ARouter.getInstance().inject(this);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // Pull-to-refresh is turned off for channels whose content type is 1.
        if (channel != null && channel.getContentType() == 1) {
            refreshLayout.setEnableRefresh(false);
        }

        // The current-program title opens the channel detail only where the feature flag enables
        // it.
        if (AppFeatureConfig.isProgramNameClickable()) {
            viewBinding.tvCurrentProgramName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    skipChannelDetail();
                }
            });
        }


        // INVISIBLE keeps the layout space of the guide link while hiding it; the click listener
        // is still attached below.
        if (SiteConfigHelper.isHideProgramGuides()) {
            viewBinding.tvProgramGuides.setVisibility(View.INVISIBLE);
        }
        // Both the guide link and the title lead to the same channel detail lookup.
        viewBinding.tvProgramGuides.setOnClickListener(view -> skipChannelDetail());

        // The grid mode pages the featured list inline, so the separate "more" link is hidden
        // there.
        if (isGridMode) {
            viewBinding.tvFeaturedProgramsMore.setVisibility(View.GONE);
        }
        viewBinding.tvFeaturedProgramsMore.setOnClickListener(view -> openVodMoreActivity(view));
    }

    /**
     * Resolves the strip's selected id back to its bean and opens that channel's detail; nothing
     * happens when no id is selected or no bean matches.
     */
    private void skipChannelDetail() {
        // Debounces rapid taps so one tap opens one detail page.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The strip adapter only exists after a non-empty live list has arrived.
        if (channelAdapter == null) {
            return;
        }
        String channelId = channelAdapter.getSelectedId();
        if (!TextUtils.isEmpty(channelId)) {
            List<RTFLiveBean> list = channelAdapter.getData();
            // Linear scan of the strip data; the first bean with an equal id wins.
            for (RTFLiveBean rtfLiveBean : list) {
                if (TextUtils.equals(rtfLiveBean.getId(), channelId)) {
                    RFTFragment.skipChannelDetail(rtfLiveBean, rtfType);
                    break;
                }
            }
        }
    }

    /**
     * Binds the channel list into the carousel, finds the pager's inner RecyclerView for player
     * placement, and reacts to page selection by switching channel, data and playback.
     */
    private void setupCarousel(List<RTFLiveBean> list) {
        // The carousel is shown even if the list is empty or null, since this runs before the
        // emptiness check in handleLiveListResult.
        viewBinding.carousel.setVisibility(View.VISIBLE);
        viewBinding.carousel.setMarginToParent(16f);
        // Each carousel page shows the channel cover with a share button; the player view is added
        // later into the page's video_player_container.
        viewBinding.carousel.setup(new CarouselAdapter<RTFLiveBean>() {

            @Override
            public int getLayoutId() {
                return R.layout.layout_item_rtf_cover;
            }

            @Override
            public void bindView(View view, RTFLiveBean newsItemBean) {
                ImageView img = view.findViewById(R.id.iv_img);
                ImageView share = view.findViewById(R.id.iv_share);
                // Loads the channel cover, showing the 16:9 placeholder until it arrives.
                ImageLoader.with(context).placeholder(R.drawable.vc_default_image_16_9).load(newsItemBean.getCoverImg()).into(img);
                // Each share button shares the bean bound to its own page.
                share.setOnClickListener(v -> {
                    shareBean(newsItemBean, v);
                });
            }

            private void shareBean(RTFLiveBean news, View view) {
                // Share info is built from the live bean itself.
                ShareInfo shareInfo = ShareInfo.getShareInfo(news);
                ShareManager.getInstance().showShare(getActivity(), shareInfo, false, true);
            }
        }, list);

        // ViewPager2 hosts its pages in a RecyclerView as its first child; keeping that reference
        // lets playPosition find the item view of a page by position.
        ViewPager2 viewPager2 = viewBinding.carousel.findViewById(R.id.viewPager2_carousel);
        if (viewPager2 != null) {
            View child = viewPager2.getChildAt(0);
            if (child instanceof RecyclerView) {
                // Stays null if the pager layout differs, and then page selection neither releases
                // nor starts playback.
                carouselRecycler = (RecyclerView) child;

            }
        }
        // Page selection is the central channel switch: it updates state, title and featured list,
        // tears down the old player and starts the new one.
        viewBinding.carousel.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets per-channel state before the new channel loads.
                selectTab = 1;
                playTag = null;
                // The strip scroll is delayed by 500 ms, letting the pager settle before the strip
                // follows to the same index.
                viewBinding.channelRecyclerview.postDelayed(() -> scrollChannelTo(position), 500);
                RTFLiveBean rtfLiveBean = list.get(position);
                // Strip and carousel share indices because both were filled from the same list in
                // handleLiveListResult.
                channelAdapter.setSelectedId(rtfLiveBean.getId());
                // Persists the choice so the next live-list load reopens this channel.
                IntegralManager integralManager = new IntegralManager(context);
                integralManager.setLastChannelId(channelAdapter.getSelectedId());
                //选中
                NewsLiveProgramResponse responseBean = responseHashMap.get(channelAdapter.getSelectedId());
                // The live-program response may not have arrived yet; then channelId and the
                // featured list keep their previous values.
                if (responseBean != null) {
                    channelId = responseBean.getChannelId();

                    // A new channel restarts grid paging at page 1 so the next result replaces the
                    // list instead of appending.
                    if (isGridMode) {
                        pageNum = 1;
                        isRefresh = true;
                    }
                    // With a shared featured list the list doesn't depend on the channel, so no
                    // reload is needed.
                    if (!SiteConfigHelper.isChoiceListShared()) {
                        loadChoiceList();
                    }
                }

                // Falls back to the channel name when no live program name is known.
                if (responseBean != null && !TextUtils.isEmpty(responseBean.getLiveProgramName())) {
                    viewBinding.tvCurrentProgramName.setText(responseBean.getLiveProgramName());
                } else {
                    viewBinding.tvCurrentProgramName.setText(list.get(position).getChannelName());
                }


                // All teardown and restart below depends on the pager's inner RecyclerView having
                // been found.
                if (carouselRecycler != null) {

                    // Only the pages currently attached as children are cleared; detached pages
                    // hold no player view.
                    int count = carouselRecycler.getChildCount();
                    // The old player is released before a new one is built by playPosition.
                    if (videoPlayer != null) {
                        videoPlayer.release();
                        videoPlayer = null;
                    }
                    for (int i = 0; i < count; i++) {

                        View child = carouselRecycler.getChildAt(i);
                        if (child != null) {
                            ViewGroup videoPlayerContainer = child.findViewById(R.id.video_player_container);
                            // Empties each visible page's container so no stale player view is
                            // left behind.
                            videoPlayerContainer.removeAllViews();
                        }
                    }
                    // Stops any shared audio playback and tells its listener that playback ended,
                    // so a float audio UI can react.
                    AudioPlayerManager.getInstance().releaseMediaPlayer();
                    if (AudioPlayerManager.getInstance().listener() != null) {
                        AudioPlayerManager.getInstance().listener().onComplete();
                    }

                    // A channel without a stream URL gets no player, but its EPG is still
                    // requested.
                    if (!TextUtils.isEmpty(list.get(position).getUrl())) {
                        //播放该频道
                        postPlayback(carouselRecycler, position, null);
                    }
                    // The EPG result later drives the timer that switches programs for this
                    // channel.
                    requestEpg(channelAdapter.getSelectedId());
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            // Smooth scroll keeps the strip animation in step with the carousel swipe.
            private void scrollChannelTo(int position) {
                viewBinding.channelRecyclerview.smoothScrollToPosition(position);
            }
        });
    }

    /**
     * Inner RecyclerView of the carousel pager, set in setupCarousel and used to place players by
     * position.
     */
    public RecyclerView carouselRecycler;

    /**
     * Starts the live-list request; its response arrives in handleLiveListResult and drives
     * everything else on the page.
     */
    private void setupLiveListRecycler() {
        // The presenter is created lazily so the first lazy load and later refreshes share one
        // instance.
        if (presenter == null) {
            presenter = new RtfListPresenter(getContext(), this);
        }
        // The list is filtered by the page's radio or TV type.
        LiveListParams liveListParams = new LiveListParams();
        liveListParams.setType(rtfType);
        presenter.requestLiveList(liveListParams);
    }

    /**
     * A tap on a strip item moves the carousel to the same index, keeping strip and carousel
     * aligned.
     */
    private void openChannelDetailFor(BaseQuickAdapter adapter, View view, int position) {

        ViewPager2 viewPager2 = viewBinding.carousel.findViewById(R.id.viewPager2_carousel);
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(position);
        }
    }


    /**
     * Opens the full featured-program list for the current type, titled with the choice channel
     * string.
     */
    private void openVodMoreActivity(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("RTFType", rtfType);
        bundle.putString("title", getString(R.string.rft_choice_channel));
        // The channel filter is passed only when each channel has its own featured list.
        if (!SiteConfigHelper.isChoiceListShared()) {
            bundle.putString("channelId", channelId);
        }
        NewsJumpHelper.navigate("/rft/RftVodMoreActivity", bundle);
    }


    /**
     * Configures a freshly built player for live playback of a channel and starts it when the page
     * is in front.
     */
    private void setupVideoPlayer(XYTVPlayer videoPlayer, int isBroadcastImg, String coverImg, String url) {

        // Type 2 is radio: it plays audio-only unless the channel broadcasts a picture
        // (isBroadcastImg other than 0), and shows the cover as audio art.
        if (rtfType == 2) {
            videoPlayer.setAudio(isBroadcastImg == 0);
            videoPlayer.setAudioCover(coverImg, R.drawable.vc_default_image_16_9);
        } else {
            videoPlayer.setAudio(false);
            videoPlayer.setVideoCover(coverImg, R.drawable.vc_default_image_16_9);

        }
        // Live mode, with the current live bean attached for the player's own UI.
        videoPlayer.setLive(true);
        videoPlayer.setLiveBean(liveBean);
        // The small-window button is offered only for TV in grid mode.
        videoPlayer.setShowSmall(isGridMode && rtfType == 1);
        videoPlayer.initLiveUI();
        videoPlayer.setPlayButtonPosition(1);
        // Lazy setup stores the URL without starting playback; the start button click below starts
        // it.
        videoPlayer.setUpLazy(url, false, null, null, "");
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.initTitleBar();
        // When playback ends, the play tag is cleared, fullscreen is left, and shared audio is
        // released.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                playTag = null;
                // Leaving fullscreen first returns the player to its inline container.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
                AudioPlayerManager.release();
            }
        });
        // Fullscreen is entered explicitly from the button with the page context.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(context, false, true);
            }
        });
        // The remaining flags configure fullscreen sizing, pause cover, audio-focus release and
        // animation.
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        //小屏幕不需要触摸
        videoPlayer.setIsTouchWiget(false);
        // Thumbnail taps start playback, since touch gestures are disabled above.
        videoPlayer.setThumbPlay(true);

        // Autoplay only when the fragment is resumed and user-visible, so a hidden tab doesn't
        // start sound.
        if (isResumed() && getUserVisibleHint()) {
            videoPlayer.getStartButton().performClick();
        }
    }


    /**
     * Loads the lower content: the paged featured grid in grid mode, otherwise a page of the
     * on-demand program list.
     */
    private void requestVodPrograms() {
        // In grid mode the featured grid takes over paging, so load-more appends featured
        // programs.
        if (isGridMode) {
            loadChoiceList();
        } else {
            // The page number and size come from the base list fragment, which advances them on
            // refresh and load-more.
            VodProgramListParams vodProgramListParams = new VodProgramListParams();
            vodProgramListParams.setPageNum(pageNum);
            vodProgramListParams.setPageSize(pageSize);
            // An empty program id leaves the list unfiltered by program.
            vodProgramListParams.setProgramId("");
            vodProgramListParams.setType(rtfType);
            presenter.requestVodProgramList(vodProgramListParams);
        }

    }

    /**
     * Requests the program guide of the given channel for today's date; the result goes to
     * handleEPGResult.
     */
    private void requestEpg(String channelId) {
        EPGParams epgParams = new EPGParams();
        epgParams.setChannelId(channelId);
        // The date is formatted from the device clock, e.g. "2024-03-05" style yyyy-MM-dd.
        epgParams.setDateTime(TimeFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"));
        presenter.requestEPG(epgParams);

    }


    /**
     * Shows the empty view only when the VOD list, the channel strip and the featured list are all
     * null or empty, so one empty response can't blank a page that still shows other content.
     */
    private void showEmptyState(String message) {
        if (adapter == null || adapter.getItemCount() <= 0) {
            if (channelAdapter == null || channelAdapter.getItemCount() <= 0) {
                if (programAdapter == null || programAdapter.getItemCount() <= 0) {
                    emptyLoad.showEmpty(R.drawable.ic_no_data, message);
                }
            }
        }

    }

    /**
     * Reports leaving the page under the channel name; nothing is sent without a channel.
     */
    private void sendLeaveStatistics() {
        if (channel != null) {
            AppStatisticUtils.getInstance().trackPageState(false, channel.getName());
        }
    }

    /**
     * Reports entering the page and stamps enterTime; nothing happens without a channel.
     */
    private void sendEnterStatistics() {
        if (channel != null) {
            enterTime = System.currentTimeMillis();
            AppStatisticUtils.getInstance().trackPageState(true, channel.getName());
        }
    }

    /**
     * Opts into event delivery, which refreshEvent needs; onDestroy unregisters.
     */
    @Override
    public boolean isEventBus() {
        return true;
    }

    /**
     * The app manager is fetched once here for the foreground check in onPause.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdkManager = AppManager.getInstance(BaseApplication.instance());
    }

    /**
     * Scrolls to top and refreshes on a refresh event, but only for the tab the user actually
     * sees.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // Hidden tabs ignore the event, so one event refreshes only the page in front.
        if (isVisible() && getUserVisibleHint()) {
            Fragment parentFragment = getParentFragment();
            // Nested in a parent: the parent must also be user-visible.
            if (parentFragment != null && parentFragment.getUserVisibleHint()) {
                // The 100 ms delay in autoRefresh lets the scroll to top run first.
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh(100);
            } else if (parentFragment == null) {
                //没有外层的，直接就是当前用户可见的tab
                recyclerView.scrollToPosition(0);
                refreshLayout.autoRefresh(100);
            }
        }
    }

    /**
     * First visible load: the live list and the lower list are requested together.
     */
    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        // The live list result in turn triggers the live-program, featured-list and EPG requests.
        setupLiveListRecycler();
        requestVodPrograms();
    }

    /**
     * Pull-to-refresh reloads both the live list and the lower list.
     */
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Shared audio that belongs to this fragment's player is stopped, since the refresh
        // rebuilds channels; audio of other pages keeps playing.
        AudioPlayerManager audioPlayerManager = AudioPlayerManager.getInstance();
        if (audioPlayerManager.isPlaying() && audioPlayerManager.getPlayTag().equals(getVideoPlayerTag())) {
            AudioPlayerManager.release();
        }
        setupLiveListRecycler();
        requestVodPrograms();
    }

    /**
     * Load-more only pages the lower list; channels and EPG stay as they are.
     */
    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        requestVodPrograms();
    }

    /**
     * Restores statistics, closes the audio float window this page started, and resumes inline
     * playback remembered in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each resume counts as a new entry for statistics.
        sendEnterStatistics();
        // If this page's radio was moved into the float window, coming back closes the window.
        if (audioPlayer != null && AudioPlayerManager.getInstance().getCurrentPlayer() == audioPlayer) {
            ((BaseActivity) context).closeFloatWindow();
        }
        // Resume is only attempted when onPause saw something playing.
        if (videoPlayer != null && resumePlayback) {
            // Type 2 always resumes; other types resume only while no float window shows. The flag
            // stays set when no resume is attempted.
            if (!(com.yhao.floatwindow.FloatWindow.get() != null && com.yhao.floatwindow.FloatWindow.get().isShowing()) || rtfType == 2) {
                // The flag is consumed only when resuming is allowed; otherwise it stays set for a
                // later resume.
                resumePlayback = false;
                // The start button is clicked only when not already playing, so an active stream
                // isn't toggled off.
                if (videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
                    // The tag marks the player as owned by this fragment instance.
                    videoPlayer.setPlayTag(getVideoPlayerTag());
                    videoPlayer.getStartButton().performClick();
                }
            }
            // Radio keeps its cover visible after returning, since audio has no video frame to
            // show.
            if (rtfType == 2) {
                videoPlayer.getCoverImage().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels radio notification, unregisters events, tears down the presenter and EPG timer, and
     * frees shared audio owned by this page.
     */
    @Override
    public void onDestroy() {
        // Radio players carry a notification that has to be cancelled before the page goes away.
        if (rtfType == 2 && videoPlayer != null) {
            videoPlayer.cancelNotify();
        }
        // Unregistering before super.onDestroy stops further events to a dying fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // The presenter is destroyed after the base teardown and dropped so late callbacks can't
        // reach it.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        // Cancelling the timer stops its thread; the task is cancelled too so a queued run does
        // nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }

        // Release any audio resources
        if (AudioPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            // Shared audio is released only when its tag matches this fragment, so other pages'
            // audio survives.
            AudioPlayerManager.release();
        }
    }

    /**
     * Thin divider between VOD rows, also drawn above the first and below the last item.
     */
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new com.dravator.xinhuasdk.smartrefresh.itemdivider.DividerDecoration.Builder(context)
                .sizeResId(R.dimen.dimen0_5).colorResId(R.color.theme_small_bg_color).marginResId(R.dimen.dimen12).showFirstDivider().showLastDivider().build();
    }

    /**
     * The base list uses a VodProgramAdapter, which handleVodProgramList casts back to.
     */
    @Override
    public BaseListAdapter getRecyclerAdapter() {
        return new VodProgramAdapter();
    }

    /**
     * Lets the presenter attach itself; it replaces any presenter created in
     * setupLiveListRecycler.
     */
    @Override
    public void setPresenter(RtfListWrapper.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The shared audio manager gets the first chance to consume back, e.g. to leave its own UI.
     */
    @Override
    public boolean onBackPressed() {
        if (AudioPlayerManager.handleBackPressed(context)) {
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Fills the carousel and strip from the live list, requests live programs for all channels,
     * reselects the last channel and requests its EPG; an empty list hides the strip.
     */
    @Override
    public void handleLiveListResult(LiveListResult result) {
        // Ends the pull-to-refresh spinner and clears the loading view before any content is
        // bound.
        refreshLayout.finishRefresh();
        emptyLoad.showSuccess();
        List<RTFLiveBean> list = result.getList();
        // Last channel id saved through IntegralManager; it is restored only if it is still in the
        // list.
        String lastChannelId = null;
        List<String> stringList = new ArrayList<>();
        setupCarousel(list);

        // A null or empty list takes the else branch and may show the empty state.
        if (list != null && !list.isEmpty()) {

            // Builds a comma-joined id list, e.g. ids a, b, c give "a,b,c,"; the trailing comma is
            // cut below.
            StringBuilder stringBuilder = new StringBuilder();
            for (RTFLiveBean rtfLiveBean : list) {
                stringList.add(rtfLiveBean.getId());
                stringBuilder.append(rtfLiveBean.getId()).append(",");
            }
            // Empty when the builder is empty, and then no live-program request is sent.
            String channelIds = "";
            // Guarding length avoids substring with a negative end.
            if (stringBuilder.length() > 0) {
                channelIds = stringBuilder.substring(0, stringBuilder.length() - 1);
            }
            if (!TextUtils.isEmpty(channelIds)) {
                NewsLiveProgramParams newsLiveProgramParams = new NewsLiveProgramParams();
                newsLiveProgramParams.setChannelIds(channelIds);
                // The presenter can be null after onDestroy, so the request is skipped then.
                if (presenter != null) {
                    presenter.requestLiveProgram(newsLiveProgramParams);
                }
            }
            // The strip container becomes visible only when channels exist.
            viewBinding.rlChannelContainer.setVisibility(View.VISIBLE);
            // The strip is set up once; later results only replace its data.
            if (channelAdapter == null) {
                channelAdapter = new ChannelAdapter();
                // A strip tap moves the carousel to the same index.
                channelAdapter.setOnItemClickListener((adapter, view, position) -> openChannelDetailFor(adapter, view, position));
                // A linear snap helper centers a strip item after scrolling, matching the
                // centering layout manager below.
                snapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
                snapHelper.attachToRecyclerView(viewBinding.channelRecyclerview);
                viewBinding.channelRecyclerview.setLayoutManager(new CenterLayoutManger(context, LinearLayoutManager.HORIZONTAL, false));
                viewBinding.channelRecyclerview.setAdapter(channelAdapter);
            }
            // Replacing the data keeps strip and carousel at the same length and order.
            channelAdapter.setList(list);
            IntegralManager integralManager = new IntegralManager(context);
            lastChannelId = integralManager.getLastChannelId();
            // The saved id is used only if it is non-empty and still among the current channel
            // ids.
            if (!TextUtils.isEmpty(lastChannelId) && stringList.contains(lastChannelId)) {
                //展示该频道
                channelAdapter.setSelectedId(lastChannelId);
                //定位到该频道
                ViewPager2 viewPager2 = viewBinding.carousel.findViewById(R.id.viewPager2_carousel);
                // Moving the pager to the saved index lets the carousel show the remembered
                // channel.
                if (viewPager2 != null) {
                    viewPager2.setCurrentItem(stringList.indexOf(lastChannelId));
                }
            } else {
                // With no valid saved channel, the first channel is selected.
                channelAdapter.setSelectedId(list.get(0).getId());
            }
            // EPG is requested for whatever is selected now, saved or first.
            requestEpg(channelAdapter.getSelectedId());
        } else {
            // An empty result clears any old strip data instead of leaving stale channels.
            if (channelAdapter != null) {
                channelAdapter.setList(null);
            }
            // The strip is hidden and the empty view shown only if no other list has content.
            viewBinding.rlChannelContainer.setVisibility(View.GONE);
            showEmptyState(getString(R.string.error_nodata));
        }
    }

    /**
     * Caches each channel's live-program response, then loads the featured list and title for the
     * selected channel.
     */
    @Override
    public void handleNewsLiveProgramList(NewsLiveProgramResponse result) {
        // A null or empty list adds nothing, but the lookup below still runs on earlier cached
        // entries.
        List<NewsLiveProgramResponse> list = result.getList();
        NewsLiveProgramResponse newsLiveProgramResponse = null;
        if (list != null && !list.isEmpty()) {
            // Entries are keyed by channel id; a repeated id keeps the last response.
            for (NewsLiveProgramResponse dataBean : list) {
                responseHashMap.put(dataBean.getChannelId(), dataBean);
            }
        }
        // The strip must exist here; it is created before this request is sent in
        // handleLiveListResult.
        newsLiveProgramResponse = responseHashMap.get(channelAdapter.getSelectedId());
        // The featured list is loaded only once the selected channel's id is known.
        if (newsLiveProgramResponse != null) {
            channelId = newsLiveProgramResponse.getChannelId();
            loadChoiceList();
        }
        // The title changes only when the response names a live program.
        if (newsLiveProgramResponse != null && !TextUtils.isEmpty(newsLiveProgramResponse.getLiveProgramName())) {
            viewBinding.tvCurrentProgramName.setText(newsLiveProgramResponse.getLiveProgramName());
        }

    }

    /**
     * Binds the featured list: replaces or appends in grid mode by page, otherwise always
     * replaces, and hides the section when empty.
     */
    @Override
    public void handleChoiceListResult(ChoiceListResult result) {
        // Clears the loading view even if the list turns out empty.
        emptyLoad.showSuccess();
        List<ProgramBean> list = result.getList();
        // A non-empty page shows the featured section.
        if (list != null && list.size() > 0) {
            viewBinding.rlFeaturedPrograms.setVisibility(View.VISIBLE);
            // Adapter, layout and decoration are set up once; later results only change the data.
            if (programAdapter == null) {
                programAdapter = new ProgramAdapter();
                programAdapter.setOnItemClickListener((adapter, view, position) -> openProgramDetail(adapter, view, position));
                viewBinding.programRecyclerview.setAdapter(programAdapter);
                // Two-column grid in grid mode, otherwise one horizontal row.
                if (isGridMode) {
                    viewBinding.programRecyclerview.setLayoutManager(new GridLayoutManager(context, 2));
                    // The decoration count check avoids stacking spacing decorations.
                    if (viewBinding.programRecyclerview.getItemDecorationCount() == 0) {
                        viewBinding.programRecyclerview.addItemDecoration(new GridSpaceDecoration(com.blankj.utilcode.util.SizeUtils.dp2px(5f), com.blankj.utilcode.util.SizeUtils.dp2px(12f)));
                    }
                } else {
                    viewBinding.programRecyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    if (viewBinding.programRecyclerview.getItemDecorationCount() == 0) {
                        viewBinding.programRecyclerview.addItemDecoration(new HorizontalSpaceDecoration(context));
                    }
                }
            }
            // Grid mode pages: page 1 or a refresh replaces the list and re-enables loading more;
            // later pages append.
            if (isGridMode) {
                // Example: after a refresh pageNum is 1, so the list resets; on load-more pageNum
                // is 2 and items append.
                if (isRefresh || pageNum == 1) {
                    programAdapter.setList(result.getList());
                    refreshLayout.setNoMoreData(false);
                } else {
                    // A later page appends to the grid.
                    programAdapter.addData(result.getList());
                }
            } else {
                programAdapter.setList(result.getList());
            }
        } else {
            // An empty later page in grid mode means the end of the list: loading more is turned
            // off and the refresh layout is left as it is.
            if (isGridMode && !isRefresh) {
                // Returning here skips finishRefreshLayout at the end of this method.
                refreshLayout.setNoMoreData(true);
                return;
            } else {
                // An empty first page clears the list and hides the featured section.
                if (programAdapter != null) {
                    programAdapter.setList(null);
                }
                viewBinding.rlFeaturedPrograms.setVisibility(View.GONE);
                showEmptyState(getString(R.string.error_nodata));
            }
        }
        // Ends the refresh or load-more animation for all paths except the early return.
        finishRefreshLayout();
    }

    /**
     * Opens a featured program: programs that are living go to the live detail route, the others
     * to the on-demand detail route configured for the type.
     */
    public final void openProgramDetail(BaseQuickAdapter adapter, View view, int position) {
        ProgramBean bean = programAdapter.getItem(position);
        // An isLiving value of 1 means live; any other value opens the on-demand detail.
        if (1 == bean.getIsLiving()) {
            Bundle bundle = new Bundle();
            bundle.putString("channelId", bean.getChannelId());
            bundle.putString("roomId", bean.getRoomId());
            bundle.putInt("chatRoomType", bean.getChatRoomType());
            bundle.putInt("chatType", bean.getChatType());
            bundle.putInt("RTFType", rtfType);
            // Live detail needs the chat room ids and the channel.
            NewsJumpHelper.navigate("/rft/RftLiveDetailActivity", bundle);
        } else {
            // On-demand detail also carries program id, cover, name and share URL.
            Bundle bundle = new Bundle();
            bundle.putString("channelId", bean.getChannelId());
            bundle.putString("programId", bean.getId());
            bundle.putString("programCover", bean.getCover());
            bundle.putInt("RTFType", rtfType);
            bundle.putString("programName", bean.getProgramName());
            bundle.putString("share_url", bean.getShareUrl());
            bundle.putString("roomId", bean.getRoomId());
            bundle.putInt("chatRoomType", bean.getChatRoomType());
            bundle.putInt("chatType", bean.getChatType());
            // The destination path is site-configured per type.
            NewsJumpHelper.navigate(SiteConfigHelper.getVodDetailRoute(rtfType), bundle);
        }
    }

    /**
     * Binds a page of the on-demand list: a refresh replaces it, a load-more appends to it.
     */
    @Override
    public void handleVodProgramList(VodProgramListResult result) {
        // The refresh or load-more animation ends before binding.
        finishRefreshLayout();
        emptyLoad.showSuccess();
        List<VodProgramBean> list = result.getList();
        // Null and empty pages are treated alike.
        if (list != null && list.size() > 0) {
            // The base list sets isRefresh on pull-to-refresh and clears it on load-more.
            if (isRefresh) {
                ((VodProgramAdapter) adapter).setList(list);
            } else {
                ((VodProgramAdapter) adapter).addData(list);
            }
        } else {
            // An empty load-more page leaves the list unchanged.
            if (isRefresh) {
                ((VodProgramAdapter) adapter).setList(new ArrayList<>());
                // The empty view appears only if the strip and featured list are empty too.
                showEmptyState(getString(R.string.error_nodata));
            }
        }
    }

    /**
     * Stores today's program guide and schedules the program-switch timer; channels that record
     * but have no guide get 24 hourly slots.
     */
    @Override
    public void handleEPGResult(EPGResult result) {

        // The old guide is dropped even when the new request fails.
        epgList.clear();
        refreshLayout.finishRefresh();
        // Only status 200 fills the guide and schedules the timer.
        if (result.status == 200) {
            epgList.addAll(result.getList());

            // The channel is taken from the strip at the carousel's current index.
            ViewPager2 viewPager2 = viewBinding.carousel.findViewById(R.id.viewPager2_carousel);
            RTFLiveBean rtfLiveBean = null;
            if (viewPager2 != null) {
                // Relies on strip and carousel sharing indices.
                int currentItem = viewPager2.getCurrentItem();
                rtfLiveBean = channelAdapter.getItem(currentItem);
            }

            // No EPG for a channel with recording: fill the day with hourly slots
            if ((epgList == null || epgList.isEmpty()) && rtfLiveBean != null && rtfLiveBean.isOpenRecord()) {
                // A fresh list replaces the field's list, so the slots are built into a new list
                // rather than the cleared one.
                epgList = new ArrayList<>();
                // Slots are built on the date returned with the result, in the device time zone.
                Date date = DurationUtils.parseDate(result.getDateTime(), "yyyy-MM-dd");
                // Each of the 24 slots covers one hour: slot i starts at i:00:00 and ends at
                // i:59:59, e.g. slot 3 spans 03:00:00 to 03:59:59.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // All slots get the highlight title and the channel's broadcast-image flag.
                for (int i = 0; i < 24; i++) {
                    calendar.set(Calendar.HOUR_OF_DAY, i);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    long start = calendar.getTimeInMillis();
                    EPGBean epgBean = new EPGBean();
                    // The slot id is its start time in milliseconds, so the ids are distinct
                    // within the day.
                    epgBean.setId(String.valueOf(start));
                    epgBean.setTitle(context.getString(R.string.highlight));
                    epgBean.setChannelId(rtfLiveBean.getId());
                    // Start is read before the minute and second are moved to the end of the hour.
                    epgBean.setStartTime(start);
                    epgBean.setIsBroadcastImg(rtfLiveBean.getIsBroadcastImg());
                    // The same calendar moves to 59:59 of the hour for the end time; the next pass
                    // resets minute and second.
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    // The end is inclusive: 59 minutes 59 seconds past the start hour.
                    epgBean.setEndTime(calendar.getTimeInMillis());
                    epgList.add(epgBean);
                }
            }

            // Scheduling marks the current program and arms the next switch.
            scheduleEpgTimer();
        }
    }

    /**
     * Ends the refresh, may show the empty view, and releases the player only when the live-list
     * request failed.
     */
    @Override
    public void handleError(boolean showErrorTip, String method, int code, String error) {
        refreshLayout.finishRefresh();
        showEmptyState(getString(R.string.error_nodata));
        // The failing request is matched by the logic class name, ignoring case.
        if (RequestRTFLiveListLogic.class.getName().equalsIgnoreCase(method)) {
            if (videoPlayer != null) {
                videoPlayer.release();
            }
        }
    }

    /**
     * Builds a new player inside the carousel page at the given position; with no EPG entry it
     * plays the live stream, otherwise the given program.
     */
    public final void playPosition(RecyclerView recyclerView, int position, EPGBean epgBean) {
        // ViewPager2's inner RecyclerView uses a linear layout manager, so the cast matches that
        // pager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (context != null && layoutManager != null) {
            // Returns null if that page isn't laid out, and then nothing is played.
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView != null) {
                ViewGroup videoPlayerContainer = itemView.findViewById(R.id.video_player_container);
                // The previous player is released before a new one takes its place.
                if (videoPlayer != null) {
                    videoPlayer.release();
                }
                // A new player per call avoids reusing one that was bound to another page.
                videoPlayer = new XYTVPlayer(context);
                // Only radio (type 2) shows a playback notification.
                videoPlayer.setNotify(rtfType == 2);
                videoPlayer.setSpeedViewVisible(false);
                // Completion clears the play tag, leaves fullscreen and frees shared audio, as in
                // setupVideoPlayer.
                videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        playTag = null;
                        if (videoPlayer.isIfCurrentIsFullscreen()) {
                            videoPlayer.onBackFullscreen();
                        }
                        AudioPlayerManager.release();
                    }
                });
                // Fullscreen uses the page context.
                videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoPlayer.startWindowFullscreen(context, false, true);
                    }
                });
                // Same display flags as setupVideoPlayer applies.
                videoPlayer.setAutoFullWithSize(true);
                videoPlayer.setShowPauseCover(true);
                videoPlayer.setReleaseWhenLossAudio(true);
                videoPlayer.setShowFullAnimation(false);
                //小屏幕不需要触摸
                videoPlayer.setIsTouchWiget(false);
                videoPlayer.setThumbPlay(true);

                // The inline player needs no back button.
                videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
                // The player view goes into the page's container.
                videoPlayerContainer.addView(videoPlayer);
                // The bean comes from the strip at the same index as the carousel page.
                liveBean = channelAdapter.getItem(position);
                // The small-window button appears only for TV in grid mode.
                videoPlayer.setShowSmall(isGridMode && rtfType == 1);

                // The small-window button moves the current channel into a float window at the
                // same position.
                videoPlayer.getmIvShowSmall().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without float-window permission the tap does nothing.
                        if (!FloatPermissionHelper.hasPermission(videoPlayer.getContext())) {
                            return;
                        }
                        // Shared audio stops so only the float player sounds.
                        AudioPlayerManager.release();
                        // The app-wide live bean lets onPause see which channel the float window
                        // plays.
                        CoreApplication.instance().setRtfLiveBean(liveBean);
                        FloatPlayerView floatPlayerView = new FloatPlayerView(AppContextHolder.getContext());
                        // The float player resumes from the inline player's current position.
                        floatPlayerView.setPlayInfo(liveBean.getUrl(), channelId, 1001, liveBean.getTitle(), videoPlayer.getGSYVideoManager().getCurrentPosition(), true);
                        // Window of 224 by 126 dp at the bottom right: x is screen width minus 224
                        // dp, and y is screen height minus 226 dp, leaving 100 dp under the
                        // window.
                        com.yhao.floatwindow.FloatWindow.with(AppContextHolder.getContext()).setView(floatPlayerView).setWidth(DensityUtils2.dp2px(224f))
                                .setHeight(DensityUtils2.dp2px(126f))
                                .setX(DensityUtils2.getScreenWidth(AppContextHolder.getContext()) - DensityUtils2.dp2px(224f))
                                .setY(DensityUtils2.getScreenHeight(AppContextHolder.getContext()) - DensityUtils2.dp2px(226f))
                                .setMoveType(2).setDesktopShow(false).build();
                        // The window is shown right after it is built.
                        com.yhao.floatwindow.FloatWindow.get().show();
                    }
                });
                // No EPG entry means live playback from the channel URL.
                if (epgBean == null) {
                    // setupVideoPlayer also autostarts when the page is resumed and user-visible.
                    setupVideoPlayer(videoPlayer, liveBean.getIsBroadcastImg(), liveBean.getCoverImg(), liveBean.getUrl());
                } else {
                    // A program plays through the helper, autostarting only when the page is
                    // resumed and user-visible.
                    EpgPlayHelper.INSTANCE.playProgram(rtfType, true, videoPlayer, liveBean, epgBean, false, isResumed() && getUserVisibleHint());
                }
            }
        }
    }

    /**
     * Plays after 200 ms, giving the pager a layout pass before the item view is looked up; if it
     * is still missing, playPosition does nothing.
     */
    private void postPlayback(RecyclerView recyclerView, int position, EPGBean epgBean) {
        recyclerView.postDelayed(() -> playPosition(recyclerView, position, epgBean), 200L);
    }

    /**
     * Requests the featured list: the current page in grid mode, always page 1 otherwise.
     */
    public final void loadChoiceList() {
        ChoiceListParams choiceListParams = new ChoiceListParams();
        // Only the grid pages the featured list.
        if (isGridMode) {
            choiceListParams.setPageNum(pageNum);
        } else {
            choiceListParams.setPageNum(1);
        }
        choiceListParams.setPageSize(pageSize);
        choiceListParams.setType(rtfType);
        // The channel filter applies only when each channel has its own featured list.
        if (!SiteConfigHelper.isChoiceListShared()) {
            choiceListParams.setChannelId(channelId);
        }
        // The result arrives in handleChoiceListResult.
        presenter.requestVodNoCategoryList(choiceListParams);
    }

    /**
     * Accessor for the mode read at construction.
     */
    public final boolean isGridMode() {
        return isGridMode;
    }

    /**
     * Opens on-demand detail for a tapped list row, passing its fields and the whole bean.
     */
    @Override
    public void onItemClick(BaseListAdapter<?, ?> adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The base list's adapter is a VodProgramAdapter, so items are VodProgramBean.
        VodProgramBean vodProgramBean = (VodProgramBean) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("channelId", vodProgramBean.getChannelId());
        bundle.putString("programId", vodProgramBean.getProgramId());
        bundle.putString("PID", vodProgramBean.getId());
        bundle.putString("programCover", vodProgramBean.getCoverImg());
        // The type sent is the bean's own, while the route below uses the page's type.
        bundle.putInt("RTFType", vodProgramBean.getType());
        bundle.putString("programName", vodProgramBean.getTitle());
        bundle.putString("share_url", vodProgramBean.getShareUrl());
        bundle.putString("roomId", vodProgramBean.getRoomId());
        bundle.putInt("chatRoomType", vodProgramBean.getChatRoomType());
        bundle.putInt("chatType", vodProgramBean.getChatType());
        bundle.putString("roomId", vodProgramBean.getRoomId());
        bundle.putParcelable("RTFFrom", vodProgramBean);

        // The route is chosen by the page's type.
        NewsJumpHelper.navigate(SiteConfigHelper.getVodDetailRoute(rtfType), bundle);
    }

    /**
     * Records leave statistics, remembers whether to resume playback, and pauses TV at once but
     * radio after a delay that may hand off to audio.
     */
    @Override
    public void onPause() {
        // The base pause runs before the player is touched.
        super.onPause();

        // Each pause is reported as a page leave.
        sendLeaveStatistics();

        // Without a player there is nothing to pause or resume.
        if (videoPlayer != null) {
            // Counts as playing when in a playing state and not paused.
            boolean isCurrentlyPlaying = videoPlayer.isInPlayingState() && videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PAUSE;
            // Also resumes when the float window shows the same channel as this page's player and
            // the global player is playing.
            boolean isBackground = com.yhao.floatwindow.FloatWindow.get() != null && com.yhao.floatwindow.FloatWindow.get().isShowing() && liveBean != null
                    && CoreApplication.instance().getRtfLiveBean() != null
                    && TextUtils.equals(liveBean.getId(), CoreApplication.instance().getRtfLiveBean().getId())
                    && com.shuyu.gsyvideoplayer.GSYVideoManager.instance().isPlaying();
            // Remember to resume playback when the page comes back
            if (isCurrentlyPlaying || isBackground) {
                // onResume reads and clears this flag.
                resumePlayback = true;
            }

            // Handle pause for RTFType == 1 or delayed pause for other types
            if (rtfType == 1) {
                // TV (type 1) pauses right away.
                videoPlayer.onVideoPause();
            } else {
                // Other types wait 600 ms, then pause only if the app is still in the foreground
                // and the player still plays.
                videoPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A background app keeps playing, so radio continues with the screen off.
                        boolean isForegrounded = sdkManager.isForeground();
                        // Nothing to hand off when already paused or stopped.
                        if (!isForegrounded || !videoPlayer.isInPlayingState() || videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                            return;
                        }
                        // The inline player pauses before the audio player takes over.
                        videoPlayer.onVideoPause();

                        // Continue the radio as audio in the float window
                        if (isGridMode && rtfType == 2) {
                            // The audio player attaches to the top activity so its float window
                            // shows there.
                            Activity topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                            // The float window API is on BaseActivity, so other activities get no
                            // handoff.
                            if (topActivity instanceof BaseActivity) {
                                // The URL is read before the player changes state.
                                String playUrl = videoPlayer.getPlayUrl();
                                // One audio player is reused for later handoffs.
                                if (audioPlayer == null) {
                                    audioPlayer = new ListAudioPlayer(topActivity);
                                }
                                // The playlist holds every strip channel, so the audio player can
                                // move between channels.
                                if (isGridMode()) {
                                    List<NewsItemBean> audioItems = new ArrayList<>();
                                    HashMap<String, RTFLiveBean> rtfLiveMap = new HashMap<>();
                                    int initPos = 0;

                                    // One audio item per channel, in strip order; only the
                                    // selected channel gets the cover and URL of the paused
                                    // player.
                                    for (RTFLiveBean rtfLiveBean : channelAdapter.getData()) {
                                        NewsItemBean item = new NewsItemBean();
                                        item.setContentType(5);
                                        NewsArticleBean newsArticleBean = new NewsArticleBean();
                                        if (TextUtils.equals(rtfLiveBean.getId(), channelAdapter.getSelectedId())) {
                                            // initPos is the selected channel's strip index, so
                                            // playback starts on that item.
                                            initPos = channelAdapter.getItemPosition(rtfLiveBean);
                                            newsArticleBean.setMCoverImg_s(videoPlayer.getmCoverOriginUrl());
                                            newsArticleBean.setMoVideoPath(playUrl);
                                        }
                                        item.setArticleBean(newsArticleBean);
                                        item.setChannelId(rtfLiveBean.getId());
                                        audioItems.add(item);
                                        rtfLiveMap.put(rtfLiveBean.getId(), rtfLiveBean);
                                    }

                                    // The id-to-bean map lets the audio player look up each
                                    // channel by id.
                                    audioPlayer.setLiveChannelHashMap(rtfLiveMap);
                                    // The list starts at the selected channel.
                                    audioPlayer.setPlayList(audioItems, initPos);
                                    // The media info is tagged as radio media with the current
                                    // channel id.
                                    audioPlayer.setMediaInfo(MediaType.rftMedia, channelId);
                                } else {
                                    NewsItemBean audioItem = new NewsItemBean();
                                    audioItem.setContentType(5);
                                    NewsArticleBean newsArticleBean = new NewsArticleBean();
                                    newsArticleBean.setMCoverImg_s(videoPlayer.getmCoverOriginUrl());
                                    newsArticleBean.setMoVideoPath(playUrl);
                                    audioItem.setArticleBean(newsArticleBean);
                                    List<NewsItemBean> audioItems = new ArrayList<>();
                                    audioItems.add(audioItem);
                                    audioPlayer.setPlayList(audioItems, 0);
                                    audioPlayer.setMediaInfo(MediaType.audio, channelId);
                                }
                                // Clicking start begins audio playback.
                                audioPlayer.getStartButton().performClick();
                                // Registering it as current lets onResume recognize this handoff.
                                AudioPlayerManager.getInstance().setCurrentPlayer(audioPlayer);

                                BaseActivity baseActivity = (BaseActivity) topActivity;
                                // The float window is shown after a delay from the activity.
                                baseActivity.showFloatWindowDelay();
                            }
                        }
                    }
                }, 600);
            }
        }
    }

    /**
     * Tag built from the class name and hash code, e.g. RftEeDsFragment plus the instance hash,
     * used to tell which shared audio belongs to this fragment.
     */
    public String getVideoPlayerTag() {
        return getClass().getSimpleName() + hashCode();
    }

    /**
     * Walks the guide to find the program on air and the next one, updates the current program,
     * and arms a Timer for the next start.
     */
    private void scheduleEpgTimer() {
        // One clock reading is used for the whole pass, so all comparisons agree.
        long now = System.currentTimeMillis();
        int playingIndex = -1;
        int plannedIndex = -1;

        // Assumes the guide is sorted by start time; the first entry that started in the future,
        // or is still running, ends the scan.
        for (int i = 0; i < epgList.size(); i++) {
            // A future start with nothing running, e.g. now is 08:50 and the first program starts
            // 09:00: plannedIndex is 0 and nothing is marked current.
            if (epgList.get(i).getStartTime() > now) {
                plannedIndex = i;
                break;
            }
            // Example: programs 09:00 to 10:00 and 10:00 to 11:00, now 09:30, so playingIndex is 0
            // and plannedIndex is 1.
            if (epgList.get(i).getEndTime() >= now) {
                playingIndex = i;
                plannedIndex = i + 1;
                break;
            }
        }

        // If every program has ended, both indices stay -1 and no timer is armed.
        if (playingIndex > -1) {
            updateCurrentProgram(epgList.get(playingIndex));
        }

        // plannedIndex may point past the end when the current program is last; then no timer is
        // set.
        if (plannedIndex < epgList.size() && plannedIndex >= 0 && epgList.get(plannedIndex) != null) {
            // Delay to the next start, e.g. 30 minutes for the 09:30 example.
            long delay = epgList.get(plannedIndex).getStartTime() - now;
            // Delay is 0 at a boundary, e.g. now exactly 10:00:00 with one program ending and the
            // next starting then; the loop finds the next start still ahead.
            if (delay <= 0) {
                // The first later program with a future start gets the timer.
                for (int i = plannedIndex + 1; i < epgList.size(); i++) {
                    if (epgList.get(i).getStartTime() - now > 0) {
                        // Only one timer is kept: the old one and its task are cancelled first.
                        if (timer != null) {
                            timer.cancel();
                            updateTask.cancel();
                        }
                        // A new Timer is needed because a cancelled Timer can't schedule again.
                        timer = new Timer();
                        updateTask = new TimerTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        refreshEpgTimer();
                                    }
                                });
                            }
                        };
                        // The task hops to the UI thread, since the Timer runs on its own thread,
                        // and schedules the next pass.
                        timer.schedule(updateTask, epgList.get(i).getStartTime() - now);
                        break;
                    }
                }
            } else {
                // Same replacement as above for the usual future start.
                if (timer != null) {
                    timer.cancel();
                    updateTask.cancel();
                }
                timer = new Timer();
                updateTask = new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                refreshEpgTimer();
                            }
                        });
                    }
                };
                // Fires at the next program start to switch programs and schedule again.
                timer.schedule(updateTask, delay);
            }
        }
    }

    /**
     * Switches the player of the current carousel channel to the given program, or starts playback
     * of it when no player exists, then shows its title.
     */
    public void updateCurrentProgram(EPGBean epgBean) {
        // Before any channels load there is no strip and nothing to update.
        if (channelAdapter == null) {
            return;
        }

        // The channel is read from the strip at the carousel's index.
        ViewPager2 viewPager2 = viewBinding.carousel.findViewById(R.id.viewPager2_carousel);
        if (viewPager2 != null) {
            // Strip and carousel share indices.
            int currentItem = viewPager2.getCurrentItem();
            RTFLiveBean rtfLiveBean = channelAdapter.getItem(currentItem);

            // Check if video player exists and is in playing state, otherwise start playback
            if (videoPlayer != null) {
                // A stopped or paused player is left alone, and the title isn't updated either.
                if (!videoPlayer.isInPlayingState()) {
                    return;
                }
                // A playing player switches to the program without rebuilding.
                EpgPlayHelper.INSTANCE.switchProgram(rtfType, true, videoPlayer, rtfLiveBean, epgBean, false);
            } else {
                // Without a player, the program is played in the current page after the layout
                // delay.
                postPlayback(carouselRecycler, currentItem, epgBean);
            }

            // Update program name based on EPG bean and RTF live bean
            if (epgBean.isShield() || rtfLiveBean.isOpenRecord()) {
                // The title becomes the program's title.
                viewBinding.tvCurrentProgramName.setText(epgBean.getTitle());
            } else {
                viewBinding.tvCurrentProgramName.setText(epgBean.getTitle());
            }
        }
    }

    /**
     * Entry point of the timer tasks; each run schedules the next program boundary.
     */
    private void refreshEpgTimer() {
        scheduleEpgTimer();
    }

}
