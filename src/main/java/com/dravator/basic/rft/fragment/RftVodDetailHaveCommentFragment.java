/*
 * Drives a video-on-demand program page with an inline player, a summary, a child video list and a
 * collapsible comment panel. initBundle reads the page arguments and creates the presenter.
 * initWidget binds views and wires clicks. onLazyLoadResume starts the passed program if there is
 * one, requests program info, adds the child fragments, configures the player and records a page
 * view. ChangeVodProgramEvent posts from the list switch, pause or resume the player, and player
 * callbacks report play state back to the list. The shared AudioPlayerManager is paused, resumed
 * or released only while its play tag equals this page's videoPlayerTag.
 */
package com.dravator.basic.rft.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.channel.ImageLoader;
import app.channel.NewsPropertiesLoader;
import app.channel.ShareManager;
import app.channel.SubscribeTracker;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.logic.rtf.GetRftImAddrLogic;
import com.dravator.basic.dao.logic.rtf.GetRftImUserSignLogic;
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveInfoLogic;
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.events.RtfFinishVodNettyEvent;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.params.rft.RTFProgramInfoParams;
import com.dravator.basic.dao.model.params.rft.VodIdParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.live.NewsLiveUserSigBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.ProgramListResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveInfoResult;
import com.dravator.basic.dao.model.response.rtf.RftBaseActivityResult;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.dao.presenter.rtf.ProgramVodDetailPresenter;
import com.dravator.basic.dao.utils.AppFeatureConfig;
import com.dravator.basic.dao.utils.StatisticsParamUtils;
import com.dravator.basic.dao.wrapper.rtf.ProgramVodDetailWrapper;
import com.dravator.basic.rft.R;
import com.dravator.module_uar.bean.param.PageInfoBean;

import vod.CommentFragment;
import vod.VideoListFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import audio.AudioPlayerManager;

/**
 * Acts as the view side of ProgramVodDetailWrapper: the presenter delivers results through the
 * handle* methods and failures through handleError.
 */
@Route(path = "/rft/RftVodDetailHaveCommentFragment")
public class RftVodDetailHaveCommentFragment extends BaseFragment implements ProgramVodDetailWrapper.View {

    /**
     * Read from bundle key "type". When it is 0, requestProgramInfo is allowed to fire. When it is
     * 1, appendDetailId adds a detailId query parameter to share links.
     */
    public int fragmentType;
    public XYVideoPlayer videoPlayer;
    public ImageView backView;
    public ImageView shareView;
    public TextView titleView;
    public TextView summaryView;
    public EmptyLayout emptyLayout;
    public TextView commentTextView;
    public View dividerView;
    public RelativeLayout commentListLayout;
    public ImageView cancelIcon;
    /**
     * The program currently shown. It starts from bundle key "RTFFrom" and is replaced by
     * ChangeVodProgramEvent. While it is null, sharing falls back to programName, shareUrl and
     * programId.
     */
    public VodProgramBean vodProgram;
    /**
     * Keeps the play statistic in onStartPrepared to one report per fragment instance, even when
     * later programs start.
     */
    public boolean playStarted;
    public ArrayList<VodProgramBean> programList;
    /**
     * Holds the id of the program loaded by playProgram. An empty value makes onEvent treat the
     * next event as the first play. It is compared with AudioPlayerManager's play tag before
     * pausing, resuming or releasing.
     */
    public String videoPlayerTag;
    public String programId;
    public String pid;
    public String snippetId;
    public String programName;
    public String programCover;
    public ProgramVodDetailWrapper.Presenter presenter;
    public VideoListFragment videoListFragment;
    public CommentFragment commentFragment;
    public RftStartTimeEvent startTimeEvent;
    /**
     * Set in onPause from whether the shared player was playing, and read in onResume to decide
     * whether to resume.
     */
    public boolean wasPlayingOnPause = false;
    public ChannelBean channelBean;
    public String shareUrl;
    public String channelId;
    /**
     * Read from "page_num" with a default of 1 and passed to VideoListFragment.
     */
    public int pageNum = 1;
    /**
     * True between onPause and onResume. While it is true, onEvent ignores program changes so
     * nothing starts playing on a hidden page.
     */
    public boolean paused = false;
    public View commentView;
    public View cancelView;




