/*
 * Runs a live-TV screen with a video player above a tab pager, where each tab holds the
 * program-list fragment of one channel. loadChannelTab reads the cached channel response, then
 * requests fresh data, and setTagaPage builds the tabs from the network result or, if the request
 * fails, from the cached lists. Choosing a page, or a child fragment calling loadVideoHandler,
 * goes through resetChannelPrams. That method updates the shared channel fields (channel_id,
 * names, logo, statistics bean), reconfigures the player and restarts statistics. setData gives
 * the player a PlayBean only when channel_id differs from the stored "live_play_id". Lifecycle
 * callbacks forward to the player, and onStop/onStart stop and restart the statistics reporting.
 */
package com.zenbefen.android.factory.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.constants.LiveUtil;
import com.zenbefen.android.factory.interfaces.LivePlayProgramListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modlivebase.R;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.tab.FragmentStatePagerViewOfTabLayout;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The player receives this fragment through setOnVideoPlayListener, and each program fragment
 * receives it through setLiveInteractiveListener, so events from both arrive in the overridden
 * callbacks below.
 */
public class ModLivePlayFragment extends BaseSimpleFragment implements VideoPlayListener, LivePlayProgramListener {
    private RelativeLayout main_layout;
    private VideoPlayerBase playVideoLayout;

    /**
     * The 4:3 default is used only for the player's first layout; resetChannelPrams replaces it
     * with the selected channel's ratio.
     */
    private int ratioWidth = 4;
    private int ratioHeight = 3;
    private LinearLayout play_video_layout;

    private FragmentStatePagerViewOfTabLayout pagerViewOfTabLayout;

    private ArrayList<LiveChannelBean> channelList;

    private LinearLayout play_comment_layout;

    private LinearLayout live_play_comment_layout;
    private LinearLayout live_play_share_layout;
    private LinearLayout live_play_faver_layout;

    private TextView play_comment_text;
    private LiveChannelBean curbean;
    private ArrayList<TagBean> tag_list;
    private ArrayList mFragments;
    /**
     * Keyed by tag id, so when setTagaPage runs again it reuses the fragment already made for that
     * tag instead of creating a new one.
     */
    private HashMap<String, ModLivePlayProgramFragment> mFragmentsMap;
    private String channel_name = "";
    private String program_name ="";
    private FrameLayout pager_layout;
    private String content_url;

    // Statistics bean
    private CloudStatisticsShareBean statisticsBean;
    /**
     * Holds the schedule returned by sendLiveOnlineContent. It is released and set to null before
     * a new one is stored, and again on stop.
     */
    private ScheduledExecutorService mScheduledExecutorService;// 在线时长监听
    /**
     * onStatisticsDisConnAction is the only place that sets this, and nothing here resets it to 0.
     * After the first stop, every later onStart restarts the statistics.
     */
    private int videoState = 0;// 视频状态，-1为已停止
    private String channel_id;
    private String live_shareImage_isLogo;
    private String logo;
    private String brief;

