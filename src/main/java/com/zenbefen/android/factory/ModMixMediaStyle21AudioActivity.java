/*
 * Shows a wheel of live audio channels loaded from the "channel" API, a pager with a program list,
 * an optional chat page and a column page, and play, previous and next controls. Playback runs in
 * AudioService, which the activity drives with Intents. Data moves in this order: getChannelList
 * fills mPlayList, setData picks channel 0, and setCurDatabean passes its id to the fragments. The
 * program fragment then reports a list and an index back through loadVideoHandler(List, int,
 * boolean), which calls checkView and loadVideoHandler(PlayBean), and that posts STATE_PLAY to
 * playHandler. Broadcast receivers write progress, times and the shared `play` state string, and
 * the play button reads that string to choose its next command.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.Interface.MixMedia21AudioListener;
import com.zenbefen.android.factory.adapter.MixMedia21AudioChannelAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle21AudioProgramFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle21VideoChatFragment;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle21VideoColumnFragment;
import com.zenbefen.android.factory.layoutmanager.Media21CenterSnapHelper;
import com.zenbefen.android.factory.layoutmanager.Media21CircleScaleLayoutManager;
import com.zenbefen.android.factory.layoutmanager.Media21ScrollHelper;
import com.zenbefen.android.factory.layoutmanager.Media21ViewPagerLayoutManager;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.pares.Media21GuideDialog;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.factory.views.floatwindow.util.MediaOpenFloat;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the program fragment's listener in initViewPager, so choosing a program there
 * comes back through loadVideoHandler(List, int, boolean).
 */
public class ModMixMediaStyle21AudioActivity extends BaseSimpleActivity implements MixMedia21AudioListener{
    private ImageView play_next, play_pre, mixmedia_play, prgram_bg_view;
    private MyProgressBroadCastReceiver receiver;
    private TelephoneBroadcastReceiver telReceiver;
    private MediaStateBroadcastReceiver stateReceiver;
    private TextView next_program, cur_program, cur_time, end_time, program_time, channel_name_tv;
    /**
     * Progress is written as a percentage by MyProgressBroadCastReceiver, and loadVideoHandler
     * disables the bar for programs with both Display and Zhi_play equal to "1".
     */
    private NoDragSeekBar seek_bar;//直播
    private RecyclerView channel_recycler;
    private ArrayList<MixMediaBean> mPlayList;
    private MixMedia21AudioChannelAdapter channelAdapter;
    private MixMediaBean curMediaBean;
    private Media21CircleScaleLayoutManager circleScaleLayoutManager;
    private Media21CenterSnapHelper centerSnapHelper;
    /**
     * play holds the last known playback state: "play", "playing" or "pause" from playHandler, any
     * state string from the media-state broadcast, or null before anything has played. curUrl is
     * the stream that STATE_PLAY sends to the service.
     */
    private String curUrl, play,program_name, channel_name;
    private PlayBean curbean;
    private String content_url, channel_id, logo;
    private RelativeLayout main_layout;
    private LinearLayout detail_contaier, live_tablayout;//直播
    private PlayCompletionBroadCastReceiver playreceiver;
    /**
     * Created in onCreate and set to null in onDestroy, so code that posts to it must run between
     * those two calls.
     */
    private playHandler handler;
    /**
     * These values are the Message.what codes for playHandler. loadVideoHandler(PlayBean) uses the
     * literal 0, which is STATE_PLAY.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    private Animation animIn, animOut, animVodIn, animVodOut;
    private final int MENU_PROGRAM = 1001;
    /**
     * Index into programList. checkView can lower it by one, and loadVideoHandler(List, int,
     * boolean) resets it to 0 when it drops below 0.
     */
    private int program_prositon;
    /**
     * Read from module data in getModuleData. When true, both the chat fragment and its tab title
     * are left out.
     */
    private boolean isHideChat = false;

    private List<PlayBean> programList;
    private ModMixMediaStyle21AudioProgramFragment programFragment;
    private ModMixMediaStyle21VideoChatFragment chatFragment;
    private ModMixMediaStyle21VideoColumnFragment columnFragment;
    private ArrayList<String> columnContent;
    private ArrayList<Fragment> fragments;
    private ViewPager live_viewpager;//直播
    private MagicIndicator titleView;//直播

