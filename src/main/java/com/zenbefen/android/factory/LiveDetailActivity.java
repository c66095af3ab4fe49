/*
 * Shows one live channel: it fetches the channel detail by id, then either plays the stream in an
 * embedded video player or drives a separate audio service, and lists the channel's program
 * schedule in day tabs. onCreate builds views and listeners and then calls loadChannelData, whose
 * response goes to initLiveDate; that method picks audio or video mode, builds the day tabs
 * through setTagData and starts statistics. Selecting a tab queues a delayed load of that day's
 * schedule, from the local cache when present and then from the network, and tapping a program
 * switches playback to it. Audio state lives in the play field and in shared preferences, and the
 * service's broadcasts update it; statistics start on load and again on restart, and stop in
 * onStop.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.ProgramAdapter;
import com.zenbefen.android.factory.adapter.ProgramBaseAdapter;
import com.zenbefen.android.factory.adapter.ProgramTwoAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.AdBaseBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.constants.LiveUtil;
import com.zenbefen.android.factory.modlivebase.R;
import com.zenbefen.android.factory.parse.LiveJsonParse;
import com.zenbefen.android.factory.player.VideoPlayListener;
import com.zenbefen.android.factory.player.VideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.CloudEvent;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.tab.SimplePagerView;
import com.zenbefen.android.factory.views.xlistview.XListView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveDetailActivity extends BaseSimpleActivity implements VideoPlayListener {
    /**
     * Built from the loaded channel in initLiveDate and stays null until then, so the statistics
     * calls in onStart, onStop, share and comment do nothing for statistics before the channel has
     * loaded.
     */
    private CloudStatisticsShareBean statisticsBean;
    /**
     * Read from module data in initActionBar; it picks the action-bar icons and whether program
     * lists use ProgramTwoAdapter or ProgramAdapter.
     */
    private boolean isNewliveDetailStyle;
    private LinearLayout live_detail_layout, live_video_detail_video_layout;
    private FrameLayout mPagerLayout;
    private SimplePagerView mPagerView;
    private VideoPlayerBase mVideoViewLayout;
    private LiveChannelBean mLiveChannelBean;
    //音频播放
    private LinearLayout mAudioLayout;
    private TextView mProgramName;
    private ImageView mPlayBtn;
    private SeekBar mSeekBar;
    /**
     * 4:3 is only the starting value; initLiveDate replaces both with the channel's own ratio
     * before the video player is sized.
     */
    private int ratioWidth = 4, ratioHeight = 3;
    /**
     * play mirrors the audio service state as one of "play", "playing", "pause", "stop" or empty,
     * and the play button decides what to send from it; logo is only filled for video channels, so
     * audio channels keep the empty logo.
     */
    private String channel_id = "", channel_name = "", save_time, program_name = "", play = "", m3u8, content_url = "", brief, logo = "";
    private Map<String, String> sharemap;
    private String live_shareImage_isLogo;
    /**
     * num is how many day tabs exist (3 to 7), begin is the weekday index of the first tab, and
     * dayOfWeek is today with Sunday as 0; all three are set in setTagData and num is reused to
     * turn pages into zones.
     */
    private int dayOfWeek, begin, num;
    private PlayBean currentProgram;

    public void setDanmu() {
    }

    /**
     * True until the first schedule for the current channel has been shown, so the current program
     * is highlighted and saved only once and later refreshes don't move the user's selection.
     */
    private boolean isFirst = true;
    private boolean isAudio = false;
    /**
     * These three maps are keyed by zone, not by page: 0 is today, 1 tomorrow, -1 yesterday and
     * lower values earlier days, matching the zone parameter of the program request.
     */
    private SparseArray<XListView> mListMap = new SparseArray<>();
    private SparseArray<ProgramBaseAdapter> mAdapterMap = new SparseArray<>();
    private SparseArray<LinearLayout> mRequestLayoutMap = new SparseArray<>();
    private ProgramBaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a global flag from the attrs/canShowQuickEntry setting, "0" when it is missing, for
        // the floating-window code to read.
        FloatViewUtil.OPENSHOWQUICKENTRY = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/canShowQuickEntry", "0"));
        isBundleAudio = ConvertUtils.toBoolean(bundle.getString("isAudio"));
        setContentView(R.layout.live_detail_layout);
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        week = getResources().getStringArray(R.array.live_week);
        // getViews must come before setListeners, which attaches listeners to the pager and play
        // button that getViews creates.
        initBaseViews();
        getViews();
        setListeners();
        // channel_id must be set before loadChannelData, which builds the request URL from it.
        channel_id = bundle.getString("id");
        EventUtil.getInstance().register(this);
        loadChannelData();
    }

    /**
     * Counts the action-bar menus added in initActionBar; with two menus initLiveDate uses the
     * length-aware title setter so the name fits beside them.
     */
    private int menuNum = 0;
    /**
     * Set to -1 by onStatisticsDisConnAction when the activity stops; onStart uses it to tell a
     * restart from the first start.
     */
    private int videoState = 0;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        isNewliveDetailStyle = ConvertUtils.toBoolean(LiveUtil.LoadLiveDetailStyle(module_data));
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenComment", "0"))) {
            menuNum++;
            if (isNewliveDetailStyle) {
                actionBar.addMenu(4, R.drawable.live_icon_detail_comment);
            } else {
                actionBar.addMenu(4, R.drawable.photo_comment_selector);
            }
        }
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isOpenShare", "0"))) {
            menuNum++;
            if (isNewliveDetailStyle) {
                actionBar.addMenu(3, R.drawable.live_icon_detail_share);
            } else {
                actionBar.addMenu(3, R.drawable.photo_share_selector);
            }
        }
    }

    @Override
    public void onMenuClick(int index, View v) {
        super.onMenuClick(index, v);
        switch (index) {
            case 4:
                goComment();
                break;

            case 3:
                goShare();
                break;
        }
    }

    private TelephoneBroadcastReceiver telReceiver;
    private MyProgressBroadCastReceiver receiver;
    private MediaStateBroadcastReceiver stateReceiver;

    @Override
    protected void onStart() {
        super.onStart();
        // receivers stay registered until onDestroy, so register them only once
        if (receiver == null) {
            receiver = new MyProgressBroadCastReceiver();
            IntentFilter filter = new IntentFilter(this.getPackageName() + ".progress");
            registerReceiver(receiver, filter);
        }
        if (telReceiver == null) {
            telReceiver = new TelephoneBroadcastReceiver();
            IntentFilter filter2 = new IntentFilter(this.getPackageName() + ".telephone");
            registerReceiver(telReceiver, filter2);
        }
        if (stateReceiver == null) {
            stateReceiver = new MediaStateBroadcastReceiver();
            IntentFilter filter3 = new IntentFilter(this.getPackageName() + ".media.state");
            registerReceiver(stateReceiver, filter3);
        }
        //断开连接后连接
        if (videoState == -1) {
            onStatisticsAction();
        }
    }

    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Sends a click event and starts the periodic online report; the returned executor is kept so
     * onStatisticsDisConnAction can release it.
     */
    private void onStatisticsAction() {
        if (statisticsBean != null) {
            CloudStatisticsUtil.sendLiveContent(mContext, statisticsBean, String.valueOf(CloudEvent.click));
            mScheduledExecutorService = CloudStatisticsUtil.sendLiveOnlineContent(mContext, statisticsBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            Util.getHandler(mContext).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.stopService(new Intent(mContext, FloatWindowService.class));
                }
            }, 100);
        }
        if (isAudio) {
            play = mSharedPreferenceService.get("audio_play_state", "");
            day = mSharedPreferenceService.get("live_play_zone", 0);
            nowPosition = mSharedPreferenceService.get("live_play_position", -1);
            if ("play".equals(play) || "playing".equals(play)) {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
            } else if ("pause".equals(play)) {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
            } else {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
            }
        }
        mVideoViewLayout.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoViewLayout.onStop();
        onStatisticsDisConnAction();
    }

    /**
     * Reports how long was watched or listened to, in whole seconds: for video the player's
     * position, for audio the last position from the progress broadcast, for example 125400 ms
     * becomes "125". It then reports the disconnect and shuts down the online reporter.
     */
    private void onStatisticsDisConnAction() {
        // Marks the stop so the next onStart knows to restart statistics.
        videoState = -1;
        if (statisticsBean != null) {
            long temp = isAudio ? auidoCurPosition : mVideoViewLayout.getCurrentPosition();
            statisticsBean.setData_num(ConvertUtils.toString(temp / 1000));
            CloudStatisticsUtil.sendLiveContent(mContext, statisticsBean, String.valueOf(CloudEvent.duration));
            CloudStatisticsUtil.sendLiveOnDisContent(mContext, statisticsBean);
        }
        if (mScheduledExecutorService != null) {
            ThreadPoolUtil.releaseThreadPool(mScheduledExecutorService);
            mScheduledExecutorService = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoViewLayout.onPause();
        // Saves the last played program before the activity can be killed.
        saveSharePre();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) unregisterReceiver(receiver);
        if (telReceiver != null) unregisterReceiver(telReceiver);
        if (stateReceiver != null) unregisterReceiver(stateReceiver);
        if (!Util.isWifiActive(mContext)) {
            if (AudioService.playing) {
                showToast(mContext.getString(R.string.audio_playing_tip), 100);
            }
        }
        mVideoViewLayout.onDestroy();
        EventUtil.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Creates the tab pager, looks up the audio controls, and builds the video player and inserts
     * it into its container; everything later in the class assumes these views exist.
     */
    private void getViews() {
        live_shareImage_isLogo = ConfigureUtils.getMultiValue(module_data, "attrs/live_shareImage_isLogo", "");
        live_detail_layout = findViewById(R.id.live_detail_layout);
        mPagerLayout = findViewById(R.id.live_detail_pager_layout);
        mPagerView = new SimplePagerView(this, R.layout.default_tag_pager_layout, module_data, actionBar);
        mPagerView.enableTabBar(true);
        mPagerLayout.addView(mPagerView);
        mAudioLayout = findViewById(R.id.live_detail_audio_layout);
        mProgramName = findViewById(R.id.live_audio_detail_program_name);
        mPlayBtn = findViewById(R.id.footer_left_btn);
        mSeekBar = findViewById(R.id.footer_seekbar);

        live_video_detail_video_layout = findViewById(R.id.live_video_detail_video_layout);
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext);
        live_video_detail_video_layout.addView(mVideoViewLayout);
        mPagerLayout.setBackgroundColor(LiveUtil.ColorListbackgroundColor(module_data));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekbar) {
                mSeekBar.setProgress(seekbar.getProgress());
                Intent intent = new Intent(getPackageName() + ".seekBar");
                intent.setPackage(Variable.PACKAGE_NAME);
                intent.putExtra("seekBarPosition", seekbar.getProgress());
                sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekbar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                mCanL2R = false;
            }
        });

    }

    /**
     * Last audio position in milliseconds taken from the progress broadcast, used for the duration
     * statistic on stop.
     */
    private long auidoCurPosition;
    /**
     * Drives the audio service from the UI thread: what 0 starts a new url, 1 resumes and 2
     * pauses. Each intent carries an outLink built from sign, "LiveDetail" and the channel id so
     * the service can lead back here, and the play field and button icon are updated to match.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Remembering which channel is playing lets initLiveDate tell, on a later
                    // visit, whether to start playback or just restore the button state.
                    mSharedPreferenceService.put("live_play_id", channel_id);
                    AudioService.MODE = "live";
                    Intent intent = new Intent(LiveDetailActivity.this, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", msg.obj + "");
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", channel_id);
                    intent.putExtra("outLink", Go2Util.join(sign, "LiveDetail", map));
                    startService(intent);
                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                    play = "play";
                    break;
                case 1:
                    Intent intent1 = new Intent(LiveDetailActivity.this, AudioService.class);
                    intent1.putExtra("state", "playing");
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("id", channel_id);
                    intent1.putExtra("outLink", Go2Util.join(sign, "LiveDetail", map1));
                    startService(intent1);
                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                    play = "playing";
                    break;
                case 2:
                    Intent intent2 = new Intent(LiveDetailActivity.this, AudioService.class);
                    intent2.putExtra("state", "pause");
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("id", channel_id);
                    intent2.putExtra("outLink", Go2Util.join(sign, "LiveDetail", map2));
                    startService(intent2);
                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
                    play = "pause";
                    break;
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Zone of the most recent delayed schedule load.
     */
    private int current;
    @SuppressLint("HandlerLeak")
    private Handler mLoadDataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            current = msg.what;
            getProgramDataFromDB(msg.what);
        }
    };

    /**
     * Does nothing without a network connection (a toast is shown) or without a url; otherwise it
     * resets the seek bar and queues a start message for handler.
     */
    private void loadAudioHandler(String url) {
        if (!Util.isConnected()) {
            showToast(R.string.no_connection, 100);
            return;
        }
        if (TextUtils.isEmpty(url)) return;
        mSeekBar.setProgress(0);
        Message message = new Message();
        message.what = 0;
        message.obj = url;
        handler.sendMessage(message);
    }

    /**
     * Makes the video player visible and hides the audio controls and the loading view;
     * showAudioLayout does the reverse for audio channels.
     */
    private void showVideoLayout() {
        if (live_video_detail_video_layout != null && live_video_detail_video_layout.getVisibility() == View.GONE) {
            live_video_detail_video_layout.setVisibility(View.VISIBLE);
        }
        if (mAudioLayout != null && mAudioLayout.getVisibility() == View.VISIBLE) {
            mAudioLayout.setVisibility(View.GONE);
        }
        if (mRequestLayout.getVisibility() == View.VISIBLE) {
            mRequestLayout.setVisibility(View.GONE);
        }

    }

    private void showAudioLayout() {
        if (live_video_detail_video_layout != null && live_video_detail_video_layout.getVisibility() == View.VISIBLE) {
            live_video_detail_video_layout.setVisibility(View.GONE);
        }
        if (mAudioLayout != null && mAudioLayout.getVisibility() == View.GONE) {
            mAudioLayout.setVisibility(View.VISIBLE);
        }
        if (mRequestLayout.getVisibility() == View.VISIBLE) {
            mRequestLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void loadVideoUrl(String url) {
        mVideoViewLayout.setProgramName(channel_name + " " + program_name);
        mVideoViewLayout.setVideoUrl(url);
    }

    private void loadChannelData() {
        // Shows the loading view, then requests channel_detail for the current channel_id with the
        // mobile ad group; the response goes to initLiveDate.
        showProgressView(false,live_detail_layout);
        String url = ConfigureUtils.getUrl(api_data, "channel_detail") + "&channel_id=" + channel_id + "&ad_group=mobile";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                initLiveDate(response);
            }
        }, null);
    }

    /**
     * An empty channel list shows the failure view, and tapping that view calls loadChannelData
     * again. Otherwise it copies the channel fields, builds the day tabs and title, sets up audio
     * or video playback and starts statistics.
     */
    private void initLiveDate(String json) {
        if (LiveJsonParse.getChannelData(json).size() == 0) {
            showLoadingFailureContainer(false,live_detail_layout);
            return;
        }
        showContentView(false,live_detail_layout);
        mLiveChannelBean = LiveJsonParse.getChannelData(json).get(0);
        save_time = mLiveChannelBean.getSave_time();
        channel_name = mLiveChannelBean.getName();
        m3u8 = mLiveChannelBean.getM3u8();
        isAudio = ConvertUtils.toBoolean(mLiveChannelBean.getAudio_only());
        content_url = mLiveChannelBean.getContent_url();
        // The share link falls back to the channel's share_url when no content_url is given.
        if (TextUtils.isEmpty(content_url)) {
            content_url = mLiveChannelBean.getShare_url();
        }
        brief = mLiveChannelBean.getBrief();
        sharemap = mLiveChannelBean.getShareMap();
        setTagData(save_time);
        if (menuNum >= 2) {
            actionBar.setTitleWithLength(channel_name);
        } else {
            actionBar.setTitle(channel_name);
        }
        if (isAudio) {
            // Audio channels are locked to portrait; onConfigurationChanged and fullScreen also
            // skip rotation for them.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showAudioLayout();
            // Playback starts only when another channel (or none) was recorded as playing;
            // returning to the same channel keeps the service running and just restores the button
            // icon from the saved state.
            if (!channel_id.equals(mSharedPreferenceService.get("live_play_id", ""))) {
                isFirst = true;
                loadAudioHandler(m3u8);
                day = 0;
            } else {
                String playtemp = mSharedPreferenceService.get("audio_play_state", "");
                if ("play".equals(playtemp) || "playing".equals(playtemp)) {
                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
                } else {
                    ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
                }
                play = playtemp;
            }
        } else {
            showVideoLayout();
            // Chooses the stream for the current bitrate from the channel streams, falling back to
            // the plain m3u8, then configures the player with the channel's ratio, logo and upload
            // data before passing the ad data and url to it.
            m3u8 = mVideoViewLayout.getCurrentRateUrl(mLiveChannelBean.getChannel_stream(), m3u8);
            logo = mLiveChannelBean.getLogo();
            ratioWidth = mLiveChannelBean.getRatioWidth();
            ratioHeight = mLiveChannelBean.getRatioHeight();
            mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, ratioWidth, ratioHeight, Variable.WIDTH)
                    .setOnVideoPlayListener(this).displayLogo(logo).setAutoRoate(true).setHasFixedActionBar(true)
                    .setUploadData(true, channel_id, channel_name, "", "").onOrientationPortrait();
            adbasebeab = mLiveChannelBean.getAdbean();
            mVideoViewLayout.initAdData(adbasebeab, m3u8);
        }
        statisticsBean = LiveUtil.getCloudShareBean(mLiveChannelBean);
        onStatisticsAction();
    }

    private AdBaseBean adbasebeab;

    private String[] week;


    /**
     * Makes num day tabs ending with yesterday, today and tomorrow. num is save_time in hours
     * divided by 24 and kept between 3 and 7, with 3 when save_time is empty. For example "120"
     * gives num 5; on a Wednesday dayOfWeek is 3 and begin is (3+7-5+2)%7 = 0, so i runs 0 to 4,
     * giving week[0], week[1], yesterday, today and tomorrow with zones -3 to 1.
     */
    private void setTagData(String time) {
        if (TextUtils.isEmpty(time)) {
            num = 3;
        } else {
            num = Integer.parseInt(time) / 24;
            if (num < 3) {
                num = 3;
            }
        }

        num = num > 7 ? 7 : num;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // The +7 keeps the value non-negative before the modulo; begin is the weekday index of the
        // first tab, so week[i % 7] labels the earlier days.
        begin = (dayOfWeek + 7 - num + 2) % 7;
        List<View> viewList_1 = new ArrayList<View>();
        ArrayList<TabData> tagList_1 = new ArrayList<TabData>();
        int height = Util.toDip(ConvertUtils.toInt(ConfigureUtils.getMultiValue(module_data, "attrs/CompColumnBar/columnHeight", "35")));


        for (int i = begin; i < begin + num; i++) {
            if (i == begin + num - 3) {
                tagList_1.add(new TabData(Util.getString(R.string.yesterday_str), Util.getString(R.string.yesterday_str)));
            } else if (i == begin + num - 2) {
                tagList_1.add(new TabData(Util.getString(R.string.today_str), getString(R.string.today_str)));
            } else if (i == begin + num - 1) {
                tagList_1.add(new TabData(getString(R.string.tomorrow_str), getString(R.string.tomorrow_str)));
            } else {
                tagList_1.add(new TabData(week[i % 7], week[i % 7]));
            }

            View view = mLayoutInflater.inflate(R.layout.live_detail_pager, null);
            XListView listView = view.findViewById(R.id.list_view);
            listView.init(height, 0);
            LinearLayout request_layout = view.findViewById(R.id.request_layout);
            ConfigureUtils.getLoadingGifView(mContext, request_layout);
            viewList_1.add(view);
            // Page p = i - begin is stored under zone p - num + 2, so the last page is zone 1 and
            // the one before it zone 0; onPageSelected uses the inverse formula.
            mListMap.put(i - begin - num + 2, listView);
            mRequestLayoutMap.put(i - begin - num + 2, request_layout);
        }

        mPagerView.getCompColumnBarBase().setBackgroundColor(Color.parseColor("#f4f4f4"));
        mPagerView.getCompColumnBarBase().setTagsList(tagList_1).showColunmBar();
        mPagerView.setViews(viewList_1);

        // Delayed by 100 ms so the pager has its views before it is moved to page num - 2, today;
        // that page change is also what first triggers loading today's schedule.
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                mPagerView.getViewPager().setCurrentItem(num - 2);
            }
        }, 100);

    }

    private void setListeners() {
        mPagerView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                mPagerView.getCompColumnBarBase().updatePosition(page, false);
                // Inverse of the mapping in setTagData: with num 5, page 3 gives zone 0 (today).
                int position = 2 - num + page;
                // A zone with no adapter has not been loaded yet, so its load is posted after 500
                // ms; a zone already loaded and holding the selected program scrolls back to that
                // row.
                if (mAdapterMap.get(position) == null) {
                    mLoadDataHandler.sendEmptyMessageDelayed(position, 500);
                } else {
                    if (oldAdapter != null && oldAdapter == mAdapterMap.get(position) && mListMap.get(position) != null) {
                        mListMap.get(position).setSelection(oldPosition);
                    }
                }
            }

            @Override
            public void onPageScrolled(int page, float offset, int offsetPixel) {
                mPagerView.getCompColumnBarBase().move(page, offset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mPlayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pauses when playing, resumes when paused, and otherwise, including "stop" or
                // empty, asks the user to choose a program first.
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(2);
                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(1);
                } else {
                    showToast(getString(R.string.live_select_program), 100);
                }
            }
        });
        mLoadingFailureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChannelData();
            }
        });
    }

    /**
     * Shows the cached response for this zone's program URL right away when one exists, then
     * always requests fresh data, which replaces the list again when it arrives.
     */
    private void getProgramDataFromDB(int position) {

        final String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id + "&zone=" + position;
        DBListBean dbListBean = (DBListBean) Util.find(fdb, DBListBean.class, url);
        LinearLayout request_layout = mRequestLayoutMap.get(position);
        if (dbListBean != null) {
            request_layout.setVisibility(View.GONE);
            setProgramData(url, dbListBean.getData(), position);
        }
        getProgramData(position);

    }

    /**
     * The loading view is hidden on success and on error; a successful response is cached under
     * its request URL before it is shown.
     */
    private void getProgramData(final int position) {
        final String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channel_id + "&zone=" + position;
        final LinearLayout request_layout = mRequestLayoutMap.get(position);
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                request_layout.setVisibility(View.GONE);
                Util.save(fdb, DBListBean.class, response, url);
                setProgramData(url, response, position);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                request_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Parses the schedule and, when it has entries, builds a new adapter for the zone and handles
     * highlighting; a parse error leaves the list null, so that zone shows no items and no clicks
     * are handled.
     */
    private void setProgramData(final String url, String json, int position) {
        final XListView mListView = mListMap.get(position);
        ArrayList<PlayBean> list = null;
        try {
            list = LiveJsonParse.parseJsonData2(json);
        } catch (Exception e) {

        }
        if (list != null && list.size() > 0) {
            if (isNewliveDetailStyle) {
                adapter = new ProgramTwoAdapter(mContext, list, module_data);
            } else {
                adapter = new ProgramAdapter(mContext, list, module_data);
            }
            mAdapterMap.put(position, adapter);
            mListView.setAdapter(adapter);
            mListView.setPullLoadEnable(false);
            mListView.setPullRefreshEnable(false);
            // LiveJsonParse.nowPosition is the parser's index for the current program in the list
            // just parsed; it is only trusted on the first load and when it is inside the list.
            if (isAudio) {
                // The first schedule seen for a newly started channel saves the current row and
                // the zone stored in day so later visits restore the same highlight.
                if (isFirst) {
                    nowPosition = LiveJsonParse.nowPosition;
                    isFirst = false;
                    mSharedPreferenceService.put("live_play_position", nowPosition);
                    mSharedPreferenceService.put("live_play_zone", day);
                }
                // Only the zone and channel that are actually playing get a highlight, so other
                // days' lists stay unmarked.
                if (position == day && channel_id.equals(mSharedPreferenceService.get("live_play_id", ""))) {
                    setAdapterPoition(adapter, position, LiveJsonParse.nowPosition);
                    mListView.setSelection(nowPosition);
                    if (LiveJsonParse.nowPosition < list.size()) {
                        PlayBean bean = list.get(LiveJsonParse.nowPosition);
                        mProgramName.setText(getString(R.string.live_playing) + "：" + bean.getTheme());
                        program_name = bean.getTheme();
                        mSharedPreferenceService.put("live_play_program", mProgramName.getText().toString());
                        mSharedPreferenceService.put("live_play_name", bean.getTheme());
                    }
                }
            } else {
                // For video only today's list, on first load, marks the current program and is
                // handed to the player as its program list.
                if (position == 0 && isFirst) {
                    if (LiveJsonParse.nowPosition < list.size()) {
                        program_name = list.get(LiveJsonParse.nowPosition).getTheme();
                        setAdapterPoition(adapter, position, LiveJsonParse.nowPosition);
                        mListView.setSelection(LiveJsonParse.nowPosition);
                        mVideoViewLayout.setDramaAdapter(mAdapterMap.get(position));
                    }
                }
            }
        }
        // The list is stored on the view so the click listener always reads the latest data for
        // this zone, even after the adapter has been replaced.
        mListView.setTag(list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int clickPosition, long arg3) {
                // List rows are two ahead of list indices, so rows 0 and 1 are ignored; for
                // example a click on row 5 plays the fourth program, list index 3.
                clickPosition = clickPosition - 2;
                if (clickPosition < 0) {
                    return;
                }
                ArrayList<PlayBean> list = (ArrayList<PlayBean>) (mListView.getTag());
                if (list == null || clickPosition >= list.size()) {
                    return;
                }

                PlayBean bean = list.get(clickPosition);
                if (bean == null) return;
                currentProgram = bean;
                int current = clickPosition;
                String start_time = bean.getDates() + " " + bean.getStart_time();
                if ("0".equals(bean.getDisplay()) || DataConvertUtil.compareTime(DataConvertUtil.formatTime(start_time,
                        "yyyy-MM-dd HH:mm"), DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {
                    // hidden or not yet started programs are not playable
                } else {
                    // Audio switches the service to the program's own m3u8 and saves program, row
                    // and zone so the highlight can be restored on return.
                    if (isAudio) {
                        String m3u8 = bean.getM3u8();
                        mProgramName.setText(getString(R.string.live_playing) + "：" + bean.getTheme());
                        program_name = bean.getTheme();
                        mSharedPreferenceService.put("live_play_program", mProgramName.getText().toString());
                        loadAudioHandler(m3u8);
                        mSharedPreferenceService.put("live_play_name", bean.getTheme());
                        setAdapterPoition(mAdapterMap.get(position), position, current);
                        day = position;
                        nowPosition = current;
                        mSharedPreferenceService.put("live_play_position", nowPosition);
                        mSharedPreferenceService.put("live_play_zone", day);
                    } else {
                        // Video picks the program's stream for the current bitrate and passes it
                        // through the ad setup before playback, then marks the row and hands the
                        // list to the player.
                        program_name = bean.getTheme();
                        String playUrl = mVideoViewLayout.getCurrentRateUrl(bean.getChannel_stream(), bean.getM3u8());
                        mVideoViewLayout.initAdData(adbasebeab, playUrl);
                        setAdapterPoition(mAdapterMap.get(position), position, current);
                        isFirst = false;
                    }
                    if (!isAudio) {
                        mVideoViewLayout.setDramaAdapter(mAdapterMap.get(position));
                    }
                }

            }
        });


    }


    private ProgramBaseAdapter oldAdapter;
    private int oldPosition;

    /**
     * Clears the highlight in the previously selected adapter, which may belong to another day,
     * marks the new row, and remembers both so onPageSelected can scroll back to it.
     */
    private void setAdapterPoition(ProgramBaseAdapter adapter, int position, int selected) {
        if (isNewliveDetailStyle) {
            if (oldAdapter != null) {
                oldAdapter.setSelectedItem(-1);
            }
            adapter.setSelectedItem(selected);
        } else {
            if (oldAdapter != null) {
                oldAdapter.setSelectedItem(-1);
            }
            adapter.setSelectedItem(selected);
        }
        oldAdapter = adapter;
        oldPosition = selected;

    }

    @Override
    protected void left2Right() {
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (EventUtil.isEvent(eventBean, "vod", "drama_change")) {
            int change = (Integer) eventBean.object;
            if (oldAdapter != null && oldAdapter.getItems() != null && oldAdapter.getItems().size() > 0 && oldAdapter.getItems().size() >= change) {
                oldAdapter.setSelectedItem(change);
                oldPosition = change;
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isAudio) return;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mVideoViewLayout.onOrientationLandscape();
            mPagerLayout.setVisibility(View.GONE);
            actionBar.setHide_actionBar(true);
            actionBar.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoViewLayout.onOrientationPortrait();
            mPagerLayout.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fullScreen() {
        if (!isAudio)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    @Override
    public void share() {
        goShare(mVideoViewLayout.isFull() ? "1" : "");
    }

    @Override
    public void comment() {
        goComment();
    }

    private void goShare() {
        goShare("");
    }

    /**
     * The title uses the configured prefix in place of the default wording when one is set. The
     * link is the configured default share link plus the live page and channel id, or else
     * content_url with outlink parameters joined by "&" if it already has a "?" and by "?"
     * otherwise; with neither, the link is empty.
     */
    private void goShare(String isFull) {
        String live_shareCopy_prefix = ConfigureUtils.getMultiValue(module_data, "attrs/live_shareCopy_prefix", "");
        String live_shareCopy_suffix = ConfigureUtils.getMultiValue(module_data, "attrs/live_shareCopy_suffix", "");
        String shareTitle = getString(R.string.live_share_live) + ": " + program_name + getString(R.string.live_hot_play);
        if (!TextUtils.isEmpty(live_shareCopy_prefix)) {
            shareTitle = live_shareCopy_prefix + " " + program_name;
        }
        Bundle bundle = new Bundle();
        String share_url = "";
        if (TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            if (!Util.isEmpty(content_url)) {
                if (content_url.contains("?")) {
                    share_url = content_url + "&_hgOutLink=live/livedetail&channel_id=" + channel_id;
                } else {
                    share_url = content_url + "?_hgOutLink=live/livedetail&channel_id=" + channel_id;
                }
            }
        } else {
            share_url = Variable.SHARE_Default_Link + "pages/live/index.html?id=" + channel_id;
        }
        bundle.putString("content", brief);
        // The logo is sent as the share picture unless live_shareImage_isLogo is exactly "1".
        if (!TextUtils.equals("1", live_shareImage_isLogo)) {
            bundle.putString("pic_url", logo);
        }
        bundle.putString("module", "common");
        if (!TextUtils.isEmpty(live_shareCopy_suffix)) {
            bundle.putString("share_from", live_shareCopy_suffix);
        }
        bundle.putString("title", shareTitle);
        bundle.putString("content_url", share_url);
        if (!TextUtils.isEmpty(isFull)) {
            bundle.putString("from_full_video", isFull);
        }
        bundle.putSerializable("CloudStatisticsbean", statisticsBean);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    private void goComment() {
        // The channel id serves as both cid and content_id, and "live" as both module and app id,
        // for the comment screen.
        Bundle bundle = new Bundle();
        bundle.putString("cid", channel_id);
        bundle.putString("content_id", channel_id);
        bundle.putString("content_title", channel_name);
        bundle.putString("mod_uniqueid", "live");
        bundle.putString("app_uniqueid", "live");
        bundle.putSerializable("CloudStatisticsbean", statisticsBean);
        Go2Util.goToComment(mContext, sign, false, bundle);
    }

    @Override
    public void back() {
        if (!isAudio) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                goBack();
            }
        } else {
            goBack();
        }
    }

    /**
     * Any telephone broadcast only sets the button and play state to paused; it does not send
     * anything to the audio service itself.
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
            play = "pause";
        }
    }

    /**
     * Zone and row of the program playing in audio mode, also saved as live_play_zone and
     * live_play_position; -1 means no row yet.
     */
    private int day = 0;
    private int nowPosition = -1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through back() so landscape video returns to portrait before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The service's reported state replaces play, so the play button's next action follows
            // it; "pause" and "stop" show the play icon and "playing" the pause icon, and other
            // values leave the icon as it is.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_pause_2x);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mContext, mPlayBtn, R.drawable.player_icon_play_2x);
            }
        }
    }

    private class MyProgressBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Progress is shown as a percentage of the total: position 30000 of 120000 gives 25. A
            // total of 0 or less sets 0 and avoids dividing by zero.
            auidoCurPosition = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);
            if (total > 0) {
                int progress = (int) (auidoCurPosition * 100 / total);
                mSeekBar.setProgress(progress);
                mSeekBar.invalidate();
            } else {
                mSeekBar.setProgress(0);
                mSeekBar.invalidate();
            }
        }
    }

    private boolean isBundleAudio;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first granted screen-capture result is kept in global variables and noted in
        // preferences; later results are ignored while one is stored.
        if (requestCode == Variable.REQUEST_MEDIA_PROJECTION && resultCode == RESULT_OK) {
            if (Variable.CAPTUREINTENT == null) {
                Variable.CAPTUREINTENT = data;
                Variable.CAPTURERESULT = resultCode;
                mSharedPreferenceService.put("screenpermission", true);
            }
        }
    }

    /**
     * Writes the last played program name with the channel logo to the floating player's record;
     * nothing is written until some program name has been saved.
     */
    public void saveSharePre() {
        if (!TextUtils.isEmpty(mSharedPreferenceService.get("live_play_name", ""))) {
            VodBean bean = new VodBean();
            bean.setTitle(mSharedPreferenceService.get("live_play_name", ""));
            bean.setIndexpic(logo);
            FloatViewUtil.saveMusic2DBTask(mContext, bean, null, null, true);
        }
    }
}