    /**
     * The keep-screen-on flag is added on every call, but the view is built only once and cached
     * in mContentView.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mContentView == null) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            mContentView = inflater.inflate(R.layout.live_play_detail_layout, null);

            // assignViews must run first: setLisenter attaches listeners to the views and the
            // pager it creates, and loadChannelTab's callbacks use the pager.
            assignViews();
            initBaseViews(mContentView);
            setLisenter();
            loadChannelTab();
        }
        // A cached view may still be attached to its previous container, and it must be detached
        // before it is returned for attachment again.
        ViewGroup parent = (ViewGroup) mContentView.getParent();
        if (parent != null) {
            parent.removeView(mContentView);
        }
        return mContentView;
    }


    private void assignViews() {
        mFragmentsMap = new HashMap<>();
        main_layout = (RelativeLayout) mContentView.findViewById(R.id.main_layout);
        pager_layout = (FrameLayout) mContentView.findViewById(R.id.play_pager_layout);
        play_video_layout = (LinearLayout) mContentView.findViewById(R.id.play_video_layout);
        play_comment_layout = (LinearLayout) mContentView.findViewById(R.id.play_comment_layout);

        play_comment_text = (TextView) mContentView.findViewById(R.id.play_comment_text);
        live_play_comment_layout = (LinearLayout) mContentView.findViewById(R.id.live_play_comment_layout);
        live_play_share_layout = (LinearLayout) mContentView.findViewById(R.id.live_play_share_layout);
        live_play_faver_layout = (LinearLayout) mContentView.findViewById(R.id.live_play_faver_layout);

        ThemeUtil.setSolideBgWithoutPush(play_comment_text, 0x19000000, Util.toDip(2.0F));
        playVideoLayout = VideoPlayer.createVideoPlayer(mContext);
        // The player starts in portrait with auto-rotate off. Landscape is reached only through
        // fullScreen's explicit orientation request.
        playVideoLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH).setOnVideoPlayListener(this).showWithActionBar(actionBar)
                .setAutoRoate(false).onOrientationPortrait();
        play_video_layout.addView(playVideoLayout);

        pagerViewOfTabLayout = new FragmentStatePagerViewOfTabLayout(mContext, 0, module_data, actionBar);
        pagerViewOfTabLayout.getCompColumnBarBase().setActionBar(actionBar);
        pagerViewOfTabLayout.getCompColumnBarBase().setModuleData(module_data);
        // The tab bar overlays the pager, so top padding equal to the bar height makes the pages
        // start below it.
        pagerViewOfTabLayout.getViewPager().setPadding(0,pagerViewOfTabLayout.getCompColumnBarBase().getColumnBarHeight(),0,0);
        pager_layout.addView(pagerViewOfTabLayout);
        // A value of "1" keeps the channel logo out of the share bundle in goShare.
        live_shareImage_isLogo = ConfigureUtils.getMultiValue(module_data, "attrs/live_shareImage_isLogo", "");

    }

    private void loadChannelTab() {
        String url = ConfigureUtils.getUrl(api_data, "channel");
        // Cached lists are loaded here but no pages are built from them yet. The error callback
        // uses them as a fallback if the request fails.
        DBListBean listbean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        showProgressView(false, main_layout);
        if (listbean != null) {
            tag_list = JsonUtil.getTagBeanList(listbean.getData());
            channelList = (ArrayList) LiveJsonParse.getChannelData(listbean.getData());
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // On invalid data the failure view is shown and the earlier cache entry is
                    // left unchanged.
                    if (!ValidateHelper.isHogeValidData(mActivity, result, false)) {
                        showLoadingFailureContainer(false, main_layout);
                        return;
                    }
                    showContentView(false, main_layout);
                    // The raw response is stored under the request URL, which is the same key the
                    // cached read above looks up.
                    Util.save(fdb, DBListBean.class, result, url);
                    tag_list = JsonUtil.getTagBeanList(result);
                    channelList = (ArrayList) LiveJsonParse.getChannelData(result);
                    setTagaPage();
                } catch (Exception e) {
                    showLoadingFailureContainer(false, main_layout);
                    e.printStackTrace();
                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                // Pages are built from cached tags when any exist; otherwise the failure view and
                // error message are shown.
                if (tag_list != null && tag_list.size() != 0) {
                    showContentView(false, main_layout);
                    setTagaPage();
                } else {
                    showLoadingFailureContainer(false, main_layout);
                    ValidateHelper.showFailureError(mActivity, error);
                }
            }
        });

    }

    /**
     * Tag i is paired with channelList.get(i), so channelList must hold at least as many entries
     * as tag_list. A reused fragment keeps the arguments from its first creation.
     */
    private void setTagaPage() {
        if (tag_list == null || tag_list.size() == 0)
            return;
        mFragments = new ArrayList();

        for (int i = 0; i < tag_list.size(); i++) {
            TagBean tagBean = tag_list.get(i);
            ModLivePlayProgramFragment modLivePlayProgramFragment = mFragmentsMap.get(tagBean.getId());
            if (modLivePlayProgramFragment == null) {
                modLivePlayProgramFragment = new ModLivePlayProgramFragment();
                modLivePlayProgramFragment.setLiveInteractiveListener(this);
                Bundle bundle_tag = new Bundle();
                bundle_tag.putString("sign", sign);
                bundle_tag.putSerializable("channel_bean", channelList.get(i));
                modLivePlayProgramFragment.setArguments(bundle_tag);
                mFragmentsMap.put(tagBean.getId(), modLivePlayProgramFragment);
            }


            mFragments.add(modLivePlayProgramFragment);
        }

        pagerViewOfTabLayout.setViewPagerAdapter(mFragments, tag_list, false, getChildFragmentManager());
        // Opens on the first tab. resetChannelPrams has to run before setData, because setData
        // compares channel_id, which resetChannelPrams assigns.
        pagerViewOfTabLayout.setCurrentIndex(0);
        resetChannelPrams(channelList.get(0));
        setData(channelList.get(0));
    }