    /**
     * Stores the returned share URL on vodProgram when a program is loaded, otherwise on the
     * field, then reconfigures the player. A null response skips only the share URL step.
     */
    @Override
    public void handleRTFLiveInfo(RTFLiveInfoResult response) {
        emptyLayout.setErrorType(4);
        if (response != null) {
            if (vodProgram != null) {
                vodProgram.setShareUrl(response.getShareUrl());
            } else {
                shareUrl = response.getShareUrl();
            }
        }
        setupVideoPlayer();
        if (!TextUtils.isEmpty(channelId)) {
            // The visit count request runs only when a channel id was passed in the bundle.
            NewsPropertiesLoader.fetchVisitCount(new NewsItemBean(channelId, 26));
        }
    }




    /**
     * Called from both onLazyLoadResume and handleRTFLiveInfo, so the callback object and player
     * flags are replaced on each call. The cover comes from the bundle's programCover, not from
     * vodProgram.
     */
    private void setupVideoPlayer() {
        // 播放组件处理 //

        videoPlayer.setAudio(false);
        videoPlayer.loadCoverImage(programCover,R.drawable.vc_default_image_16_9);
        videoPlayer.setShowPlayBtn(true);
        // The stock start button stays hidden. Playback is started by playProgram's performClick
        // or by the thumb view in onEvent.
        videoPlayer.getStartButton().setVisibility(View.INVISIBLE);
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);

        // Each callback mirrors the player's state into the child list through
        // updateVideoListStatus: true on prepare or resume, false on stop or completion.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                // The first prepare sends the statistic and sets the flag. A second program
                // prepared later only updates the list status.
                if (!playStarted) {
                    playStarted = true;
                    PageInfoBean pageInfo = buildPageInfo();
                    // 播放统计
                    HashMap<String, String> params = StatisticsParamUtils.buildParams(pageInfo);
                    params.put("video_url", url);
                    AppStatisticUtils.getInstance().onVideoPlay(params);
                }
                updateVideoListStatus(true);
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                updateVideoListStatus(true);
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                updateVideoListStatus(false);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Leaves fullscreen before releasing, so the page is back in its inline layout
                // when playback ends.
                if (videoPlayer.isIfCurrentIsFullscreen()) {
                    videoPlayer.onBackFullscreen();
                }
                AudioPlayerManager.release();
                updateVideoListStatus(false);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                updateVideoListStatus(false);
            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(view -> onFullscreenClick(view));
        videoPlayer.setAutoFullWithSize(true);//自动横屏，根据视频的宽和高
        videoPlayer.setShowPauseCover(true); //暂停时是否显示封面
        videoPlayer.setReleaseWhenLossAudio(false);//设置在失去焦点不释放播放器系统
        videoPlayer.setShowFullAnimation(false);//设置切换过程中是否显示动画
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.setShowSmall(false);
        videoPlayer.setThumbPlay(true);
        videoPlayer.setPlayButtonPosition(1);

        emptyLayout.setErrorType(4);
        shareView.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter is created in initBundle instead of being injected here.
     */
    @Override
    public void setPresenter(ProgramVodDetailWrapper.Presenter presenter) {
    }