    /**
     * Colors for the tab titles and indicator. The selected color comes from module config, with
     * #33B0FF as the fallback.
     */
    private int columnDefaultColor;
    private int columnSelecteColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia21_audio_detail_layout);
        // initView must run first, because it looks up live_viewpager and live_tablayout, which
        // initViewPager and initTabLayout need. setLisenter also needs circleScaleLayoutManager
        // and the buttons that initView creates.
        initView();
        initViewPager();
        initBaseViews();
        initReceiver();
        setLisenter();
        handler = new playHandler(ModMixMediaStyle21AudioActivity.this);
        // The request is asynchronous. Its success callback calls setData, which uses
        // channelAdapter and the fragments created above.
        getChannelList();
        // Registration lets onEventMainThread receive the "goVodDetail" event. onDestroy
        // unregisters it.
        EventUtil.getInstance().register(this);
        // The tab titles must be filled before initTabLayout, whose navigator reads its count from
        // columnContent. With chat hidden there is one title, and the pager holds no chat
        // fragment.
        columnContent = new ArrayList<>();
        columnContent.add("节目单");
        if(!isHideChat)
            columnContent.add("边听边聊");
        initTabLayout();
    }

    @Override
    protected void getModuleData() {
        super.getModuleData();
        // Uses the default "0" when the attribute is missing, so chat is shown unless config turns
        // isHiddenChat on.
        isHideChat = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data,"attrs/isHiddenChat","0"));
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();

        // Removes the base class's left views and adds a custom back icon with 10dp padding on
        // every side.
        actionBar.removeAllLeftView();

        ImageView btnView = new ImageView(mContext);
        ThemeUtil.setImageResource(btnView , R.drawable.mixmedia21_back );
        btnView.setPadding(SizeUtils.dp2px(10),SizeUtils.dp2px(10),SizeUtils.dp2px(10),SizeUtils.dp2px(10));
        actionBar.addLeftView(ViewGroup.LayoutParams.WRAP_CONTENT, btnView , true);

        // Gives a white bar with dark #333333 title text. onMenuClick and the background-tap
        // handler switch between this and a translucent black.
        actionBar.setBackgroundColor(Color.WHITE);
        actionBar.hideDivider();
        actionBar.setTitleColor(0xff333333);

        ImageView programBtn = new ImageView(mContext);
        ThemeUtil.setImageResource(programBtn,R.drawable.mixmedia21_open_detail);
        programBtn.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
        // MENU_PROGRAM (1001) opens the program detail panel in onMenuClick.
        actionBar.addMenu( MENU_PROGRAM , programBtn, true);

        ImageView shareBtn = new ImageView(mContext);
        ThemeUtil.setImageResource(mContext,shareBtn,R.drawable.mixmedia21_share_audio_icon);
        shareBtn.setPadding(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10));
        // 3: share menu
        actionBar.addMenu( 3 , shareBtn, true);
    }

    @Override
    public void onMenuClick(int type, View baritem) {
        super.onMenuClick(type, baritem);
        switch (type){
            case MENU_PROGRAM:
                // The panel opens only while it is hidden and after a channel has been chosen. The
                // bar color 0x42000000 is black at alpha 0x42, which is 66 out of 255, about 26%
                // opaque.
                if ((detail_contaier.getVisibility() == View.INVISIBLE || detail_contaier.getVisibility() == View.GONE) && curMediaBean!=null) {
                    detail_contaier.setVisibility(View.VISIBLE);
                    detail_contaier.startAnimation(animIn);
                    prgram_bg_view.setVisibility(View.VISIBLE);
                    actionBar.setBackgroundColor(0x42000000);
                }
                break;
            case 3:
                share();
                break;
        }
    }

    private void initView() {
        // Default title color for unselected tabs.
        columnDefaultColor = Color.parseColor("#333333");
        columnSelecteColor = ConfigureUtils.getMultiColor(module_data,"attrs/button_backgroundcolor","#33B0FF");
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        channel_recycler = (RecyclerView) findViewById(R.id.channel_recycler);
        program_time = (TextView) findViewById(R.id.media21_program_time);
        channel_name_tv = (TextView) findViewById(R.id.media21_channel_name);
        cur_program = (TextView) findViewById(R.id.media21_cur_program);
        next_program = (TextView) findViewById(R.id.media21_next_program);
        detail_contaier = (LinearLayout) findViewById(R.id.detail_contaier);//直播
        cur_time = (TextView) findViewById(R.id.cur_time);//直播
        seek_bar = (NoDragSeekBar) findViewById(R.id.seek_bar);//直播
        end_time = (TextView) findViewById(R.id.end_time);//直播
        play_pre = (ImageView) findViewById(R.id.mixmedia_play_pre);
        mixmedia_play = (ImageView) findViewById(R.id.mixmedia_play);
        play_next = (ImageView) findViewById(R.id.mixmedia_play_next);
        prgram_bg_view = (ImageView) findViewById(R.id.prgram_bg_view);
        live_tablayout = (LinearLayout) findViewById(R.id.live_tablayout);//直播
        live_viewpager = (ViewPager) findViewById(R.id.live_viewpager);//直播
        // The adapter gets sign, so it can read its own module config.
        channelAdapter =new MixMedia21AudioChannelAdapter(mContext,sign);
        channel_recycler.setAdapter(channelAdapter);
        centerSnapHelper = new Media21CenterSnapHelper();
        circleScaleLayoutManager = new Media21CircleScaleLayoutManager(mContext);
        // The circular layout manager places channel items on an arc. The snap helper attached
        // below centres an item after scrolling, and the layout manager's onPageSelected (wired in
        // setLisenter) makes that item the current channel.
        circleScaleLayoutManager.setRadius(400);
        circleScaleLayoutManager.setAngleInterval(30);
        circleScaleLayoutManager.setCenterScale(1.11f);
        circleScaleLayoutManager.setGravity(10);
        circleScaleLayoutManager.setZAlignment(6);
        channel_recycler.setLayoutManager(circleScaleLayoutManager);
        centerSnapHelper.attachToRecyclerView(channel_recycler);

        // animIn and animOut slide the program detail panel in and out from the bottom.
        animIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
        animOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom);
        animVodIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right);//点播相关
        animVodOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_right);
    }


    private void initReceiver() {
        try {
            playreceiver = new PlayCompletionBroadCastReceiver();//监听播放完成的广播
            // Each action is the package name plus a suffix, such as ".complete". Only broadcasts
            // built the same way match, as the seek bar's ".seekBar" broadcast is.
            IntentFilter filter = new IntentFilter(mContext.getPackageName() + ".complete");
            mContext.registerReceiver(playreceiver, filter);

            // Carries position and total in milliseconds, which update the seek bar and the time
            // labels.
            receiver = new MyProgressBroadCastReceiver();//直播时注册一个广播接收器
            IntentFilter filter2 = new IntentFilter(mContext.getPackageName() + ".progress");
            mContext.registerReceiver(receiver, filter2);

            stateReceiver = new MediaStateBroadcastReceiver();//监听播放或暂停的广播
            IntentFilter filter3 = new IntentFilter(mContext.getPackageName() + ".media.state");
            mContext.registerReceiver(stateReceiver, filter3);

            // When received, the UI is switched to the paused state.
            telReceiver = new TelephoneBroadcastReceiver();//监听电话的注册广播
            IntentFilter filter4 = new IntentFilter(mContext.getPackageName() + ".telephone");
            mContext.registerReceiver(telReceiver, filter4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLisenter() {
        // Tapping the failure layout starts the channel request again.
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getChannelList();
            }
        });
        circleScaleLayoutManager.setOnPageChangeListener(new Media21ViewPagerLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Ignores positions outside mPlayList and the channel that is already selected, so
                // settling on the current channel does not reload its programs.
                if(mPlayList!=null && position<mPlayList.size() && position!=channelAdapter.getSelected()){
                    curMediaBean = mPlayList.get(position);
                    setCurDatabean();
                    channelAdapter.setSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        prgram_bg_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Sets the panel to GONE before running animOut on it. This tap also hides the
                // dimmed background and brings back the white action bar.
                detail_contaier.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                detail_contaier.startAnimation(animOut);
                actionBar.setBackgroundColor(Color.WHITE);
            }
        });

        mixmedia_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle rules: "play" or "playing" sends pause, and "pause" resumes. Any other
                // value, such as null or "stop", starts a fresh play, but only when curUrl has
                // been set by loadVideoHandler.
                if ("play".equals(play) || "playing".equals(play)) {
                    handler.sendEmptyMessage(STATE_PAUSE);
                } else if ("pause".equals(play)) {
                    handler.sendEmptyMessage(STATE_PLAYING);
                } else {
                    if(!TextUtils.isEmpty(curUrl))
                        handler.sendEmptyMessage(STATE_PLAY);
                }
            }
        });
        play_pre.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                playPre();
            }
        });
        play_next.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                playNext();
            }
        });
        seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//直播
                // Sends the bar's progress on the ".seekBar" action when the user releases the
                // thumb.
                Intent intent = new Intent(mContext.getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {//直播
                // A user drag shows the play drawable and sets play to "play", so the next button
                // tap sends STATE_PAUSE.
                if (fromUser) {
                    ThemeUtil.setImageResource(mixmedia_play,R.drawable.mixmedia21_detail_play);
                    play = "play";
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {//直播

            }
        });

    }


    private void getChannelList() {
        // Shows the loading view and hides the wheel until data arrives.
        showProgressView(false,main_layout);
        channel_recycler.setVisibility(View.GONE);
        String url = ConfigureUtils.getUrl(api_data, "channel");
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    // Invalid data, an empty parsed list and a parse exception all end in the same
                    // failure container, which can be tapped to retry.
                    if (!ValidateHelper.isValidData(mActivity, result)) {
                        showLoadingFailureContainer(false,main_layout);
                        return;
                    }
                    mPlayList = MixMediaJsonParse.getLiveData(result);
                    if(mPlayList!=null && mPlayList.size()>0){
                        setData();
                    } else {
                        showLoadingFailureContainer(false,main_layout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLoadingFailureContainer(false,main_layout);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                showLoadingFailureContainer(false,main_layout);
                channel_recycler.setVisibility(View.GONE);
                // The connection toast is shown only while the device is online. Offline, the
                // failure layout is all the user sees.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    private void setData() {
        channel_recycler.setVisibility(View.VISIBLE);
        // Infinite wheel scrolling is turned on only when there are at least two channels. A
        // single channel stays finite.
        if(mPlayList.size()>1){
            circleScaleLayoutManager.setInfinite(true);
        }
        // The adapter is cleared before appending, so a retry does not duplicate channels.
        channelAdapter.clearData();
        channelAdapter.appendData(mPlayList);
        // Tapping a channel selects it right away, then scrolls that view to the centre of the
        // wheel.
        channelAdapter.setItemClickListsener(new MixMedia21AudioChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MixMediaBean bean) {
                curMediaBean = bean;
                setCurDatabean();
                Media21ScrollHelper.smoothScrollToTargetView(channel_recycler,view);
            }
        });
        // Channel 0 becomes current without user input. The list is known to be non-empty here
        // because getChannelList checked size() > 0.
        curMediaBean = mPlayList.get(0);
        setCurDatabean();
        showContentView(false,main_layout);
        // Checks whether the guide dialog for the key "guide_1080_1920_media21" needs to be shown.
        Media21GuideDialog.checkNeedGuide(mContext,"guide_1080_1920_media21");
    }

    /**
     * Copies the channel's id, content_url, logo and name into fields that share() and playHandler
     * read later. It then hands the id to the program fragment (with save_time, 0 and true) and to
     * the chat fragment, if either fragment exists.
     */
    private void setCurDatabean() {
        if(curMediaBean!=null) {
            channel_id = curMediaBean.getId();
            content_url = curMediaBean.getContent_url();
            logo = curMediaBean.getLogo();
            channel_name = curMediaBean.getName();
            channel_name_tv.setText(curMediaBean.getName());
            if(programFragment!=null)
                programFragment.setProgramParams(channel_id, curMediaBean.getSave_time(),0,true);
            if(chatFragment!=null)
                chatFragment.setLive3ChatParams(channel_id);
        }
    }

    /**
     * Steps back one program. It returns early when there are fewer than two programs or the index
     * is already 0. For example, at index 2 of 3 it moves to 1, refreshes the view and loads
     * programList.get(1).
     */
    private void playPre() {
        try {
            Log.i("AudioDebug","当前position" + program_prositon);
            if (programList == null || programList.size() <= 1) {
                return;
            }
            if (program_prositon < 1)
                return;
            program_prositon--;
            checkView();
            loadVideoHandler(programList.get(program_prositon));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps forward one program, but not past the last one. Example: at index 1 of 3 it moves to
     * 2. If program 2 starts later than now, checkView steps back to 1, target (2) no longer
     * matches, and nothing new loads.
     */
    private void playNext() {
        try {
            Log.i("AudioDebug","当前position" + program_prositon);
            if (programList == null || programList.size() <= 1) {
                return;
            }
            if ((program_prositon + 1) >= programList.size())
                return;
            program_prositon++;
            int target = program_prositon;
            checkView();
            if (program_prositon != target)
                return;
            loadVideoHandler(programList.get(program_prositon));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the program labels and the prev/next icons for program_prositon. If that program's
     * start (date plus start time, minute precision) is after now, it shows a toast, steps
     * program_prositon back by one and returns before touching the labels. Callers decide whether
     * to load the entry the index now points to.
     */
    private void checkView() {
        try {
            if (programList == null || programList.size() <= 1) {
                ThemeUtil.setImageResource(play_next,R.drawable.mixmedia21_play_next);
                ThemeUtil.setImageResource( play_pre,R.drawable.mixmedia21_play_pre);
                return;
            }
            // For the icon branches below, Zhi_play "1" always keeps the plain next drawable and
            // uses the pre_select drawable except at index 0. Otherwise, index 0 gets
            // next_selecet, the last index gets plain next, and any index in between gets both
            // select drawables.
            PlayBean bean = programList.get(program_prositon);
            if (DataConvertUtil.compareTime(
                    DataConvertUtil.formatTime(bean.getDates() + " " + bean.getStart_time(), "yyyy-MM-dd HH:mm"),
                    DataConvertUtil.getNowTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {
                CustomToast.showToast(mContext, "节目未开始");
                program_prositon--;
                return;
            }
            cur_program.setText(bean.getTitle());
            // At the last index next_program is not updated, so it keeps the previous text.
            if (program_prositon + 1 < programList.size()) {
                PlayBean bean2 = programList.get(program_prositon + 1);
                next_program.setText(bean2.getTitle());
            }
            if("1".equals(bean.getZhi_play())) {
                if (program_prositon == 0) {
                    ThemeUtil.setImageResource( play_next,R.drawable.mixmedia21_play_next);
                    ThemeUtil.setImageResource( play_pre,R.drawable.mixmedia21_play_pre);
                } else {
                    ThemeUtil.setImageResource( play_next,R.drawable.mixmedia21_play_next);
                    ThemeUtil.setImageResource(play_pre,R.drawable.mixmedia21_play_pre_select);
                }
            }else{
                if(program_prositon==0){
                    ThemeUtil.setImageResource( play_next,R.drawable.mixmedia21_play_next_selecet);
                    ThemeUtil.setImageResource(play_pre,R.drawable.mixmedia21_play_pre);
                }else {
                    if (program_prositon == programList.size() - 1) {
                        ThemeUtil.setImageResource(play_next,
                                R.drawable.mixmedia21_play_next);
                        ThemeUtil.setImageResource( play_pre,R.drawable.mixmedia21_play_pre_select);
                    } else {
                        ThemeUtil.setImageResource(play_next,
                                R.drawable.mixmedia21_play_next_selecet);
                        ThemeUtil.setImageResource( play_pre,R.drawable.mixmedia21_play_pre_select);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the program as current and formats its times from "HH:mm:ss" to "HH:mm", so
     * "08:30:00" and "09:00:00" show as "08:30-09:00". The seek bar is reset and disabled only
     * when Display and Zhi_play are both "1". The bar is enabled for every other program.
     */
    public void loadVideoHandler(PlayBean bean) {//直播
        curbean = bean;
        program_name = bean.getTitle();
        curUrl = bean.getM3u8();
        String start_time = DataConvertUtil.formatTime(bean.getStart_time(), "HH:mm:ss", "HH:mm");
        String end_time = DataConvertUtil.formatTime(bean.getEnd_time(), "HH:mm:ss", "HH:mm");
        program_time.setText(start_time + "-" + end_time);
        if ("1".equals(bean.getDisplay()) && "1".equals(bean.getZhi_play())) {
            seek_bar.setProgress(0);//重置进度条
            seek_bar.setSecondaryProgress(0);
            seek_bar.setEnabled(false);
        } else {
            seek_bar.setEnabled(true);
        }
        // Tells the program fragment the current index, so its list can follow.
        setUpdatePosition();
        Message msg = new Message();
        // Saves the program id and stream url in shared preferences before posting. msg.obj holds
        // the url, but the STATE_PLAY branch of playHandler reads activity.curUrl, which was set
        // just above.
        mSharedPreferenceService.put("media15_live_play_id", bean.getId());
        mSharedPreferenceService.put("live_play_url", bean.getM3u8());
        msg.obj = bean.getM3u8();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    @Override
    public void loadVideoHandler(List<PlayBean> programList, int program_prositon, boolean continuePlay) {
        // Calls checkView before any bounds test. If the program at the given index starts in the
        // future, checkView lowers the index by one, so a first program that has not started gives
        // -1. That case resets the index to 0 and plays nothing.
        this.programList = programList;
        this.program_prositon = program_prositon;
        checkView();
        if (this.program_prositon < 0) {
            this.program_prositon = 0;
            return;
        }
        loadVideoHandler(programList.get(this.program_prositon));
    }

    private void setUpdatePosition(){
        if (programFragment != null) {
            programFragment.setUpdatePosition(program_prositon);
        }
    }

    /**
     * On the ".complete" broadcast, switches the button to the pause drawable and sets the bar to
     * 0. The play string is left unchanged.
     */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ThemeUtil.setImageResource(mixmedia_play,R.drawable.mixmedia21_detail_pause);
            seek_bar.setProgress(0);
        }
    }

    private class MediaStateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Copies the service's "state" extra into play, which the play button reads on its
            // next tap. Here "pause" and "stop" show the pause drawable, and "playing" shows the
            // play drawable.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mixmedia_play,R.drawable.mixmedia21_detail_pause);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mixmedia_play,R.drawable.mixmedia21_detail_play);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mixmedia_play,R.drawable.mixmedia21_detail_pause);
            }
        }
    }

    private class TelephoneBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Setting play to "pause" makes the next button tap resume with STATE_PLAYING rather
            // than start over.
            ThemeUtil.setImageResource(mixmedia_play,R.drawable.mixmedia21_detail_pause);
            play = "pause";
        }
    }

    private class MyProgressBroadCastReceiver extends BroadcastReceiver {//直播

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both values are in milliseconds and default to 0. Example: position 90000 and total
            // 180000 give progress 50, "01:30" and "03:00". With no total only the elapsed time
            // shows, with an end of "00:00". With no position both labels read "00:00".
            long position = intent.getLongExtra("position", 0);
            long total = intent.getLongExtra("total", 0);
            if (total > 0 && position > 0) {
                int progress = (int) (position * 100 / total);
                seek_bar.setProgress(progress);
                seek_bar.invalidate();
                String time2 = generateTime(position);
                cur_time.setText(time2);
                end_time.setText(generateTime(total));
            } else if (position > 0) {
                int progress;
                if (total > 0) {
                    progress = (int) (position * 100 / total);
                    seek_bar.setProgress(progress);
                    seek_bar.invalidate();
                }
                String time2 = generateTime(position);
                cur_time.setText(time2);
                end_time.setText("00:00");
            } else {
                cur_time.setText("00:00");
                end_time.setText("00:00");
            }
        }
    }

    /**
     * Turns milliseconds into "m:ss"-style text and adds an hours field only when there is at
     * least one hour. For example, 65000 gives 65 s, so "01:05", and 3725000 gives 3725 s, which
     * is 1 h 2 min 5 s, so "1:02:05".
     */
    public String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds) :
                String.format("%02d:%02d", minutes, seconds);

    }

    /**
     * A static handler that holds only a WeakReference, so messages still queued do not keep a
     * destroyed activity alive. Messages that arrive after the activity has been collected are
     * dropped.
     */
    private static class playHandler extends Handler {
        private final WeakReference<ModMixMediaStyle21AudioActivity> activityWeakReference;

        public  playHandler(ModMixMediaStyle21AudioActivity activity) {
            activityWeakReference = new WeakReference<ModMixMediaStyle21AudioActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityWeakReference.get() == null) {
                return;
            }
            ModMixMediaStyle21AudioActivity activity = activityWeakReference.get();
            switch (msg.what) {
                case STATE_PLAY:
                    // A fresh start saves channel id, program and channel name for other screens,
                    // puts AudioService in "live" mode, and sends the url to play.
                    activity.mSharedPreferenceService.put("media15_live_channel_id", activity.channel_id);
                    activity.mSharedPreferenceService.put("live_play_program", activity.program_name);
                    activity.mSharedPreferenceService.put("live_play_name", activity.channel_name);
                    AudioService.MODE = "live";
                    Intent intent = new Intent(activity.mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", activity.curUrl);
                    activity.mContext.startService(intent);//播放
                    activity.play = "play";
                    ThemeUtil.setImageResource( activity.mixmedia_play,R.drawable.mixmedia21_detail_play);
                    break;
                case STATE_PLAYING:
                    // Resuming sends only the "playing" state with no url, so the service
                    // continues its current stream.
                    activity.mSharedPreferenceService.put("live_play_program", activity.program_name);
                    activity.mSharedPreferenceService.put("live_play_name", activity.channel_name);
                    Intent intent2 = new Intent(activity.mContext, AudioService.class);
                    intent2.putExtra("state", "playing");
                    activity.mContext.startService(intent2);//继续播放
                    activity.play = "playing";
                    ThemeUtil.setImageResource( activity.mixmedia_play,R.drawable.mixmedia21_detail_play);
                    break;
                case STATE_PAUSE:
                    activity.mSharedPreferenceService.put("live_play_program", activity.program_name);
                    activity.mSharedPreferenceService.put("live_play_name", activity.channel_name);
                    Intent intent3 = new Intent(activity.mContext, AudioService.class);
                    // Pause passes continue_play as false to the service, along with the state
                    // "pause".
                    intent3.putExtra("state", "pause");
                    intent3.putExtra("continue_play", false);
                    final Map<String, String> params = new HashMap<>();
                    activity.mContext.startService(intent3);//暂停播放
                    activity.play = "pause";
                    ThemeUtil.setImageResource(activity.mixmedia_play,R.drawable.mixmedia21_detail_pause);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SystemBarTintUtil.StatusBarLightMode(mActivity);
        // goVodDetail marks a return from a VOD detail screen, and onPause paused playback when
        // leaving for it. This restarts playback with STATE_PLAY if any state was ever recorded,
        // then clears the flag so later resumes don't restart.
        if (goVodDetail && !TextUtils.isEmpty(play)) {
            handler.sendEmptyMessage(STATE_PLAY);
        }
        goVodDetail = false;
        // Stops the floating window service while this screen is in front, and also stops the
        // speech service through MediaOpenFloat.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            Intent intent = new Intent(mContext, FloatWindowService.class);
            mContext.stopService(intent);
        }
        MediaOpenFloat.stopBaiDuSpeechService();
    }

    private boolean goVodDetail;

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when leaving for a VOD detail screen, which is flagged by the event in
        // onEventMainThread. Other pauses leave the audio playing.
        if (goVodDetail && !TextUtils.isEmpty(play)) {
            handler.sendEmptyMessage(STATE_PAUSE);
        }
        // When the activity is finishing while audio plays, saves the current program name and
        // channel logo through FloatViewUtil.saveMusic2DBTask.
        if (isFinishing() && (curMediaBean!=null && ("play".equals(play) || "playing".equals(play)))) {
            VodBean vodBean = new VodBean();
            vodBean.setTitle(program_name);
            vodBean.setIndexpic(logo);
            FloatViewUtil.saveMusic2DBTask(mContext, vodBean, null, null, true);
        }
    }

    private void initTabLayout() {
        titleView = new MagicIndicator(mContext);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setTabItemPadding(Util.toDip(20),0);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return columnContent == null ? 0 : columnContent.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(columnDefaultColor);
                titleView.setSelectedColor(columnSelecteColor);
                titleView.setTextSize(15);
                titleView.setText(columnContent.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        live_viewpager.setCurrentItem(index, true);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mContext);
                indicator.setLineWidth(Util.toDip(15));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(columnSelecteColor);
                indicator.setLineHeight(Util.toDip(2));
                return indicator;
            }
        });
        titleView.setNavigator(commonNavigator);
        live_tablayout.addView(titleView);
        // Must come after setNavigator, because the pager listener forwards scroll events to
        // titleView.
        setViewPagerListener();
    }

    /**
     * The pager holds fragments in a fixed order: program list, chat (left out when hidden) and
     * column. Tab index i selects fragment i. The program fragment reports selections back through
     * loadVideoHandler(List, int, boolean).
     */
    private void initViewPager() {//边听边聊
        fragments = new ArrayList<>();
        programFragment = new ModMixMediaStyle21AudioProgramFragment(module_data);
        programFragment.setLiveInteractiveListener(this);
        fragments.add(programFragment);
        if (!isHideChat) {
            chatFragment = new ModMixMediaStyle21VideoChatFragment(module_data);
            fragments.add(chatFragment);
        }
        columnFragment = new ModMixMediaStyle21VideoColumnFragment(module_data,true);
        fragments.add(columnFragment);
        // FragmentPagerAdapter returns fragments straight from the list, so the order of the list
        // is the page order.
        live_viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }



    private void setViewPagerListener() {
        live_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
                // Each pager callback is passed unchanged to the tab indicator, so the indicator
                // line follows swipes as well as taps.
                int leftItem = i;
                titleView.onPageScrolled(leftItem, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int i) {
                titleView.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                titleView.onPageScrollStateChanged(i);
            }
        });
    }

    @Override
    protected void left2Right() {}

    /**
     * Builds share data for the current channel. If Variable.SHARE_Default_Link is set, the link
     * is that base plus "pages/live/index.html?id=" plus channel_id. Otherwise it is content_url
     * with the outlink parameters added after "&" when the url already has a "?" ("a?b=1" becomes
     * "a?b=1&_hgOutLink=..."), or after "?" when it has none. With neither source set, the link
     * stays empty.
     */
    private void share(){
        String share_url = "pages/live/index.html?id=";
        String channel_id = this.channel_id;
        String share_preurl = Variable.SHARE_Default_Link;
        String live_shareCopy_prefix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_prefix", "");
        String live_shareCopy_suffix = ConfigureUtils.getMultiValue(api_data, "live_shareCopy_suffix", "");
        // The default title uses program_name. A configured prefix replaces the whole default with
        // that prefix plus the program name.
        String tag_nav_share_default = "直播分享: " + program_name + " 正在热播";
        if (!TextUtils.isEmpty(live_shareCopy_prefix)) {
            tag_nav_share_default = live_shareCopy_prefix + " " + program_name;
        }
        String pic_url = logo;
        String share_link = "";
        Bundle sBundle = new Bundle();
        if (!TextUtils.isEmpty(share_preurl)) {
            share_link = share_preurl + share_url + channel_id;
        } else {
            if (!TextUtils.isEmpty(content_url)) {
                if(content_url.contains("?")){
                    share_link = content_url + "&_hgOutLink=live/livedetail&channel_id=" + channel_id;
                }else{
                    share_link = content_url + "?_hgOutLink=live/livedetail&channel_id=" + channel_id;
                }
            }
        }
        sBundle.putString("pic_url", pic_url);
        sBundle.putString("module", "common");
        if (!TextUtils.isEmpty(live_shareCopy_suffix)) {
            sBundle.putString("share_from", live_shareCopy_suffix);
        }
        sBundle.putString("title", tag_nav_share_default);
        sBundle.putString("content_url", share_link);
        Go2Util.goShareActivity(mContext, sign, sBundle, null);
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        // Only events for this module's sign named "goVodDetail" set the flag that onPause and
        // onResume act on.
        if (EventUtil.isEvent(eventBean, sign, "goVodDetail")) {
            goVodDetail = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered at most once and then set to null, so the null checks stop
        // a second unregister.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        if (telReceiver != null) {
            mContext.unregisterReceiver(telReceiver);
            telReceiver = null;
        }
        if (stateReceiver != null) {
            mContext.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        if (playreceiver != null) {
            mContext.unregisterReceiver(playreceiver);
            playreceiver = null;
        }
        if(handler!=null){
            // Removes queued play, pause and resume messages so none reach AudioService after
            // destruction, then sets the handler to null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventUtil.getInstance().unregister(this);
    }


}