    /**
     * Playback data is passed to the player only when the current channel id differs from the
     * stored "live_play_id" value. channel_id must already be set by resetChannelPrams.
     */
    private void setData(LiveChannelBean liveChannelBean) {
        // For example, if the stored "live_play_id" is "12" and channel_id is "12", nothing is
        // passed and the player keeps what it has. Any other id builds a live, playable PlayBean
        // from the channel's m3u8.
        if (!channel_id.equals(mSharedPreferenceService.get("live_play_id", ""))) {
            PlayBean playBean = new PlayBean();
            playBean.setCanplay(true);
            playBean.setLive(true);
            playBean.setM3u8(liveChannelBean.getM3u8());
            playBean.setId(liveChannelBean.getId());
            playVideoLayout.initAdData(liveChannelBean.getAdbean(), playBean);

        }
    }

    /**
     * This compares references, so passing the same bean object again does nothing. A different
     * object with the same id still triggers a full reset and restarts statistics.
     */
    private void resetChannelPrams(LiveChannelBean liveChannelBean) {
        if (liveChannelBean == null )
            return;
        if (curbean!=liveChannelBean) {
           Log.i("live_play","几次"+liveChannelBean.getId());
            curbean = liveChannelBean;
            channel_id = liveChannelBean.getId();
            channel_name = liveChannelBean.getName();
            brief = liveChannelBean.getBrief();

            program_name = liveChannelBean.getCur_program_name();
            logo = liveChannelBean.getLogo_square();
            content_url = liveChannelBean.getContent_url();
            // The action bar shows the channel's current program name, while the player label
            // combines the channel and program names.
            actionBar.setTitle(program_name);
            ratioWidth = liveChannelBean.getRatioWidth();
            ratioHeight = liveChannelBean.getRatioHeight();

            // The player is reconfigured with the channel's own aspect ratio and upload data, then
            // returned to portrait layout.
            playVideoLayout
                    .setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                    .setUploadData(true, channel_id, channel_name, "", "")
                    .displayLogo(logo)
                    .setLive(true)
                    .setProgramName(channel_name + " " + liveChannelBean.getCur_program_name())
                    .setHideAudioLogo(true)
                    .setIs_audio(liveChannelBean.getAudio_only())
                    .onOrientationPortrait();

            statisticsBean = LiveUtil.getCloudShareBean(liveChannelBean);
            // The previous channel's online-report schedule is released before onStatisticsAction
            // starts one for the new channel.
            if (mScheduledExecutorService != null) {
                ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
                mScheduledExecutorService = null;
            }
            onStatisticsAction();
        }
    }