    @Override
    public void handleActivityResult(RftBaseActivityResult response) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_rft_vod_detail_have_comment;
    }

    /**
     * Creates the presenter here, so addPlayCount and requestProgramInfo need this method to have
     * run first. Missing keys leave the string and parcelable fields null.
     */
    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        presenter = new ProgramVodDetailPresenter(context, this);
        fragmentType = bundle.getInt("type");
        channelId = bundle.getString("channelId");
        programId = bundle.getString("programId");
        pid = bundle.getString("PID");

        snippetId = bundle.getString("snippetId");
        programCover = bundle.getString("programCover");
        programName = bundle.getString("programName");
        vodProgram = bundle.getParcelable("RTFFrom");
        channelBean = bundle.getParcelable("channel");
        shareUrl = bundle.getString("share_url");
        pageNum = bundle.getInt("page_num", 1);
        programList = bundle.getParcelableArrayList("KEY_DATA");
    }

    @Override
    public void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        bindViews(rootView);

        // Sizes the player and its cover to a 16:9 ratio.
        ImageLoader.getInstance().resizeByRatio(context, videoPlayer, 1, "16:9", 0.0F);
        ImageLoader.getInstance().resizeByRatio(context, videoPlayer.getCoverImage(), 1, "16:9", 0);

        // Shows error type 2 until a response arrives. Tapping the empty layout repeats the
        // program info request.
        emptyLayout.setErrorType(2);
        emptyLayout.setOnClickListener(view -> requestProgramInfo());
        // When a channel is passed, both back buttons are hidden and the title gets extra left
        // padding. Otherwise the page back button finishes activity.
        if (channelBean != null) {
            backView.setVisibility(View.GONE);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getTitleTextView().setPadding(SizeUtils.dp2px(10.0F), 0,
                    SizeUtils.dp2px(40.0F), 0);
        } else {
            backView.setOnClickListener(view -> onBackClick(view));
            videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
            videoPlayer.getTitleTextView().setPadding(0, 0,
                    SizeUtils.dp2px(40.0F), 0);
        }
        shareView.setOnClickListener(view -> onShareClick(view));
    }

    /**
     * With a loaded program, shares its title, summary and id, and its share URL passed through
     * appendDetailId. Otherwise shares the bundle's program name, share URL and program id. Both
     * branches use share type 22.
     */
    private void onShareClick(View view) {
        if (vodProgram != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareUrl(appendDetailId(vodProgram.getShareUrl(), vodProgram.getId()));
            shareInfo.setShareTitle(vodProgram.getTitle());
            shareInfo.setShareSummary(vodProgram.getSummary());

            shareInfo.type = 22;
            shareInfo.id = vodProgram.getId();
            ShareManager.getInstance().showShareSheetWithMode(activity, shareInfo, false);
        } else {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareTitle(programName);
            shareInfo.setShareUrl(shareUrl);
            shareInfo.setShareTitle(programName);

            shareInfo.type = 22;
            shareInfo.id =programId;
            ShareManager.getInstance().showShareSheetWithMode(activity, shareInfo, false);
        }
    }

    @Override
    public boolean onBackPressed() {
        // The shared audio player gets the first chance to consume back, for example to leave
        // fullscreen, before the base fragment handles it.
        if (AudioPlayerManager.handleBackPressed(context)) return true;
        return super.onBackPressed();
    }

    public final void onFullscreenClick(View view) {
        videoPlayer.startWindowFullscreen(context, false, true);
    }

    public final void onBackClick(View view) {
        activity.finish();
    }

    private void onCommentClick(View view) {
        onCommentToggle(view);
    }

    private void onCancelClick(View view) {
        onCommentToggle(view);
    }

    /**
     * “评论”和“cancel”图标的切换
     */
    public final void onCommentToggle(View view) {
        int id = view.getId();
        if (id == R.id.tv_comment) {
            commentListLayout.setVisibility(View.VISIBLE);
            commentTextView.setVisibility(View.GONE);
        } else if (id == R.id.iv_cancel) {
            commentListLayout.setVisibility(View.GONE);
            commentTextView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Adds a new VideoListFragment into fl_container on every call, passing whether a channel
     * exists, the page type, page number, current program and preloaded list. Afterward it ensures
     * the comment fragment exists, with an empty id when no program is loaded yet.
     */
    public final void showVideoListFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        videoListFragment = VideoListFragment.newInstance(programId, pid, snippetId,
                channelBean != null,fragmentType, pageNum,vodProgram,programList);
        fragmentTransaction.add(R.id.fl_container, videoListFragment);
        // The commit is allowed after state saving, so this call cannot throw when the page
        // resumes late.
        fragmentTransaction.commitAllowingStateLoss();
        // 显示评论Fragment
        showCommentFragment(vodProgram != null ? vodProgram.getId() : "");
    }

    /**
     * Does nothing until both the list fragment and a current program exist, so callbacks fired
     * before the list is added are dropped.
     */
    public final void updateVideoListStatus(boolean play) {
        if (videoListFragment != null && vodProgram != null) {
            videoListFragment.setVideoListStatus(vodProgram.getId(), play);
        }
    }

    /**
     * The comment fragment is created once into fl_content. Later calls only switch it to the new
     * vod id, so switching programs keeps the same instance.
     */
    public final void showCommentFragment(String vodId) {
        if (commentFragment == null) {
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            commentFragment = CommentFragment.newInstance(vodId);
            beginTransaction.add(R.id.fl_content, commentFragment);
            beginTransaction.commitAllowingStateLoss();
        } else {
            commentFragment.updateVodId(vodId);
        }
    }

    /**
     * tv_comment and iv_cancel are each looked up twice into separate fields. Only commentView and
     * cancelView receive the click listeners.
     */
    private void bindViews(View view) {
        videoPlayer = view.findViewById(R.id.video_view);
        backView = view.findViewById(R.id.iv_back);
        shareView = view.findViewById(R.id.iv_video_share);
        titleView = view.findViewById(R.id.tv_title);
        summaryView = view.findViewById(R.id.tv_summary);
        emptyLayout = view.findViewById(R.id.empty_view);
        commentTextView = view.findViewById(R.id.tv_comment);
        dividerView = view.findViewById(R.id.line1);
        commentListLayout = view.findViewById(R.id.rl_comment_list);
        cancelIcon = view.findViewById(R.id.iv_cancel);
        commentView = view.findViewById(R.id.tv_comment);
        cancelView = view.findViewById(R.id.iv_cancel);
        commentView.setOnClickListener(v -> onCommentClick(v));
        cancelView.setOnClickListener(v -> onCancelClick(v));
    }

    public String getVideoPlayerTag() {
        return videoPlayerTag;
    }

    public void setVideoPlayerTag(String videoPlayerTag) {
        this.videoPlayerTag = videoPlayerTag;
    }

    /**
     * Releases the shared player only when it still plays this page's program, so another page's
     * audio is left alone. It then posts RtfFinishVodNettyEvent, unregisters from the bus and
     * reports page leave and duration measured from enterTime.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AudioPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            AudioPlayerManager.release();
        }
        EventBus.getDefault().post(new RtfFinishVodNettyEvent());
        EventBus.getDefault().unregister(this);
        PageInfoBean pageInfo = buildPageInfo();
        SubscribeTracker.trackPageLeave(pageInfo, 1.0, enterTime);
        AppStatisticUtils.getInstance().onPageDuration(enterTime, StatisticsParamUtils.buildParams(pageInfo));
        AppStatisticUtils.getInstance().onPageEnd(pageInfo.getId());
    }

    /**
     * Dispatches on the failing logic's class name. A failed program info request clears the
     * loading state with error type 4. A failed IM user signature or IM address request posts
     * RftStartTimeEvent(true) and keeps it in startTimeEvent.
     */
    @Override
    public void handleError(boolean pullUpOrRefresh, String logicObjectName, int objectHashCode, String message) {
        if (TextUtils.equals(RequestRTFLiveInfoLogic.class.getName(), logicObjectName)) {
            emptyLayout.setErrorType(4);
        } else if (logicObjectName.equalsIgnoreCase(GetRftImUserSignLogic.class.getName())) {
            startTimeEvent = new RftStartTimeEvent(true);
            EventBus.getDefault().post(startTimeEvent);
        } else if (logicObjectName.equalsIgnoreCase(GetRftImAddrLogic.class.getName())) {
            startTimeEvent = new RftStartTimeEvent(true);
            EventBus.getDefault().post(startTimeEvent);
        }
    }

    /**
     * Runs on the main thread because every branch touches views or the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeVodProgramEvent event) {
        // Events for other programs are ignored, so several pages can share the bus.
        if (!TextUtils.equals(event.getProgramId(),programId)) return;
        // A null program hides the play thumb and clears the tag, so the next event with a program
        // takes the first-play branch.
        if (event.getVodProgramBean() == null) {
            videoPlayer.getIvPlayThumb().setVisibility(View.GONE);
            setVideoPlayerTag(null);
            return;
        }
        if (paused) return; // 页面不可见
        if (TextUtils.isEmpty(getVideoPlayerTag())) {
            // 第一次播放点播
            vodProgram = event.getVodProgramBean();
            playProgram(vodProgram);
        } else {
            // A data update only refreshes the share URL, title and summary of the current
            // program. It does not touch the player.
            if (event.isUpdateData()) {
                if (vodProgram == null) {
                    vodProgram = event.getVodProgramBean();
                }else{
                  vodProgram.setShareUrl(event.getVodProgramBean().getShareUrl()) ;
                  vodProgram.setTitle(event.getVodProgramBean().getTitle()) ;
                  vodProgram.setSummary(event.getVodProgramBean().getSummary()) ;

                }
            } else {
                // The same program tapped in the list: if it is selected, the player resumes or
                // its thumb is clicked; otherwise it pauses. A different program completes the
                // current one under one flavor and then loads the new one.
                if (!TextUtils.isEmpty(videoPlayer.getPlayTag())
                        && videoPlayer.getPlayTag().equals(event.getVodProgramBean().getId())) {
                    // 点击视频列表里相同VOD节目
                    if (event.getVodProgramBean().isSelect()) {
                        // 播放按钮状态
                        if (event.isMoreListClickSameProgram()) {
                            videoPlayer.onVideoResume();
                        } else {
                            videoPlayer.getIvPlayThumb().performClick();
                        }
                    } else {
                        // 暂停按钮状态
                        videoPlayer.onVideoPause();
                    }
                } else {
                    if (!AppFeatureConfig.isNotTFlavor()) {
                        videoPlayer.onCompletion();
                    }
                    // 点击视频列表里不同VOD节目
                    vodProgram = event.getVodProgramBean();
                    playProgram(vodProgram);
                }
            }
        }
    }

    /**
     * Order matters here. playProgram or the hidden play button comes first, then the info
     * request, then the child fragments. setupVideoPlayer runs last, after playProgram, so its
     * callbacks and flags apply to the loaded program.
     */
    @Override
    public void onLazyLoadResume() {
        super.onLazyLoadResume();
        if (vodProgram != null) {
            playProgram(vodProgram);
        } else {
            videoPlayer.setShowPlayBtn(false);
        }
        requestProgramInfo();
        showVideoListFragment();
        setupVideoPlayer();
        PageInfoBean pageInfo = buildPageInfo();
        SubscribeTracker.trackPageView(pageInfo, null);
        AppStatisticUtils.getInstance().onPageStart(pageInfo.getId());
        AppStatisticUtils.getInstance().onPageView(StatisticsParamUtils.buildParams(pageInfo));
    }

    /**
     * Loads the cover, URL, title and summary. The program id becomes both the page tag and the
     * player tag; for example, id "A" makes onPause compare AudioPlayerManager's tag with "A". The
     * method then counts a play, points the comments at the program and may auto-start playback.
     */
    public final void playProgram(VodProgramBean vod) {
        videoPlayer.loadCoverImage(vod.getCoverImg(),R.drawable.vc_default_image_16_9);
        videoPlayer.setShowPlayBtn(true);
        videoPlayer.setUpLazy(vod.getPlayUrl(), true, null, null, null);
        videoPlayer.setContentTitle(vod.getTitle());
        // The label is set even for an empty summary, but the view and its divider are then hidden
        // below.
        summaryView.setText("简介：" + vod.getSummary());
        setVideoPlayerTag(vod.getId());
        videoPlayer.setPlayTag(getVideoPlayerTag());
        if (!TextUtils.isEmpty(vod.getSummary())) {
            summaryView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        // 增加播放量接口
        addPlayCount(vod.getId());
        // 显示评论Fragment
        showCommentFragment(vod.getId());
        // Playback starts automatically only when AppFeatureConfig.isNotTFlavor() is true.
        // Otherwise the user starts it.
        if (AppFeatureConfig.isNotTFlavor()) {
            videoPlayer.getStartButton().performClick();
        }
        shareView.setVisibility(View.VISIBLE);
    }

    /**
     * The result arrives through the presenter. No handler in this class reacts to it.
     */
    public final void addPlayCount(String vodId) {
        VodIdParams param = new VodIdParams();
        param.setVodId(vodId);
        presenter.addPlayCount(param);
    }

    /**
     * Resumes only when the shared player was playing at pause time and still carries this page's
     * tag. One flavor resumes audio, the other just marks the list item as not playing.
     */
    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (wasPlayingOnPause && AudioPlayerManager.getInstance().getPlayTag().equals(getVideoPlayerTag())) {
            if (AppFeatureConfig.isNotTFlavor()) {
                AudioPlayerManager.resume();
            } else {
                updateVideoListStatus(false);
            }
        }
    }

    @Override
    public void handleGetUserSig(NewsLiveUserSigBean response) {
    }

    /**
     * Only clears the loading state with error type 4. The list data itself is handled by
     * VideoListFragment.
     */
    @Override
    public void handleVodProgramList(ProgramListResult response) {
        emptyLayout.setErrorType(4);
    }

    /**
     * wasPlayingOnPause records whether the shared player was playing anything, but only this
     * page's program is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        AudioPlayerManager audioPlayerManager = AudioPlayerManager.getInstance();
        wasPlayingOnPause = audioPlayerManager.isPlaying();
        if (wasPlayingOnPause && audioPlayerManager.getPlayTag().equals(getVideoPlayerTag())) {
            AudioPlayerManager.pause();
        }
    }

    /**
     * Builds the page descriptor used by page view, leave, duration and play statistics. The
     * publish time is empty until a program is loaded.
     */
    public final PageInfoBean buildPageInfo() {
        PageInfoBean pageInfoBean = new PageInfoBean();
        pageInfoBean.setContentId(programId);
        pageInfoBean.setUrl(shareUrl);
        pageInfoBean.setTitle(programName);
        pageInfoBean.setPublishTime(vodProgram != null ? vodProgram.getCreatetime() : "");
        pageInfoBean.setContentType(26);
        pageInfoBean.setSiteId(AppThemeInstance.getInstance().getSiteId());
        return pageInfoBean;
    }
    /**
     * Only type 0 pages request program info. For other types the empty layout keeps whatever
     * state it has.
     */
    public final void requestProgramInfo() {
        if (fragmentType == 0) {
            RTFProgramInfoParams params = new RTFProgramInfoParams();
            params.setProgramId(programId);
            presenter.requestRTFProgramInfo(params);
        }
    }

    /**
     * type 为 1 时给分享链接拼接 detailId
     */
    public final String appendDetailId(String shareUrl, String detailId) {
        if (TextUtils.isEmpty(shareUrl)) return shareUrl;
        if (fragmentType == 1) {
            if (shareUrl.contains("?")) {
                return shareUrl + "&detailId=" + detailId;
            } else {
                return shareUrl + "?detailId=" + detailId;
            }
        } else {
            return shareUrl;
        }
    }

}
