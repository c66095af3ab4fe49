/*
 * Shows an on-demand audio page for one column: it fetches the column's details by id, shows its
 * cover and name, and hosts a program-list fragment that calls back here when a program is picked.
 * Playback runs in AudioService, which the activity drives through playHandler messages for start,
 * resume and pause, while the string field play mirrors the last known state. Four receivers
 * registered in onCreate and removed in onDestroy feed back progress, completion, state changes
 * and incoming-call notices to the seek bar, time labels and play button. The previous and next
 * buttons step program_prositon through the list the fragment last supplied.
 */
package com.zenbefen.android.factory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.Interface.MixMedia21VodProgramClickListener;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle21VodAudioPlayFragment;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.ui.views.NoDragSeekBar;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.floatwindow.FloatWindowService;
import com.zenbefen.android.factory.views.floatwindow.util.MediaOpenFloat;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以列表播放为主要的播放页面（点播）
 *
 */
public class ModMixMediaStyle21VodAudioPlayActivity extends BaseSimpleActivity
        implements MixMedia21VodProgramClickListener {
    private ImageView mixmedia_play, play_pre, play_next;
    private FrameLayout vod_item_layout;
    private ImageView prgram_bg_view;
    private RoundedImageView index_pic;
    private TextView cur_program,next_program;
    private TextView cur_time,channel_name_tv, end_time;
    private NoDragSeekBar seek_bar;
    private Animation animIn, animOut;
    private RelativeLayout main_layout;
    /**
     * Cover size computed once in initView and reused when loading the cover image in
     * setData2View.
     */
    private int picWidth,picHeight;
    private ModMixMediaStyle21VodAudioPlayFragment vodAudioPlayFragment;
    /**
     * Index into programList of the loaded program; set by the fragment callback and moved one
     * step at a time by playPre and playNext.
     */
    private int program_prositon;
    /**
     * Supplied by the fragment callback; stays null until a program is picked, so previous and
     * next do nothing before that.
     */
    private List<VodBean> programList;
    private PlayCompletionBroadCastReceiver playreceiver;// 播放完成receiver
    private MyProgressBroadCastReceiver receiver;// 进度的receiver
    private TelephoneBroadcastReceiver telReceiver;//来电的receiver
    private MediaStateBroadcastReceiver stateReceiver;//状态改变的receiver

    /**
     * Message codes for playHandler: STATE_PLAY starts curUrl, STATE_PLAYING resumes, STATE_PAUSE
     * pauses; loadVideoHandler sends the literal 0, which equals STATE_PLAY.
     */
    private static final int STATE_PLAY = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    /**
     * play holds the last state set here or by MediaStateBroadcastReceiver ("play", "playing",
     * "pause", "stop") or null before any playback; curUrl is the address STATE_PLAY hands to the
     * service.
     */
    private String curUrl,play;//现在播放 暂停的状态   当前播放的URL
    private String channel_id,logo,channel_name,content_url;
    private VodBean bean;
    private playHandler handler;
    /**
     * The share link uses the default link with the column id when one is configured; otherwise it
     * extends content_url, joining with "&" if it already has a query string and "?" if not, and
     * shares nothing when content_url is empty, as it is before the detail request finishes.
     */
    private void share() {
        String content = "我正通过@" + Variable.APP_NAME + " 客户端观看《"+channel_name+"》 ";

        Bundle bundle = new Bundle();
        bundle.putString("title", channel_name);
        bundle.putString("content", content);
        bundle.putString("module", sign);

        String shareUrl = "";
        if (!TextUtils.isEmpty(Variable.SHARE_Default_Link)) {
            shareUrl = Variable.SHARE_Default_Link + "pages/dianbo/index.html?id=" + channel_id;
        } else {
            //判断是否有？
            if (TextUtils.isEmpty(content_url)) {
                return;
            }
            if (content_url.contains("?")) {
                shareUrl = content_url + "&_hgOutLink=vod/NewsDetail&id=" + channel_id;
            } else {
                shareUrl = content_url + "?_hgOutLink=vod/NewsDetail&id=" + channel_id;
            }
        }
        bundle.putString("content_url", shareUrl);
        bundle.putString("pic_url", logo);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }
    private ArrayList<String> columnContent = new ArrayList<String>(){{
        add("节目单");
        add("边看边聊");
        add("栏目");
    }};
    /**
     * Menu id for the program list; the share menu uses the literal 3, and onMenuClick switches on
     * both.
     */
    private final int MENU_PROGRAM = 1001;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mixmedia21_vod_audio_detail_layout);
        // channel_id must be read before getDetailData builds its request URL from it.
        channel_id = bundle.getString("id");
        initView();
        initBaseViews();
        initReceiver();
        // The fragment is created before the detail request so setData2View can pass it the
        // channel id.
        setProgramView();
        // The handler must exist before the play button listener and the fragment callback send
        // messages to it.
        handler = new playHandler(this);
        setLisenter();
        getDetailData();
        EventUtil.getInstance().register(this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.removeAllLeftView();
        ImageView leftView = new ImageView(mContext);
        ThemeUtil.setImageResource(leftView, R.drawable.mixmedia21_back);
        leftView.setPadding(SizeUtils.dp2px( 10),SizeUtils.dp2px( 10),SizeUtils.dp2px( 10),SizeUtils.dp2px( 10));
        actionBar.addLeftView(-2,leftView,true);
        actionBar.setBackgroundColor(0xFFFFFFFF);
        actionBar.hideDivider();
        actionBar.setTitleColor(0xFF333333);
        //当前栏目页内容
        ImageView programView = new ImageView(mContext);
        ThemeUtil.setImageResource(programView, R.drawable.mixmedia21_open_detail);
        programView.setPadding(SizeUtils.dp2px( 10),SizeUtils.dp2px( 10),SizeUtils.dp2px( 10),SizeUtils.dp2px( 10));
        // Both menus are added with ids that onMenuClick handles: MENU_PROGRAM opens the program
        // list, 3 shares.
        actionBar.addMenu(MENU_PROGRAM,programView,true);
        ImageView shareView = new ImageView(mContext);
        ThemeUtil.setImageResource(mContext, shareView, R.drawable.mixmedia21_share_audio_icon);
        shareView.setPadding(SizeUtils.dp2px( 10),SizeUtils.dp2px( 10),SizeUtils.dp2px( 10),SizeUtils.dp2px( 10));
        actionBar.addMenu(3,shareView,true);
    }

    @Override
    public void onMenuClick(int position, View view) {
        super.onMenuClick(position, view);
        switch (position){
            case 3:
                share();
                break;
            case MENU_PROGRAM://当前节目单
                // Only opens the list when it is hidden, so repeated taps do not replay the
                // slide-in; the bar is darkened to match the overlay, and tapping prgram_bg_view
                // undoes all of this.
                if(vod_item_layout.getVisibility() == View.GONE){
                    vod_item_layout.setVisibility(View.VISIBLE);
                    vod_item_layout.startAnimation(animIn);
                    prgram_bg_view.setVisibility(View.VISIBLE);
                    actionBar.setBackgroundColor(0x42000000);
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A running floating-window player is stopped whenever this page returns to the
        // foreground, and the speech service is stopped as well.
        if (Util.isServiceRunning("com.zenbefen.android.factory.views.floatwindow.FloatWindowService")) {
            mContext.stopService(new Intent(mContext, FloatWindowService.class));
        }
        MediaOpenFloat.stopBaiDuSpeechService();
    }
    private void initView(){
        main_layout = findViewById(R.id.main_layout);
        index_pic  = findViewById(R.id.index_pic);
        channel_name_tv = findViewById(R.id.media21_channel_name);
        cur_program = findViewById(R.id.media21_cur_program);
        next_program = findViewById(R.id.media21_next_program);
        cur_time = findViewById(R.id.cur_time);
        seek_bar = findViewById(R.id.seek_bar);
        end_time = findViewById(R.id.end_time);
        play_pre = findViewById(R.id.mixmedia_play_pre);
        mixmedia_play = findViewById(R.id.mixmedia_play);
        play_next = findViewById(R.id.mixmedia_play_next);
        prgram_bg_view = findViewById(R.id.prgram_bg_view);
        vod_item_layout = findViewById(R.id.vod_item_layout);
        //动画初始化
        animIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_top);
        animOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_top);
        //播放老的控件宽高
        picWidth = (int)(Variable.WIDTH* 0.47);
        picHeight = (int)(picWidth*1.22);
        index_pic.getLayoutParams().width = picWidth;
        index_pic.getLayoutParams().height = picHeight;
    }
    //lisenter
    private void setLisenter(){
        // Reverses what the MENU_PROGRAM case does: hides the list with the slide-out, hides the
        // overlay itself and restores the white bar.
        prgram_bg_view.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                vod_item_layout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                vod_item_layout.startAnimation(animOut);
                actionBar.setBackgroundColor(0xFFFFFFFF);
            }
        });
        mixmedia_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "play" or "playing" means audio is running, so the tap pauses; "pause" resumes;
                // null or "stop" starts fresh, but only once a program has set curUrl.
                if("play".equals(play) || "playing".equals(play)){
                    //暂停
                    handler.sendEmptyMessage(STATE_PAUSE);
                }else if("pause".equals(play)){
                    //播放
                    handler.sendEmptyMessage(STATE_PLAYING);
                }else{
                    if(!TextUtils.isEmpty(curUrl)){
                        handler.sendEmptyMessage(STATE_PLAY);
                    }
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
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The released position (0 to 100, the same scale the progress receiver writes) is
                // broadcast on a package-scoped ".seekBar" action for any listener on that action.
                Intent intent = new Intent(mContext.getPackageName() + ".seekBar");
                intent.putExtra("seekBarPosition", seekBar.getProgress());
                mContext.sendBroadcast(intent);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A user drag sets play to "play" and shows the play icon, so the next tap on the
                // play button sends STATE_PAUSE.
                if (fromUser) {
                    ThemeUtil.setImageResource(mixmedia_play, R.drawable.mixmedia21_detail_play);
                    play = "play";
                }
            }
        });
    }
    private void initReceiver() {
        // Each action is prefixed with the package name, so only broadcasts using the same prefix
        // reach these receivers.
        try {
            /** 播放完成的广播 */
            playreceiver = new PlayCompletionBroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter(mContext.getPackageName()+ ".complete");
            mContext.registerReceiver(playreceiver, intentFilter);
            /** 进度条的广播 */
            receiver = new MyProgressBroadCastReceiver();
            IntentFilter filter = new IntentFilter(mContext.getPackageName()+ ".progress");
            mContext.registerReceiver(receiver, filter);
            /** 状态改变的广播 */
            stateReceiver = new MediaStateBroadcastReceiver();
            IntentFilter stateIntentFilter = new IntentFilter(mContext.getPackageName() + ".media.state");
            mContext.registerReceiver(stateReceiver, stateIntentFilter);
            //来电的广播
            telReceiver = new TelephoneBroadcastReceiver();
            IntentFilter telIntentFilter = new IntentFilter(mContext.getPackageName() + ".telephone");
            mContext.registerReceiver(telReceiver,telIntentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getDetailData(){
        // The loading view covers main_layout until setData2View or a failure view replaces it.
        showProgressView(false,main_layout);
        String url = ConfigureUtils.getUrl(api_data,"column")+"&id="+channel_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                try{
                    // Invalid JSON, an empty or unparsable list, and a network error each end in
                    // the failure view.
                    if(!ValidateHelper.isValidData(mActivity, json)){
                        showLoadingFailureContainer(false,main_layout);
                        return;
                    }
                    try{
                        ArrayList<VodBean> tempList = MixMediaJsonParse.getVodList(json);
                        if(tempList != null && tempList.size() > 0){
                            // Only the first entry of the parsed list is used as the column.
                            bean = tempList.get(0);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // bean stays null when parsing throws or the list is empty.
                    if(bean == null){
                        showLoadingFailureContainer(false,main_layout);
                        return;
                    }
                    setData2View();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new HGLNet.ErrorResponseListener(){
            @Override
            public void errorResponse(String error) {
                showLoadingFailureContainer(false,main_layout);
                // The connection-error toast is shown only while the device is online.
                if(Util.isConnected()){
                    showToast(R.string.error_connection, 100);
                }
            }
        });
    }

    private void setData2View(){
        showContentView(false,main_layout);
        // These fields are kept because share() and playHandler read them later.
        channel_name = bean.getName();
        logo = bean.getIndexpic();
        content_url = bean.getContent_url();
        ImageLoaderUtil.loadingImg(mContext,logo,index_pic,picWidth,picHeight);
        channel_name_tv.setText(channel_name);
        if(vodAudioPlayFragment != null){
            // The fragment gets the channel id here, after the column has loaded.
            vodAudioPlayFragment.setParams(channel_id);
        }
    }
    private void setProgramView(){
        vodAudioPlayFragment = new ModMixMediaStyle21VodAudioPlayFragment(module_data);
        vodAudioPlayFragment.setMixMedia21VodProgramClickListener(this);
        FragmentManager fmanager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();
        // The fragment lives in vod_item_layout, which the program menu and overlay show and hide;
        // commitAllowingStateLoss lets the commit proceed even after state has been saved.
        transaction.replace(R.id.vod_item_layout, vodAudioPlayFragment);
        transaction.commitAllowingStateLoss();
    }
    private void playPre(){
        try{
            Log.i("dev_user","当前position"+program_prositon);
            // Does nothing for a null or single-item list or at the first index; example: with
            // three programs at index 2 it moves to 1, refreshes the labels and loads that
            // program.
            if(programList != null && programList.size() > 1){
                if(program_prositon < 1){
                    return;
                }else{
                    program_prositon -= 1;
                    checkView();
                    loadVideoHandler(programList.get(program_prositon));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void playNext(){
        try{
            Log.i("dev_user","当前position"+program_prositon);
            // Example: with three programs, index 1 moves to 2; at index 2 it returns because 2 +
            // 1 is not below 3.
            if(programList != null && programList.size() > 1){
                if(program_prositon+1 >= programList.size()){
                    return;
                }else{
                    program_prositon = program_prositon + 1;
                    checkView();
                    loadVideoHandler(programList.get(program_prositon));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void checkView(){
        try{
            // With zero or one program both arrows get their plain drawables; a single program
            // also shows its title, and next_program is left untouched.
            if(programList == null || programList.size()<=1){
                ThemeUtil.setImageResource(play_next, R.drawable.mixmedia21_play_next);
                ThemeUtil.setImageResource(play_pre, R.drawable.mixmedia21_play_pre);
                if(programList != null && programList.size() == 1){
                    VodBean bean = programList.get(0);
                    cur_program.setText(bean.getTitle());
                }
                return;
            }
            VodBean currentBean = programList.get(program_prositon);
            cur_program.setText(currentBean.getTitle());
            // The last program has no successor, so the next-title label is cleared.
            if(program_prositon+1 < programList.size()){
                VodBean nextBean = programList.get(program_prositon+1);
                next_program.setText(nextBean.getTitle());
            }else{
                next_program.setText("");
            }
            // The list has more than one entry here, so first and last differ: at the first index
            // next gets its _selecet drawable and previous the plain one, at the last the reverse,
            // and in between both get their selected drawables.
            if(program_prositon == 0){
                ThemeUtil.setImageResource(play_next, R.drawable.mixmedia21_play_next_selecet);
                ThemeUtil.setImageResource(play_pre, R.drawable.mixmedia21_play_pre);
            }else if(program_prositon == programList.size() - 1){
                ThemeUtil.setImageResource(play_next, R.drawable.mixmedia21_play_next);
                ThemeUtil.setImageResource(play_pre, R.drawable.mixmedia21_play_pre_select);
            }else{
                ThemeUtil.setImageResource(play_next, R.drawable.mixmedia21_play_next_selecet);
                ThemeUtil.setImageResource(play_pre, R.drawable.mixmedia21_play_pre_select);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private String program_name;
    /**
     * Records the program title and URL, moves the fragment's highlight, stores the id and URL in
     * shared preferences, then queues a STATE_PLAY message; the handler reads curUrl, not msg.obj,
     * to start playback.
     */
    public void loadVideoHandler(VodBean vb) {
        program_name = vb.getTitle();
        curUrl = vb.getVideo();
        setUpdatePosition();
        Message msg = new Message();
        mSharedPreferenceService.put("media15_live_play_id", vb.getId());
        mSharedPreferenceService.put("live_play_url", vb.getVideo());
        msg.obj = vb.getVideo();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    /**
     * 设置节目单selector
     */
    private void setUpdatePosition(){
        if(vodAudioPlayFragment != null){
            vodAudioPlayFragment.setUpdatePosition(program_prositon);
        }
    }

    @Override
    public void loadVideoHandler(ArrayList<VodBean> programList, int position) {
        this.programList = programList;
        this.program_prositon = position;
        checkView();
        loadVideoHandler(programList.get(position));
    }


    /**
     * 将毫秒数转换为时间
     */
    public String generateTime(long milliseconds) {
        // Example: 3725000 ms is 3725 s, so seconds 5, minutes 2, hours 1, giving "1:02:05"; 65000
        // ms has no hours and gives "01:05". Hours are not wrapped at 24.
        int totalSeconds = (int) (milliseconds / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d",
                minutes, seconds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered once and nulled, so a second pass skips it.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
            receiver = null;
        }
        if(telReceiver   != null){
            mContext.unregisterReceiver(telReceiver );
            telReceiver = null;
        }
        if(stateReceiver  != null){
            mContext.unregisterReceiver(stateReceiver );
            stateReceiver = null;
        }
        if(playreceiver != null){
            mContext.unregisterReceiver(playreceiver);
            playreceiver = null;
        }
        if (handler != null) {
            // Pending play messages are dropped so none reach the service after the page is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventUtil.getInstance().unregister(this);
    }

    /**
     * Static with a weak reference so queued messages do not hold the activity; messages arriving
     * after it is collected are ignored.
     */
    private static class playHandler extends Handler {
        private final WeakReference<ModMixMediaStyle21VodAudioPlayActivity> activityWeakReference;

        public playHandler(ModMixMediaStyle21VodAudioPlayActivity audioPlayActivity) {
            activityWeakReference = new WeakReference<ModMixMediaStyle21VodAudioPlayActivity>(audioPlayActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityWeakReference.get() == null) {
                return;
            }
            ModMixMediaStyle21VodAudioPlayActivity tempActivity = activityWeakReference.get();
            switch (msg.what) {
                case STATE_PLAY:
                    // Starting saves channel id, program title and channel name to preferences,
                    // sets the service's static MODE to "live", and sends curUrl along with the
                    // "play" state.
                    tempActivity.mSharedPreferenceService.put("media15_live_channel_id", tempActivity.channel_id);
                    tempActivity.mSharedPreferenceService.put("live_play_program", tempActivity.program_name);
                    tempActivity.mSharedPreferenceService.put("live_play_name", tempActivity.channel_name);
                    AudioService.MODE = "live";
                    Intent intent = new Intent(tempActivity.mContext, AudioService.class);
                    intent.putExtra("state", "play");
                    intent.putExtra("url", tempActivity.curUrl);
                    tempActivity.mContext.startService(intent);
                    tempActivity.play = "play";
                    ThemeUtil.setImageResource(tempActivity.mixmedia_play, R.drawable.mixmedia21_detail_play);
                    break;
                case STATE_PLAYING:
                    // Resume sends only the "playing" state with no URL, so the service continues
                    // what it already holds.
                    tempActivity.mSharedPreferenceService.put("live_play_program", tempActivity.program_name);
                    tempActivity.mSharedPreferenceService.put("live_play_name", tempActivity.channel_name);
                    intent = new Intent(tempActivity.mContext, AudioService.class);
                    intent.putExtra("state", "playing");
                    tempActivity.mContext.startService(intent);
                    tempActivity.play = "playing";
                    ThemeUtil.setImageResource(tempActivity.mixmedia_play, R.drawable.mixmedia21_detail_play);
                    break;
                case STATE_PAUSE:
                    tempActivity.mSharedPreferenceService.put("live_play_program", tempActivity.program_name);
                    tempActivity.mSharedPreferenceService.put("live_play_name", tempActivity.channel_name);
                    intent = new Intent(tempActivity.mContext, AudioService.class);
                    // Pause sends "pause" with continue_play false, then flips the button to the
                    // pause icon.
                    intent.putExtra("state", "pause");
                    intent.putExtra("continue_play", false);
                    Map<String, Object> weiBoParam = new HashMap<>();
                    tempActivity.mContext.startService(intent);
                    tempActivity.play = "pause";
                    ThemeUtil.setImageResource(tempActivity.mixmedia_play, R.drawable.mixmedia21_detail_pause);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 来电的广播
     */
    private class TelephoneBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An incoming-call notice only switches the button and play to paused; nothing is sent
            // to the service from here.
            ThemeUtil.setImageResource(mixmedia_play, R.drawable.mixmedia21_detail_pause);
            play = "pause";
        }
    }

    /**
     * 播放完成的广播
     */
    private class PlayCompletionBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On completion the bar returns to 0 and the pause icon shows; play is left as it was.
            ThemeUtil.setImageResource(mixmedia_play, R.drawable.mixmedia21_detail_pause);
                seek_bar.setProgress(0);
        }

    }

    /**
     * 状态改变的广播
     */
    private class MediaStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Values other than "pause", "playing" and "stop" are stored in play but leave the
            // icon unchanged.
            play = intent.getStringExtra("state");
            if (play.equals("pause")) {
                ThemeUtil.setImageResource(mixmedia_play, R.drawable.mixmedia21_detail_pause);
            }
            if (play.equals("playing")) {
                ThemeUtil.setImageResource(mixmedia_play, R.drawable.mixmedia21_detail_play);
            }
            if (play.equals("stop")) {
                ThemeUtil.setImageResource(mixmedia_play, R.drawable.mixmedia21_detail_pause);
            }
        }
    }
    /**
     * 进度条的广播
     */
    private class MyProgressBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            long playPosition = intent.getLongExtra("position", 0);
            long duration = intent.getLongExtra("total", 0);
            // Zero position or zero duration is skipped, so the previous display stays; example:
            // position 30000 of total 120000 gives progress 25 and the labels "00:30" and "02:00".
            if (duration > 0 && playPosition > 0) {
                long time = (playPosition * 100) / (duration);
                seek_bar.setProgress((int) time);
                seek_bar.invalidate();
                String curTime = generateTime(playPosition);
                cur_time.setText(curTime);
                end_time.setText(generateTime(duration));
            }
        }
    }

}