    private void setLisenter() {
        // Tapping the comment text passes true to goToComment, while the comment icon below passes
        // false.
        play_comment_text.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goComment(true);

            }
        });

        live_play_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goComment(false);
            }
        });

        live_play_share_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goShare("");
            }
        });


        pagerViewOfTabLayout.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages beyond the end of channelList are ignored instead of indexing past it.
                if (position < channelList.size()) {
                    resetChannelPrams(channelList.get(position));
                    setData(channelList.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The channel id is sent as both cmid and content_id, and both module identifiers are the
     * fixed value "live".
     */
    private void goComment(boolean b) {
        Bundle bundle = new Bundle();
        bundle.putString("cmid", channel_id);
        bundle.putString("content_id", channel_id);
        bundle.putString("content_title", channel_name);
        bundle.putString("mod_uniqueid", "live");
        bundle.putString("app_uniqueid", "live");
        bundle.putSerializable("CloudStatisticsbean", statisticsBean);
        Go2Util.goToComment(mContext, sign, b, bundle);

    }


    @Override
    public void loadVideoUrl(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        playVideoLayout.setVideoUrl(videoUrl);

    }

    @Override
    public void fullScreen() {
        ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void share() {
        // When the player is full-screen, "1" is passed, which goShare adds as from_full_video.
        goShare(playVideoLayout.isFull() ? "1" : "");

    }


    /**
     * 分享
     */
    private void goShare(String isfull) {
        String live_shareCopy_prefix = ConfigureUtils.getMultiValue(module_data, "attrs/live_shareCopy_prefix", "");
        String live_shareCopy_suffix = ConfigureUtils.getMultiValue(module_data, "attrs/live_shareCopy_suffix", "");
        String live_share = getString(R.string.live_share_live);
        String live_hot_play = getString(R.string.live_hot_play);
        String title = live_share + ": " + program_name + live_hot_play;
        if (!TextUtils.isEmpty(live_shareCopy_prefix)) {
            title = live_shareCopy_prefix + " " + program_name;
        }
        Bundle bundle = new Bundle();
        String link = "";
        // With no default share link, the link extends content_url with the live-detail query and
        // channel_id, joined by "&" if content_url already has "?" and by "?" otherwise. If
        // content_url is empty, the link stays empty.
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            if (!Util.isEmpty(content_url)) {
                if (content_url.contains("?")) {
                    link = content_url + "&_hgOutLink=live/livedetail&channel_id=" + channel_id;
                } else {
                    link = content_url + "?_hgOutLink=live/livedetail&channel_id=" + channel_id;
                }
            }
        } else {
            link = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + channel_id;
        }
        bundle.putString("content", brief);
        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(live_shareCopy_suffix)) {
            bundle.putString("share_from", live_shareCopy_suffix);
        }
        // The logo is used as the share picture unless the config value is exactly "1".
        if (!TextUtils.equals("1", live_shareImage_isLogo)) {
            bundle.putString("pic_url", logo);
        }
        bundle.putString("title", title);
        bundle.putString("content_url", link);
        if (!TextUtils.isEmpty(isfull)) {
            bundle.putString("from_full_video", isfull);
        }
        bundle.putSerializable("CloudStatisticsbean", statisticsBean);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    @Override
    protected boolean isBelowActionBar() {
        return false;
    }

    @Override
    public void comment() {
        goComment(true);
    }

    /**
     * In landscape the back action only returns to portrait; the page is left only from portrait.
     */
    @Override
    public void back() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            goBack();
        }
    }

    @Override
    public void finish() {

    }

    @Override
    public void left2Right() {

    }

    /**
     * After a stop, returning to the screen resends the click event and starts a new online-report
     * schedule for the current statisticsBean.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (videoState == -1) {
            onStatisticsAction();
        }
    }

    /**
     * Nothing is sent before resetChannelPrams has produced a statisticsBean.
     */
    private void onStatisticsAction() {
        if (statisticsBean != null) {
            CloudStatisticsUtil.sendLiveContent(mContext, statisticsBean, CloudEvent.click + "");
            mScheduledExecutorService = CloudStatisticsUtil.sendLiveOnlineContent(mContext, statisticsBean);
        }
    }

    private void onStatisticsDisConnAction() {
        videoState = -1;
        if (statisticsBean != null) {
            // The player position is taken as milliseconds and sent as whole seconds. For example,
            // 95500 becomes "95".
            long currentPosition = playVideoLayout.getCurrentPosition();
            statisticsBean.setData_num(ConvertUtils.toString(currentPosition / 1000));
            CloudStatisticsUtil.sendLiveContent(mContext, statisticsBean, CloudEvent.duration + "");
            CloudStatisticsUtil.sendLiveOnDisContent(mContext, statisticsBean);
        }
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SystemBarTintUtil.StatusBarDarkMode(mActivity);
        playVideoLayout.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop pauses the player and then sends the duration and disconnect events before the
        // online schedule is released.
        playVideoLayout.onStop();
        onStatisticsDisConnAction();
    }

    @Override
    public void onPause() {
        super.onPause();
        playVideoLayout.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is destroyed once and the field is set to null, so a second onDestroy skips
        // this block.
        if (playVideoLayout != null) {
            playVideoLayout.onDestroy();
            playVideoLayout = null;
        }
    }

    @Override
    public void loadVideoHandler(PlayBean playBean, LiveChannelBean channelBean) {
        resetChannelPrams(channelBean);
        playVideoLayout.initAdData(channelBean.getAdbean(), playBean.getM3u8());

    }

    /**
     * The updated names feed later share titles and comment titles as well as the player label and
     * action bar.
     */
    @Override
    public void setProgramText(String channel_name, String program_name) {
        this.channel_name = channel_name;
        this.program_name = program_name;
        actionBar.setTitle(program_name);
        playVideoLayout.setProgramName(channel_name + " " + program_name);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the pager and comment bar so the player can fill the screen, and
        // disables mCanL2R. Portrait reverses both changes.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mCanL2R = false;
            playVideoLayout.onOrientationLandscape();
            play_comment_layout.setVisibility(View.GONE);
            pager_layout.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mCanL2R = true;
            playVideoLayout.onOrientationPortrait();
            pager_layout.setVisibility(View.VISIBLE);
            play_comment_layout.setVisibility(View.VISIBLE);
        }
    }
}
