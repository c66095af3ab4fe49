/*
 * Hosts a video player and its overlay controls in one view, in three modes: a live room, a
 * recorded video, or a notice clip. Callers size the view and set a URL, then start one mode; each
 * mode checks the URL by scheme and extension, puts the player view into the play frame and stacks
 * mode-specific overlay views in the function layer. In live mode a websocket manager is
 * registered, and incoming messages are routed by type to the chat, like, gift-animation, effect
 * and top views. The content bean, host user bean, player instance and the flags playIsEnd and
 * shouldAdjustKeyboard are shared across these paths. onDestroy releases the player, leaves the
 * room in live mode and finishes the host activity.
 */
package com.zenbefen.android.factory.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.aliplayer.HgAliVodPlayerImpl;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayListener;
import com.zenbefen.android.factory.aliplayer.listener.HgAliPlayerCallback;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXGiftBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.bean.XXRoomInfo;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.constants.ModXingXiuApi;
import com.zenbefen.android.factory.dialog.XXCloseLiveDialog;
import com.zenbefen.android.factory.dialog.XXObjectInformationDialog;
import com.zenbefen.android.factory.dialog.XXSendGiftNoMoneyDialog;
import com.zenbefen.android.factory.engine.XXLiveEngine;
import com.zenbefen.android.factory.engine.XXWSManager;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.listeners.OnSendGiftListener;
import com.zenbefen.android.factory.listeners.XXRecordControListener;
import com.zenbefen.android.factory.listeners.XXTopInformationListener;
import com.zenbefen.android.factory.popupwindow.ModXXSelectReportPopupWindow;
import com.zenbefen.android.factory.popupwindow.ModXingXiuGiftWindow;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.giftAnim.ModXingXiuGiftAnimView;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.bean.HGWsGiftMessage;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the bottom-bar, chat-send, report-selection, top-information and record-control
 * callbacks, so each overlay view it creates can register this instance as its listener and call
 * back into the player logic here.
 */
public class ModXingXiuPlayVideoView extends ModXingXiuBaseView implements ModXingXiuLiveBottomView.OnButtonBarListener,
        ModXingXiuChatEditBox.ChatMessageSendListener, ModXXSelectReportPopupWindow.OnSelectedListener,
        XXTopInformationListener, XXRecordControListener {

    /**
     * Builds a view in live mode, because mIsLivePlay keeps its default of true when this
     * constructor is used.
     */
    public ModXingXiuPlayVideoView(Context context) {
        super(context);
        init();//非通过配置文件配置的构造函数初始调用init
    }

    /**
     * The two AttributeSet constructors do not call init themselves, unlike the two code-only
     * constructors.
     */
    public ModXingXiuPlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuPlayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the mode before init runs, so setup that init triggers sees the caller's value instead
     * of the field default of true; initFirst reads this flag to choose the player.
     */
    public ModXingXiuPlayVideoView(Context context, boolean isLivePlay) {
        super(context);
        this.mIsLivePlay = isLivePlay;
        init();//非通过配置文件配置的构造函数初始调用init
    }

    private RelativeLayout mView_root;
    private FrameLayout mView_play;
    private RelativeLayout mView_live_function;

    private ImageView mIv_view_play_bg;//播放前背景图
    private LinearLayout mRequestLayout;//视讯播放载入view

    /**
     * Set true by the completion callback and cleared by startRecord and recordContro; while it is
     * true, the record control button restarts playback from the start instead of toggling pause.
     */
    private boolean playIsEnd = false;
    private HgAliVodPlayerImpl mXXLivePlayer;
    /**
     * Selects the URL rules in checkPlayUrl, whether onDestroy leaves a room, which id a gift
     * request carries, which top view shows earnings and which share URL is built.
     */
    protected boolean mIsLivePlay = true;//直播还是片段
    /**
     * Set by checkPlayUrl: 0 for rtmp live, 1 for http(s) flv live, 2 for flv recorded, 3 for m3u8
     * recorded, 4 for mp4 recorded.
     */
    private int mUrlPlayType = 0;//链接类型

    protected int videoWidth = 0;
    protected int videoHeight = 0;
    /**
     * Recomputed on every layout pass as a quarter of Variable.HEIGHT and used as the threshold
     * for deciding that the soft keyboard is open.
     */
    protected int keyBoardHeight = 0;
    /**
     * Set only by the public startPlaying, and sent as room_id in live-mode gift requests.
     */
    private String roomId = "";
    private String errorTips; //播放器异常
    private String completeTips;//播放完成

    private ModXingXiuLiveBottomView mBottomView;
    private ModXingXiuRecordControlView mControlView;
    private ModXingXiuLiveTopView modXingXiuLiveTopView;
    private ModXingXiuLiveFavorView modXingXiuLiveFavorView;
    private ModXingXiuLiveChatView modXingXiuLiveChatView;
    private ModXingXiuGiftAnimView modXingXiuGiftAnimView;
    private ModXingXiuChatEditBox modXingXiuChatEditBox;
    private ModXingXiuEffectSvgaView modEffectView;

    //录播顶部
    private  ModXingXiuLiveRecordTopView mRecordTopView;

    /**
     * Supplied through setVideoLayoutParams; the public startPlaying reads the socket host from
     * it, so it has to be set before a live session starts.
     */
    protected Map<String, String> module_data;
    protected String module_sign;


    private  XXCloseLiveDialog mCloseDialog;
    private XXContentBean mContentLivingBean;
    /**
     * The host of the current content; gift handling adds to its receive_coin locally and shows
     * the new total in a top view.
     */
    private XXUserBean hostUserBean;
    private ModXingXiuGiftWindow mGiftWindow;
    /**
     * Captured when the gift window is built, then used to read and debit the matching balance
     * when a gift is sent.
     */
    private String currencyType;
    /**
     * Passed through unchanged to every navigation and share call, and to the record top view.
     */
    private String sign;
    private boolean isHostLeave;

    private String mPlayUrl;//播放地址
    private String mUserId;
    private String liveDateErrorTips;

    private ModXXSelectReportPopupWindow mSelectReportPopupWindow;
    private XXRoomInfo mXXRoomInfo;
    private XXUserInfo mXXUserInfo;
    /**
     * Filled asynchronously from the live content lookup; while it is empty, history loading on
     * socket open and server-side message saving are both skipped.
     */
    private String mActivityId;
    /**
     * Rebuilt from scratch on each successful history fetch before being handed to the chat view.
     */
    private ArrayList<HGWsMessage> mHistoryMessageList;

    @Override
    protected void initFirst() {
        // Creates the player that initListener and all start methods use, so it has to run before
        // initListener registers callbacks on it.
        mXXLivePlayer = XXLiveEngine.getAliyunLivePlayer(mContext, mIsLivePlay);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_play_video_layout;
    }

    @Override
    protected void initView() {
        // root_view is the inflated layout from setContentView; the play frame holds the player
        // surface and the function layer holds all overlay views.
        mView_root = (RelativeLayout) root_view.findViewById(R.id.view_root);
        mView_play = (FrameLayout) root_view.findViewById(R.id.view_play);
        mView_live_function = (RelativeLayout) root_view.findViewById(R.id.view_live_function);
        mIv_view_play_bg = (ImageView) root_view.findViewById(R.id.iv_view_play_bg);
        mRequestLayout = (LinearLayout) root_view.findViewById(R.id.request_layout);
        // The loading layout is made transparent and hidden at once; later callbacks only ever
        // hide it again.
        mRequestLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        ConfigureUtils.getLoadingGifView(mContext, mRequestLayout);
        mRequestLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initOther() {
    }

    @Override
    protected void initData() {
        // Loads the toast and message texts once so the player callbacks can show them without
        // another resource lookup.
        errorTips = ResourceUtils.getString(mContext, R.string.xx_live_record_play_error);
        completeTips = ResourceUtils.getString(mContext, R.string.xx_live_record_play_complete);
        liveDateErrorTips = ResourceUtils.getString(mContext, R.string.xx_live_toast_live_data_error);
    }

    @Override
    protected void initListener() {
        // Registers once for the lifetime of this player instance; every callback below works on
        // the views found in initView.
        mXXLivePlayer.setPlayListener(new HgAliPlayListener() {
            @Override
            public void onPlay(HgAliPlayerInfo playInfo) {
                // mContext has to be an Activity here; a finishing activity skips all view
                // updates.
                if (((Activity) mContext).isFinishing()) return;
                if(null!=mRequestLayout){
                    mRequestLayout.setVisibility(View.GONE);
                }
                // Hides the placeholder cover set by setPlayBg once real frames are playing.
                if (null!=mIv_view_play_bg) mIv_view_play_bg.setVisibility(View.GONE);
            }

            @Override
            public void onUpdateProgress(HgAliPlayerInfo playInfo) {
                // Converts milliseconds to whole seconds by integer division, e.g. a duration of
                // 125400 ms and a position of 61999 ms give 125 and 61.
                int duration = playInfo.getDuration() / 1000;
                int progress = playInfo.getCurrentPosition() / 1000;
                // Live and live-overlay sessions never create the control view, so progress
                // updates stop here for them.
                if (null==mControlView) {
                    return;
                }
                mControlView.setMax(duration);
                mControlView.setProgress(progress);
                mControlView.setTimeProgress(duration, progress);
            }

            @Override
            public void onStop(HgAliPlayerInfo playInfo) {
            }

            @Override
            public void onPause(HgAliPlayerInfo playInfo) {
            }


            // Shows the completion toast, marks the control button as paused and stops the player,
            // leaving playIsEnd set so the next control press restarts playback.
            @Override
            public void onCompletion(HgAliPlayerInfo playInfo) {
                CustomToast.showToast(mContext, completeTips, 0);
                if (null!=mControlView){
                    // The tag false means paused; onResume reads this tag and will not resume a
                    // finished or paused video.
                    mControlView.tv_control.setTag(false);
                    mControlView.tv_control.setImageResource(R.mipmap.xx_live_player_pause);
                }
                playIsEnd = true;
                if (mXXLivePlayer!=null)mXXLivePlayer.onStopPlay();
            }

            // Offers a retry-or-quit dialog: confirming calls tryPlay on the current player, while
            // cancelling runs onDestroy, which also finishes the activity.
            @Override
            public void onError(HgAliPlayerError playInfo) {
                if (((Activity) mContext).isFinishing()) return;
                if(null!=mRequestLayout){
                    mRequestLayout.setVisibility(View.GONE);
                }
                DialogUtil.showCustomDialog(mContext, false,
                        ResourceUtils.getString(R.string.xx_play_disconnect_remind_title),
                        ResourceUtils.getString(R.string.xx_play_disconnect_remind_message),
                        ResourceUtils.getString(R.string.xx_play_disconnect_remind_ok), new DialogUtil.OnDialogClickListener() {

                            @Override
                            public void onClick() {
                                // The null check matters because onDestroy may already have
                                // released and cleared the player while the dialog was open.
                                if (mXXLivePlayer!=null)mXXLivePlayer.tryPlay();
                            }
                        }, true, ResourceUtils.getString(R.string.xx_play_disconnect_remind_cancel),
                        new DialogUtil.OnDialogClickListener() {

                            @Override
                            public void onClick() {
                                onDestroy();
                            }
                        }, 0);
            }
        });
        // Taps on the empty overlay area are handled in onClick below.
        mView_live_function.setOnClickListener(this);
    }

    /**
     * A tap on the overlay either closes an open chat box and its keyboard, or, if the box is
     * hidden or absent, sends a like through the favor view.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_live_function) {
            if (null != modXingXiuChatEditBox && modXingXiuChatEditBox.getVisibility() == VISIBLE) {
                // Brings the bottom bar back in the same step as hiding the edit box, because the
                // two are shown as alternatives.
                mBottomView.setVisibility(View.VISIBLE);
                modXingXiuChatEditBox.setVisibility(GONE);
                XXUtil.hideViewSoftkeyboard(mActivity);
            } else if (null != modXingXiuLiveFavorView) {
                modXingXiuLiveFavorView.sendLike();
            }
        }
    }

    /**
     * @param module_sign   根据实际发生变化
     * @param module_data   根据实际发生变化
     * @param videoWidth  视频宽度根据手机宽度而定  不一定全屏
     * @param videoHeight 视频高度根据手机高度而定  不一定全屏
     */
    public void setVideoLayoutParams(String module_sign, Map<String, String> module_data, int videoWidth, int videoHeight) {
        // Stores the module settings and size, then resizes only the play frame; the overlay layer
        // keeps its own layout size, e.g. 1080 by 608 gives a 16:9 frame at the top of the root.
        this.module_data = module_data;
        this.module_sign = module_sign;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        mView_play.setLayoutParams(new RelativeLayout.LayoutParams(this.videoWidth, this.videoHeight));
    }

    /**
     * Read by callers to tell whether a recorded video has reached its end.
     */
    public boolean getPlayIsEnd() {
        return playIsEnd;
    }

    /**
     * Both branches do nothing once onDestroy has cleared the player.
     */
    public void setPlayStatus(boolean isResume) {
        if(null!=mXXLivePlayer){
            if (isResume) {
                mXXLivePlayer.onResumePlay();
            } else {
                mXXLivePlayer.onPausePlay();
            }
        }

    }

    /**
     * Must be called before startNotice or startRecord; live mode overwrites this value from the
     * content bean.
     */
    public void setPlayUrl(String url) {
        mPlayUrl = url;
    }

    //普通视讯
    public void startNotice(String sign, boolean isLiving, XXNoticesBean noticesBean) {
        // Notice mode: if the URL fails the checks, nothing is attached or started; otherwise the
        // player view is added, playback starts and only the record top view and the control bar
        // are shown.
        if(!checkPlayUrl(mPlayUrl)){
            return;
        }
        this.sign = sign;
        View playerView = mXXLivePlayer.getPlayerView();
        mView_play.addView(playerView);
        startPlay();
        addNoticeFunctionView(isLiving, noticesBean);
    }

    //录播视频
    public void startRecord(String sign, XXContentBean recordData) {
        // Recorded mode needs a valid URL and a non-null content bean; the bean supplies the host
        // user whose earnings are shown and updated.
        if(!checkPlayUrl(mPlayUrl)){
            return;
        }
        if(null==recordData){
            return;
        }
        this.sign = sign;
        this.mContentLivingBean = recordData;
        hostUserBean = mContentLivingBean.getUser();
        View playerView = mXXLivePlayer.getPlayerView();
        mView_play.addView(playerView);
        startPlay();
        // Cleared after starting, so a recorded session always begins with the control button in
        // toggle mode.
        playIsEnd=false;
        addRecordFunctionView();
    }

    /**
     * Starts the player on mPlayUrl; only the error case is handled here, while hiding the loading
     * views is left to the onPlay listener.
     */
    private void startPlay(){
        mXXLivePlayer.onStartPlay(mPlayUrl, new HgAliPlayerCallback() {
            @Override
            public void onPlayStart() {
            }

            @Override
            public void onError(HgAliPlayerError error) {
                CustomToast.showToast(mContext, liveDateErrorTips, 0);
            }
        });
    }

    /**
     * Accepts a URL and records its type, or returns false for an empty or unsupported one; the
     * parameter shadows the field of the same name.
     */
    private boolean checkPlayUrl(String mPlayUrl){
        if(Util.isEmpty(mPlayUrl)){
            return false;
        }
        if (mIsLivePlay) {
            if (mPlayUrl.startsWith("rtmp://")) {//rtmp
                mUrlPlayType = 0;
            } else if ((mPlayUrl.startsWith("http://")||mPlayUrl.startsWith("https://"))&&mPlayUrl.contains(".flv")) {//flv
                mUrlPlayType = 1;
            } else {
                return false;
            }
        } else {
            if (mPlayUrl.startsWith("http://")||mPlayUrl.startsWith("https://")) {
                if(mPlayUrl.contains(".flv")){
                    mUrlPlayType = 2;
                } else if(mPlayUrl.contains(".m3u8")){
                    mUrlPlayType = 3;
                } else if(mPlayUrl.toLowerCase().contains(".mp4")){
                    mUrlPlayType = 4;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * @param url 显示 加载等待图
     */
    public void setPlayBg(String url) {
        // The cover becomes visible even when no URL is given; onPlay and onDestroy hide it again.
        mIv_view_play_bg.setVisibility(View.VISIBLE);
        if (!Util.isEmpty(url)) {
            ImageLoaderUtil.loadingImg(mContext, url, mIv_view_play_bg, R.mipmap.xx_host_icon_anchor_375, Variable.WIDTH, Variable.WIDTH);
        }
    }

    /**
     * When the host leaves, any loading overlay is dropped so the viewer is not shown a spinner
     * while the stream is paused.
     */
    public void setIsHostLeave(boolean isHostLeave) {
        this.isHostLeave = isHostLeave;
        if (this.isHostLeave && null!=mRequestLayout) mRequestLayout.setVisibility(View.GONE);
    }

    /**
     * Live mode always resumes; recorded mode resumes only when the control button's tag says the
     * user left it playing, so a paused or finished video stays stopped when the screen returns.
     */
    public void onResume() {
        if (mIsLivePlay) {
            if(null!=mXXLivePlayer) {
                mXXLivePlayer.onResumePlay();
            }
        } else {
            if (mControlView == null) return;
            boolean isResume = (Boolean) mControlView.tv_control.getTag();
            if (isResume) {
                if(null!=mXXLivePlayer) mXXLivePlayer.onResumePlay();
            }
        }
    }

    /**
     * Pauses in every mode; does nothing after onDestroy has cleared the player.
     */
    public void onPause() {
        if(null!=mXXLivePlayer) mXXLivePlayer.onPausePlay();
    }

    //销毁播放器
    public void onDestroy() {
        // Tear-down order: hide the cover and loading views, release and clear the player, leave
        // the room in live mode, then finish the activity. Because the player is cleared first,
        // the release inside exitLive is skipped when called from here.
        if(null!=mIv_view_play_bg){
            mIv_view_play_bg.setVisibility(View.GONE);
        }
        // 隐藏播放等待遮罩
        if (null != mRequestLayout)mRequestLayout.setVisibility(View.GONE);

        if(null!=mXXLivePlayer) {
            mXXLivePlayer.releasePlay();
            mXXLivePlayer = null;
        }
        if (mIsLivePlay) {
            exitLive();
        }
        // mActivity is cleared after finish, so a second onDestroy call, for example from
        // closeRoom after a button press, does not finish again.
        if (mActivity!=null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity = null;
        }
    }

    /**
     * Returns at once when no room was entered, as in recorded or notice mode, or after an earlier
     * exit; the server leave result is ignored either way.
     */
    private void exitLive() {
        if (null==mXXRoomInfo) {
            return;
        }
        // 关闭播放器
        if(null!=mXXLivePlayer) mXXLivePlayer.releasePlay();
        XXApiUtil.getInstance(mContext).leaveLiveRoom(mXXRoomInfo.getRoomId(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String error) {
            }
        });

        // The socket leave notice is sent right after the server request without waiting for its
        // reply, and the room info is then cleared so later calls return at the top.
        XXWSManager.get().sendLeaveRoomNotify();
        mXXRoomInfo = null;
    }


    //开始直播
    public void startPlaying(String sign, XXContentBean xxContentBean) {
        // Live mode: copies the room id, group id, audience count and host details from the bean,
        // takes the stream URL from its live_url, connects the websocket, enters the room and
        // looks up the activity id in parallel.
        this.sign = sign;
        this.mContentLivingBean = xxContentBean;
        mXXRoomInfo = new XXRoomInfo();
        mXXRoomInfo.setGroupId(mContentLivingBean.getGroup_id());
        mXXRoomInfo.setRoomId(String.valueOf(mContentLivingBean.getRoom_id()));
        roomId = String.valueOf(mContentLivingBean.getRoom_id());
        hostUserBean = mContentLivingBean.getUser();
        mXXUserInfo = new XXUserInfo();
        mXXUserInfo.setId(String.valueOf(mContentLivingBean.getUser().getId()));
        mXXUserInfo.setName(mContentLivingBean.getUser().getNick_name());
        mXXUserInfo.setPortrait(mContentLivingBean.getUser().getAvatar());
        mXXRoomInfo.setGroupNumber(String.valueOf(mContentLivingBean.getAudience_num()));
        mXXRoomInfo.setUserInfo(mXXUserInfo);
        mPlayUrl = mContentLivingBean.getLive_url();

        // The socket host comes from module_data under "api/socket_xxlive", so
        // setVideoLayoutParams has to have run; the manager is registered with the viewer's
        // identity and the room id as a string.
        XXWSManager.get().init(mContext);
        String socket_xxlive = ConfigureUtils.getMultiValue(module_data, "api/socket_xxlive", "");
        XXWSManager.get().setWssServerHost(socket_xxlive);
        // This is the local viewer built from Variable globals, distinct from mXXUserInfo, which
        // describes the host.
        XXUserInfo xxUserInfo = new XXUserInfo();
        xxUserInfo.setId(Variable.MOD_XX_USER_ID);
        xxUserInfo.setName(Variable.MOD_XX_USER_NAME);
        xxUserInfo.setPortrait(Variable.MOD_XX_USER_AVATAR);
        xxUserInfo.setToken(Variable.MOD_XX_IM_TOKEN);
        XXWSManager.get().register(mContext, xxUserInfo, mContentLivingBean.getRoom_id() + "");
        enterLive(mXXRoomInfo);
        // Looks up the host's current content by zhubo_number; the id is kept only when the reply
        // has a non-empty audience_num, and onOpen loads history only if this has already set
        // mActivityId.
        XXApiUtil.getInstance(mContext).getLiveContentById(String.valueOf(mContentLivingBean.getUser().getZhubo_number()), new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (!ValidateHelper.isHogeValidData(mContext, response)) return;
                XXContentBean bean = JsonUtil.getJsonBean(response, XXContentBean.class);
                if (null!=bean&&!Util.isEmpty(bean.getAudience_num())) {
                    mActivityId = bean.getId();
                }
            }

            @Override
            public void onError(String error) {
            }
        });

    }

    /**
     * 进入视讯
     */
    public void enterLive(final XXRoomInfo roomInfo) {
        // Enters the room only if the URL passes checkPlayUrl; on success it calls the private
        // startPlaying overload, and on failure it hides loading and finishes the activity.
        if(!checkPlayUrl(mPlayUrl)){
            return;
        }
        XXLiveEngine.enterLive(mContext, roomInfo, new HgAliPlayerCallback() {
            @Override
            public void onError(HgAliPlayerError error) {
                enterLiveError();
            }

            @Override
            public void onPlayStart() {
                startPlaying(roomInfo);
            }
        });
    }

    /**
     * Closes the screen when the room cannot be entered or the stream cannot start.
     */
    private void enterLiveError() {
        if(null!=mRequestLayout) mRequestLayout.setVisibility(View.GONE);
        if (null!=mActivity) mActivity.finish();
    }

    //开始播放
    private void startPlaying(final XXRoomInfo roomInfo) {
        // Starts the live stream; on start it swaps the player view into the play frame, builds
        // the live overlays and only then attaches the message listener, so incoming messages find
        // the chat and top views already created.
        if(null==mXXLivePlayer){
            enterLiveError();
            return;
        }
        mXXLivePlayer.onStartPlay(mPlayUrl, new HgAliPlayerCallback() {
            @Override
            public void onError(HgAliPlayerError error) {
                CustomToast.showToast(mContext, " play onError", 0);
                enterLiveError();
            }

            @Override
            public void onPlayStart() {
                View playerView = mXXLivePlayer.getPlayerView();
                // Clearing first keeps exactly one player surface in the frame.
                mView_play.removeAllViews();
                mView_play.addView(playerView);
                addLivingFunctionView();
                XXWSManager.get().setEventListener(mXXIMListener);
            }
        });
    }

    /**
     * @param info 录播头
     */
    private void addRecordTopView(boolean isLiveNotice, XXContentBean contentBean, XXNoticesBean info) {
        // Notice mode passes a null content bean with the notice info, and recorded mode passes
        // the content bean with null notice info.
        mRecordTopView = new ModXingXiuLiveRecordTopView(mContext, sign, isLiveNotice, contentBean,info);
        mRecordTopView.setRecordTopViewListener(this);
        mView_live_function.addView(mRecordTopView);
    }

    private void addLiveTopView() {
        // Built from the host's zhubo_number, user id and room id; registers this view for its
        // information callbacks such as showObjectInfoDialog.
        modXingXiuLiveTopView = new ModXingXiuLiveTopView(mContext, false, String.valueOf(mContentLivingBean.getUser().getZhubo_number()), String.valueOf(mContentLivingBean.getUser().getId()), String.valueOf(mContentLivingBean.getRoom_id()));
        modXingXiuLiveTopView.setInformationListener(this);
        mView_live_function.addView(modXingXiuLiveTopView);
    }

    private void addFavoRightView() {
        // Created without a listener; likes are sent from onClick and hearts added from socket
        // messages.
        modXingXiuLiveFavorView = new ModXingXiuLiveFavorView(mContext);
        mView_live_function.addView(modXingXiuLiveFavorView);
    }

    private void addBottomView(boolean isLiving) {
        // Pinned 12dp above the bottom edge; the live flag is passed on so the bar can differ
        // between modes.
        mBottomView = new ModXingXiuLiveBottomView(mContext,false,isLiving);
        mBottomView.setOnButtonBarListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(12));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mBottomView.setLayoutParams(params);
        mView_live_function.addView(mBottomView);
    }

    //视频控制条
    private void addControlView(boolean hasBottomBar) {
        // Shares the player with the control view so seeking and pausing act on the same instance;
        // e.g. with a bottom bar it sits 65dp up to clear the bar, otherwise 12dp.
        mControlView = new ModXingXiuRecordControlView(mContext);
        mControlView.setXXLivePlayer(mXXLivePlayer);
        mControlView.setXXRecordControListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (hasBottomBar) {
            params.setMargins(0, 0, 0, Util.dip2px(65));
        } else {
            params.setMargins(0, 0, 0, Util.dip2px(12));
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mControlView.setLayoutParams(params);
        mView_live_function.addView(mControlView);
    }

    private void addChatView(boolean hasBottomBar) {
        // Created with the local user id; e.g. with the bottom bar it ends 55dp above the bottom
        // edge, without it 100dp, and it stops 100dp short of the right edge in both cases.
        modXingXiuLiveChatView = new ModXingXiuLiveChatView(mContext, Variable.MOD_XX_USER_ID);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (hasBottomBar) {
            params.setMargins(0, 0, Util.dip2px(100), Util.dip2px(55));
        } else {
            params.setMargins(0, 0, Util.dip2px(100), Util.dip2px(100));
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        modXingXiuLiveChatView.setLayoutParams(params);
        mView_live_function.addView(modXingXiuLiveChatView);
    }

    //礼物动画view
    private void addGiftSendAnimView() {
        // Anchored 320dp above the bottom and 12dp from the left, above the chat list.
        modXingXiuGiftAnimView = new ModXingXiuGiftAnimView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.setMargins(Util.dip2px(12), 0, 0, Util.dip2px(320));
        modXingXiuGiftAnimView.setLayoutParams(params);
        mView_live_function.addView(modXingXiuGiftAnimView);
    }

    //发送编辑框view
    private void addChatEditBoxView() {
        // Bottom-aligned and registers this view as the sender of typed messages; the keyboard
        // watcher and onClick toggle its visibility.
        modXingXiuChatEditBox = new ModXingXiuChatEditBox(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        modXingXiuChatEditBox.setLayoutParams(params);
        modXingXiuChatEditBox.setChatMessageSendListener(this);
        mView_live_function.addView(modXingXiuChatEditBox);
    }

    //满屏礼物时view
    private void addEffectView() {
        // A full-layer view for scene and gift effects, added without layout rules so it fills
        // from the top-left.
        modEffectView = new ModXingXiuEffectSvgaView(mContext);
        mView_live_function.addView(modEffectView);
    }

    //普通视讯
    private void addNoticeFunctionView(boolean isLiving, XXNoticesBean noticesBean) {
        // Notice mode gets only a top view and a control bar without bottom-bar margin, so no
        // chat, gift, like or keyboard handling exists in this mode.
        addRecordTopView(isLiving, null,noticesBean);
        addControlView(false);
    }

    //录播视讯
    private void addRecordFunctionView() {
        // The effect view is added first so later children draw above it; the keyboard watcher is
        // added last because it uses both the edit box and the bottom bar.
        addEffectView();
        addFavoRightView();
        addRecordTopView(false, mContentLivingBean, null);
        addBottomView(false);
        addChatView(false);
        addControlView(true);
        addGiftSendAnimView();
        addChatEditBoxView();
        addKeyboardLayoutWatcher();
    }

    //直播视讯
    private void addLivingFunctionView() {
        // Live mode has the same overlays as recorded mode except it uses the live top view and
        // has no control bar.
        addEffectView();
        addFavoRightView();
        addBottomView(true);
        addLiveTopView();
        addChatView(true);
        addGiftSendAnimView();
        addChatEditBoxView();
        addKeyboardLayoutWatcher();
    }


    /**
     * Adds the layout watcher that swaps the bottom bar and edit box as the keyboard opens and
     * closes; showGiftWindow removes and re-adds it.
     */
    private void addKeyboardLayoutWatcher() {
        mView_root.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutWatcher);
    }


    /**
     * removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener and removes
     * the same watcher object.
     */
    private void removeKeyboardLayoutWatcher() {
        mView_root.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutWatcher);
    }

    /**
     * Detects the keyboard by how far the visible frame falls short of the root height, e.g. root
     * 2000px, visible bottom 1200 gives 800; with Variable.HEIGHT 2000 the threshold is 500, so
     * the keyboard counts as open.
     */
    ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutWatcher =
            new ViewTreeObserver.OnGlobalLayoutListener() {

                public void onGlobalLayout() {
                    Rect r = new Rect();
                    mView_root.getWindowVisibleDisplayFrame(r);
                    int screenHeight = mView_root.getRootView().getHeight();
                    int heightDifference = screenHeight - r.bottom;
                    // Bails out before the keyboard test when no edit box exists, as in notice
                    // mode.
                    if(null==modXingXiuChatEditBox){
                        return;
                    }
                    keyBoardHeight = Variable.HEIGHT / 4;
                    if(heightDifference>keyBoardHeight){
                        modXingXiuChatEditBox.setVisibility(View.VISIBLE);
                        // The bottom bar is used without a null check; the watcher is only added
                        // in modes that create one.
                        mBottomView.setVisibility(View.GONE);
                        // The flag is consumed on first use so later layout passes while the
                        // keyboard stays open do not scroll again.
                        if(shouldAdjustKeyboard){
                            shouldAdjustKeyboard = !shouldAdjustKeyboard;
                            int[] location = new int[2];
                            modXingXiuChatEditBox.getLocationInWindow(location);
                            // Scrolls by how far the box's bottom lies below the visible frame,
                            // e.g. box top 1700, height 100 and visible bottom 1200 give a scroll
                            // of 600.
                            int distance = location[1] + modXingXiuChatEditBox.getHeight() - r.bottom;
                            mView_root.scrollTo(0, distance);
                        }
                    }else {
                        modXingXiuChatEditBox.setVisibility(View.GONE);
                        mBottomView.setVisibility(View.VISIBLE);
                        // Resets any earlier keyboard scroll once the keyboard is closed.
                        mView_root.scrollTo(0, 0);
                    }
                }
            };



    /**
     * Set by showChatView to request one scroll on the next keyboard-open layout pass.
     */
    private boolean shouldAdjustKeyboard = false;
    /**
     * Receives websocket events for the live room; the private startPlaying attaches it after the
     * live overlays exist.
     */
    public HGIMCallback mXXIMListener = new HGIMCallback() {
        @Override
        public void onOpen() {
            // Announces entry before fetching history, and skips history when no activity id has
            // arrived yet.
            XXWSManager.get().sendEnterRoomNotify();
            if (TextUtils.isEmpty(mActivityId)) return;
            XXApiUtil.getInstance(mContext).getMessageList(mActivityId, new ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (TextUtils.isEmpty(response)) return;
                    try {
                        mHistoryMessageList = new ArrayList<>();
                        JSONObject jBody = new JSONObject(response);
                        // A total of "0" skips parsing, but the chat view still gets the new empty
                        // list.
                        if (!TextUtils.equals(jBody.optString("total"), "0")) {
                            JSONArray jsonArray = jBody.optJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                HGWsMessage wsMessage = new HGWsMessage();
                                JSONObject userInfo = jsonObject.optJSONObject("user_info");
                                HGWsUserInfo wsUserInfo = new HGWsUserInfo(userInfo.optString("user_id"), userInfo.optString("user_name"), userInfo.optString("user_avatar"));
                                // Event "0" becomes a chat text message; any other event value
                                // becomes a ROOM_PRESENT notice, matching the "0" and "1" codes
                                // used when messages are saved.
                                if (TextUtils.equals(jsonObject.optString("event"), "0")) {
                                    HGWsTextMessage wsTextMessage = new HGWsTextMessage();
                                    wsTextMessage.setContent(jsonObject.optString("message"));
                                    wsTextMessage.setType(HGWsMessageType.TEXT);
                                    wsTextMessage.setChat(true);
                                    wsTextMessage.setUserInfo(wsUserInfo);
                                    wsMessage.setContent(wsTextMessage);
                                } else {
                                    HGWsNotifyMessage notifyMessage = new HGWsNotifyMessage();
                                    notifyMessage.setMessage(jsonObject.optString("message"));
                                    notifyMessage.setNotifyType(HGWsMessageNotifyType.ROOM_PRESENT);
                                    notifyMessage.setType(HGWsMessageType.NOTIFY);
                                    notifyMessage.setUserInfo(wsUserInfo);
                                    wsMessage.setContent(notifyMessage);
                                }
                                mHistoryMessageList.add(wsMessage);
                            }
                        }
                        modXingXiuLiveChatView.updateHistoryMessage(mHistoryMessageList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }

        @Override
        public void onClosing(int code, String reason) {
        }

        @Override
        public void onClosed(int code, String reason) {
        }

        @Override
        public void onFailure(String error) {
        }

        @Override
        public void onReconnect() {
        }

        // Null messages are dropped before routing.
        @Override
        public void onReceiveMessage(HGWsMessage message) {
            if (null != message) {
                onLiveNewMessage(message);
            }
        }
    };

    public void onLiveNewMessage(HGWsMessage message) {
        // Ignores messages once the activity is gone or finishing, and messages with no content.
        if (null == mActivity || mActivity.isFinishing()) return;
        if (null == message || null == message.getContent()) return;
        XXUserBean player = new XXUserBean();
        HGWsUserInfo wsUserInfo = message.getContent().getUserInfo();
        if (wsUserInfo != null) {
            // The sender id goes through parseIntOrZero, so " 42 " becomes 42 and "abc" becomes 0;
            // empty names and avatars become empty strings.
            player.setId(Util.isEmpty(wsUserInfo.getUserId()) ? 0 : parseIntOrZero(wsUserInfo.getUserId()));
            player.setNick_name(Util.isEmpty(wsUserInfo.getName()) ? "" : wsUserInfo.getName());
            player.setAvatar(Util.isEmpty(wsUserInfo.getPortrait()) ? "" : wsUserInfo.getPortrait());
        }
        HGWsMessageType type = message.getContent().getType();
        if (type == HGWsMessageType.TEXT) {
            modXingXiuLiveChatView.updateMessage(message);
        } else if (type == HGWsMessageType.NOTIFY) {
            HGWsNotifyMessage msg = (HGWsNotifyMessage) message.getContent();
            // Likes only add a heart animation and leave the chat list unchanged.
            if (msg.getNotifyType() == HGWsMessageNotifyType.LIKE) {
                if (null != modXingXiuLiveFavorView) {
                    modXingXiuLiveFavorView.addHeart();
                }
            } else if (msg.getNotifyType() == HGWsMessageNotifyType.SCENE_EFFECT) {
                String text = msg.getMessage();
                if (null != modEffectView) {
                    modEffectView.showSceneAnims(text);
                }
            } else if (msg.getNotifyType() == HGWsMessageNotifyType.ENTER_ROOM) {
                // Entry and leave notices both go to the chat list and then update the visitor
                // list in the top view, through different updateVisitor overloads.
                modXingXiuLiveChatView.updateMessage(message);
                modXingXiuLiveTopView.updateVisitor(player,true);
            } else if (msg.getNotifyType() == HGWsMessageNotifyType.ROOM_FOLLOW) {
                modXingXiuLiveChatView.updateMessage(message);
            } else if (msg.getNotifyType() == HGWsMessageNotifyType.ROOM_PRESENT) {
                modXingXiuLiveChatView.updateMessage(message);
            } else if (msg.getNotifyType() == HGWsMessageNotifyType.LEAVE_ROOM) {
                modXingXiuLiveChatView.updateMessage(message);
                modXingXiuLiveTopView.updateVisitor(player,true,false);
            } else if (msg.getNotifyType() == HGWsMessageNotifyType.CLOSE_ROOM || msg.getNotifyType() == HGWsMessageNotifyType.LIVE_CLOSE) {
                closeRoom();
            } else if (msg.getNotifyType() == HGWsMessageNotifyType.HOST_PAUSE) {
                modXingXiuLiveChatView.updateMessage(message);
                hostLeave();
            } else if (msg.getNotifyType() == HGWsMessageNotifyType.HOST_RESUME) {
                modXingXiuLiveChatView.updateMessage(message);
                hostResume();
            } else if (msg.getNotifyType() == HGWsMessageNotifyType.FORCE_CLOSE) {
                closeRoom();
            } else if (msg.getNotifyType() == HGWsMessageNotifyType.SEND_GIFT) {
                HGWsGiftMessage giftMsgs = new HGWsGiftMessage();
                giftMsgs.setGiftId(parseIntOrZero(msg.getGoodId()));
                giftMsgs.setGiftValue(parseIntOrZero(msg.getGoods_value()));
                giftMsgs.setGift_image(msg.getGoods_image());
                giftMsgs.setGift_name(msg.getGoods_name());
                giftMsgs.setIsComb(ConvertUtils.toBoolean(msg.getIs_comb()));
                if (ConvertUtils.toBoolean(msg.getIs_comb())) {
                    giftMsgs.setCombNum(parseIntOrZero(msg.getComb_num()));
                }
                giftMsgs.setMessage(msg.getMessage());
                receiveGifMsg(player, giftMsgs);
            }

        } else if (type == HGWsMessageType.GIFT) {
            // A GIFT-type message already carries its gift content and is cast directly.
            receiveGifMsg(player, (HGWsGiftMessage) message.getContent());
        }
    }

    /**
     * Returns the trimmed decimal value, or 0 for null, blank, non-numeric or out-of-range text,
     * e.g. "2147483648" gives 0.
     */
    private static int parseIntOrZero(String value) {
        if (value == null) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void receiveGifMsg(XXUserBean player, HGWsGiftMessage giftMsg) {
        // Skips gifts from the local user, whose own send path has already animated them and
        // written the chat line.
        if (TextUtils.equals(player.getId() + "", Variable.MOD_XX_USER_ID)) return;
        // A gift found in the local catalogue adds its value to the host's running total shown in
        // the live top view; an unknown gift is drawn from the message's image and name and does
        // not change the total.
        XXGiftBean gift = XXUtil.getGiftById(mContext, String.valueOf(giftMsg.getGiftId()));
        if (gift != null) {
            hostUserBean.setReceive_coin(hostUserBean.getReceive_coin() + giftMsg.getGiftValue());
            modXingXiuLiveTopView.tv_living_mycoin.setText(String.format(ResourceUtils.getString(mContext, R.string.live_title_fanscontribute), String.valueOf(hostUserBean.getReceive_coin())));
        }
        if (gift == null) {
            // Unknown gifts without an image are dropped entirely, with no animation and no chat
            // line.
            if (TextUtils.isEmpty(giftMsg.getGift_image())) return;
            gift = new XXGiftBean();
            gift.setMedium_image(giftMsg.getGift_image());
            gift.setName(giftMsg.getGift_name());
        }
        // A non-combo gift animates once; a combo uses the count from the message.
        int comb_num = 1;
        if (giftMsg.isComb()) comb_num = giftMsg.getCombNum();
        modXingXiuGiftAnimView.addGift(player, gift, comb_num, giftMsg.isComb());
        // The message text is shown as is because fromMe is false.
        sendGiftMessage(player, giftMsg.getMessage(), 1, false);
        if (!Util.isEmpty(gift.getCartoons_url()) && null != modEffectView) {
            modEffectView.showEffect(gift.getCartoons_url());
        }
    }

    /**
     * Clears the host-away state and resumes the live engine.
     */
    private void hostResume() {
        setIsHostLeave(false);
        XXLiveEngine.resumeLive();
    }

    /**
     * Only sets the flag and hides the loading view; playback itself is not paused here.
     */
    private void hostLeave() {
        setIsHostLeave(true);
    }

    /**
     * Prefixes the given path with the API client base, e.g. "a/b" becomes API_CLIENT followed by
     * "a/b".
     */
    protected String getPlayUrl(String path) {
        return ModXingXiuApi.API_CLIENT + path;
    }

    @Override
    public void showObjectInfoDialog(boolean isMyself, XXUserBean player) {
        // The listener is set after show; its report, home-page and follow callbacks all act on
        // this view.
        XXObjectInformationDialog dialog = new XXObjectInformationDialog(mContext);
        dialog.setInfoIsHost(isMyself);
        dialog.setData(player);
        dialog.show();
        dialog.setOnObjectInfoDialogListener(new XXObjectInformationDialog.OnObjectInfoDialogListener() {
            @Override
            public void onReport(XXUserBean bean) {
                // The report popup is created once and reused for later reports.
                if (null == mSelectReportPopupWindow) {
                    mSelectReportPopupWindow = new ModXXSelectReportPopupWindow(mContext);
                    mSelectReportPopupWindow.setOnSelectedListener(ModXingXiuPlayVideoView.this);
                }
                mSelectReportPopupWindow.showPopupWindow(root_view);
            }

            @Override
            public void onHomePageClick(XXUserBean detailUser) {
                Bundle myBundle = new Bundle();
                myBundle.putSerializable("userinfo", detailUser);
                Go2Util.startDetailActivity(mContext, sign, "ModXingXiuAnchorHome", null, myBundle);
            }

            @Override
            public void onFollowResult(boolean isFollow) {
                // Updates whichever top view exists, preferring the live one.
                if (modXingXiuLiveTopView != null) {
                    modXingXiuLiveTopView.updateFollowState(isFollow);
                } else if (null != mRecordTopView) {
                    mRecordTopView.updateFollowState(isFollow);
                }
            }
        });
    }

    /**
     * Passes the content bean to the close page, then tears this screen down.
     */
    public void closeRoom() {
        Bundle myBundle = new Bundle();
        myBundle.putSerializable("colse_content", mContentLivingBean);
        Go2Util.startDetailActivity(mContext, sign, "ModXingXiuLiveClose", null, myBundle);
        onDestroy();
    }


    @Override
    public void closeVideo() {
        // Called from the top views to close the player.
        onDestroy();
    }

    @Override
    public void OnButtonBar(int index) {
        // Index 0 opens chat, 1 share, 2 gifts, 4 hides overlays, 5 shows them, 6 closes; any
        // other index, including 3, does nothing.
        switch (index) {
            case 0:
                showChatView();
                break;
            case 1:
                showShareWindow();
                break;
            case 2:
                showGiftWindow();
                break;
            case 4:
                inVisibilityScreen();
                break;
            case 5:
                visibilityScreen();
                break;
            case 6:
                onDestroy();
                break;
        }
    }

    private void showChatView() {
        // Arms the one-time scroll so the keyboard does not cover the edit box.
        shouldAdjustKeyboard = true;
        mBottomView.setVisibility(View.GONE);
        if (modXingXiuChatEditBox != null)
            modXingXiuChatEditBox.setVisibility(View.VISIBLE);
        XXUtil.showViewSoftkeyborad(mActivity);
        //延迟请求焦点到输入面板
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != modXingXiuChatEditBox)
                    modXingXiuChatEditBox.requestEditFocus();
            }
        }, 400);
    }

    private void showShareWindow() {
        // Shares the content title, a mode-dependent text, the mode-dependent URL and the cover
        // image.
        String apiUrl = getShareUrl();
        Bundle myBundle = new Bundle();
        myBundle.putString("title", getShareTitle());
        myBundle.putString("text", getShareContent());
        myBundle.putString("url", apiUrl);
        myBundle.putString("imageUrl",mContentLivingBean.getCover());
        Go2Util.goToXXShare(mContext, sign, myBundle);
    }

    public void showGiftWindow() {
        // Compares the cached gift list with what the window last loaded, and rebuilds the window
        // when they differ so new gifts appear.
        String mGiftList = XXUtil.getDataFromSp(mContext, "gift_list");
        boolean needNew = false;
        // 如果数据发生改变，需要重置为空，从新加载数据
        if ((null != mGiftWindow) && !TextUtils.equals(mGiftWindow.getLastDBResponse(), mGiftList)) {
            needNew = true;
        }
        if (null == mGiftWindow || needNew) {
            currencyType = XXUtil.getCurrenyType(mContext, null);
            mGiftWindow = new ModXingXiuGiftWindow(mContext);
            mGiftWindow.setOnSendGiftListener(new OnSendGiftListener() {
                @Override
                public void onSendGift(XXGiftBean giftBean, int attach) {
                    // An empty balance counts as 0; e.g. a gift worth 10 sent 3 times costs 30, so
                    // a balance of 25 shows the insufficient-funds dialog and sends nothing.
                    int userCurrency = Util.isEmpty(XXUtil.getCurrenyByType(currencyType)) ? 0 : Integer.parseInt(XXUtil.getCurrenyByType(currencyType));
                    int money = giftBean.getValue() * attach;
                    if (userCurrency < money) {
                        XXSendGiftNoMoneyDialog mXXSendGiftNoMoneyDialog = XXUtil.getXXSendGiftNoMoneyDialog(mContext);
                        if (mXXSendGiftNoMoneyDialog!=null)mXXSendGiftNoMoneyDialog.show();
                        return;
                    }

                    // While the animation view still has a running combo for this user and gift,
                    // the send is flagged as a combo with its current count; otherwise it counts
                    // as a single send.
                    if (modXingXiuGiftAnimView.isCombo(ConvertUtils.toInt(Variable.MOD_XX_USER_ID), giftBean.getId())) {
                        int comb_num = modXingXiuGiftAnimView.getComboNum(ConvertUtils.toInt(Variable.MOD_XX_USER_ID), giftBean.getId());
                        sendGiftData(giftBean, attach, money, true, comb_num);
                    } else {
                        sendGiftData(giftBean, attach, money, false, 1);
                    }

                }
            });
            // On dismiss it restores the hidden overlays, re-adds the keyboard watcher and
            // refreshes the gift catalogue.
            mGiftWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Util.setVisibility(mBottomView, VISIBLE);
                    Util.setVisibility(modXingXiuLiveChatView, VISIBLE);
                    if (null != mControlView) Util.setVisibility(mControlView, VISIBLE);
                    addKeyboardLayoutWatcher();
                    XXUtil.getAllGift(mContext, null);
                }
            });
        }
        // The keyboard watcher is removed while the window is open so its layout passes do not
        // toggle the bottom bar back into view.
        removeKeyboardLayoutWatcher();
        mGiftWindow.show(root_view);
        Util.setVisibility(mBottomView, GONE);
        Util.setVisibility(modXingXiuLiveChatView, GONE);
        if (null != mControlView) Util.setVisibility(mControlView, GONE);
    }

    private void sendGiftData(final XXGiftBean gift, final int attach, final int money, boolean isCombo, final int comb_num) {
        // Live gifts are keyed by room_id and recorded gifts by content_id; the request goes to
        // the host's user id.
        HashMap<String, Object> data = new HashMap<>();
        if (mIsLivePlay) {
            data.put("room_id", roomId);
        } else {
            data.put("content_id", mContentLivingBean.getId());
        }
        data.put("gift_id", String.valueOf(gift.getId()));
        data.put("amount", attach);
        data.put("is_comb", isCombo);
        data.put("comb_num", String.valueOf(comb_num));
        XXApiUtil.getInstance(mContext).sendGift(hostUserBean.getId(), data, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Debits the local balance only when one is known for the chosen currency, then
                // adds the gift's unit value to the host's receive_coin.
                if (!Util.isEmpty(XXUtil.getCurrenyByType(currencyType))) {
                    XXUtil.updateCostByType(currencyType, money);
                }
                hostUserBean.setReceive_coin(hostUserBean.getReceive_coin() + gift.getValue());
                // Live mode updates the fan-contribution label on the live top view; recorded mode
                // updates the earnings label on the record top view.
                if(mIsLivePlay){
                    modXingXiuLiveTopView.tv_living_mycoin.setText(String.format(ResourceUtils.getString(mContext, R.string.live_title_fanscontribute), String.valueOf(hostUserBean.getReceive_coin())));
                } else {
                    mRecordTopView.tv_live_earnings.setText(String.format(ResourceUtils.getString(mContext, R.string.live_title_earnings_new),Variable.MOD_XX_CURRENCY_NAME, String.valueOf(hostUserBean.getReceive_coin())));
                }
                XXUserBean player = new XXUserBean();
                // The local user is rebuilt from Variable globals to drive the animation and chat
                // line.
                player.setId(Integer.parseInt(Variable.MOD_XX_USER_ID));
                player.setNick_name(Variable.MOD_XX_USER_NAME);
                player.setAvatar(Variable.MOD_XX_USER_AVATAR);
                modXingXiuGiftAnimView.addGift(player, gift, comb_num, isCombo);
                mGiftWindow.updateBalance();
                String notify = Variable.MOD_XX_USER_NAME + ":" + "赠送了一个" + gift.getName();
                //赠送礼物 发送消息通知
                if (XXWSManager.get().sendGIftMsgNotify(notify, gift.getMedium_image(), gift.getId() + "",
                        "", "", "", "", "", "",
                        gift.getValue() + "", gift.getName(), isCombo ? "1" : "0", comb_num + "",gift.getMedium_image())) {
                    sendGiftMessage(player, gift.getName(), attach, true);
                    if (!Util.isEmpty(gift.getCartoons_url()) && null != modEffectView) {
                        modEffectView.showEffect(gift.getCartoons_url());
                    }
                    // Saves the notice with type "1" when an activity id is known; the result is
                    // ignored.
                    if (!TextUtils.isEmpty(mActivityId)) XXApiUtil.getInstance(mContext).CreateMessages(player.getId() + "", player.getNick_name(), player.getAvatar(), notify, "1", mActivityId, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {

                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                // Shows the server error text as a toast; no balance or animation change is made.
                CustomToast.showToast( mContext, error,0);
            }
        });
    }

    /**
     * Builds a ROOM_PRESENT notice only for the local chat list; nothing is sent over the socket.
     * A local send uses the formatted gift text, a received one shows the given text as is.
     */
    public void sendGiftMessage(XXUserBean player, String giftName, int amount, boolean fromMe) {
        HGWsMessage message = new HGWsMessage();
        HGWsNotifyMessage msgBodyBean = new HGWsNotifyMessage();
        msgBodyBean.setNotifyType(HGWsMessageNotifyType.ROOM_PRESENT);//赠送礼物类型消息
        if (fromMe) {
            msgBodyBean.setMessage(Variable.MOD_XX_USER_NAME + ":" + mContext.getString(R.string.xx_live_gift_text, giftName));
        } else {
            msgBodyBean.setMessage(giftName);
        }
        HGWsUserInfo wsUserInfo = new HGWsUserInfo(String.valueOf(player.getId()), player.getNick_name(), player.getAvatar());
        msgBodyBean.setUserInfo(wsUserInfo);
        message.setContent(msgBodyBean);
        modXingXiuLiveChatView.updateMessage(message);
    }

    /**
     * Hides every overlay except the bottom bar, the edit box and the effect layer, so the bar
     * stays available to show them again.
     */
    private void inVisibilityScreen() {
        if (null!=modXingXiuLiveTopView){
            modXingXiuLiveTopView.setVisibility(View.GONE);
        }
        if (null!=mRecordTopView){
            mRecordTopView.setVisibility(View.GONE);
        }
        if (null!=mControlView){
            mControlView.setVisibility(View.GONE);
        }
        if (null!=modXingXiuLiveFavorView){
            modXingXiuLiveFavorView.setVisibility(View.GONE);
        }
        if (null!=modXingXiuLiveChatView){
            modXingXiuLiveChatView.setVisibility(View.GONE);
        }
        if (null!=modXingXiuGiftAnimView){
            modXingXiuGiftAnimView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the same overlays again; views never created in the current mode stay null and are
     * skipped.
     */
    private void visibilityScreen() {
        if (null!=modXingXiuLiveTopView){
            modXingXiuLiveTopView.setVisibility(View.VISIBLE);
        }
        if (null!=mRecordTopView){
            mRecordTopView.setVisibility(View.VISIBLE);
        }
        if (null!=mControlView){
            mControlView.setVisibility(View.VISIBLE);
        }
        if (null!=modXingXiuLiveFavorView){
            modXingXiuLiveFavorView.setVisibility(View.VISIBLE);
        }
        if (null!=modXingXiuLiveChatView){
            modXingXiuLiveChatView.setVisibility(View.VISIBLE);
        }
        if (null!=modXingXiuGiftAnimView){
            modXingXiuGiftAnimView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void sendMessage(String comment) {
        // Empty comments are ignored; the message is sent to the room group with the local user's
        // identity.
        if (!TextUtils.isEmpty(comment)) {
            HGWsMessage wsMessage = new HGWsMessage();
            HGWsTextMessage textMessage = new HGWsTextMessage();
            textMessage.setContent(comment);
            textMessage.setChat(true);
            HGWsUserInfo wsUserInfo = new HGWsUserInfo(Variable.MOD_XX_USER_ID, Variable.MOD_XX_USER_NAME, Variable.MOD_XX_USER_AVATAR);
            textMessage.setUserInfo(wsUserInfo);
            wsMessage.setContent(textMessage);
            boolean ok = XXWSManager.get().sendGroupMessage(wsMessage);
            // Only recorded mode echoes the message into the chat list here; in live mode the chat
            // line comes back as a socket message.
            if (!mIsLivePlay) modXingXiuLiveChatView.updateMessage(wsMessage);
            // Live messages are saved with type "0" only when the socket send succeeded and an
            // activity id is known.
            if (ok && mIsLivePlay && !TextUtils.isEmpty(mActivityId)) {
                XXApiUtil.getInstance(mContext).CreateMessages(wsUserInfo.getUserId() + "", wsUserInfo.getName(), wsUserInfo.getPortrait(), comment, "0", mActivityId, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }
        }
    }

    @Override
    public void OnReportSelected(View v, int position, String from) {
        // Each of the positions 1 to 6 only dismisses the popup; other positions leave it open.
        switch (position) {
            case 1:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 2:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 3:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 4:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 5:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
            case 6:
                mSelectReportPopupWindow.dismissPopupWindow();
                break;
        }
    }

    private String getShareTitle() {
        // Uses the content title in every mode.
        return mContentLivingBean.getTitle();
    }

    private String getShareContent() {
        // Live sharing names the host in the text; recorded sharing uses a fixed text.
        return mIsLivePlay ? mContext.getString(R.string.live_share_content, mContentLivingBean.getUser().getNick_name()) : ResourceUtils.getString(mContext, R.string.record_live_share_content);
    }

    private String getShareUrl() {
        String url;
        // E.g. live room 123 gives SHOW_LIVE followed by "123?appid=", the API key, "&push_md5="
        // and the content's push_md5; recorded content uses SHOW_VIDEO, the content id and the
        // appid only.
        if (mIsLivePlay) {
            url = ModXingXiuApi.SHOW_LIVE + mContentLivingBean.getRoom_id() + "?appid=" + Variable.API_KEY + "&push_md5=" + mContentLivingBean.getPush_md5();
        } else {
            url = ModXingXiuApi.SHOW_VIDEO + mContentLivingBean.getId() + "?appid=" + Variable.API_KEY;
        }
        return url;
    }


    //录播播放暂停
    @Override
    public void recordContro() {
        // Toggles play and pause through the control view and mirrors the state in the button's
        // tag and icon; after completion it instead resets progress to 0 and starts playback
        // again.
        if (!playIsEnd) {
            boolean isPlaying = mControlView.changePlayStatus();
            if (isPlaying) {
                mControlView.tv_control.setTag(true);
                mControlView.tv_control.setImageResource(R.mipmap.xx_live_player_play);
            } else {
                mControlView.tv_control.setTag(false);
                mControlView.tv_control.setImageResource(R.mipmap.xx_live_player_pause);
            }
        } else {
            playIsEnd = false;
            mControlView.tv_control.setTag(true);
            mControlView.tv_control.setImageResource(R.mipmap.xx_live_player_play);
            // The seek bar is reset by hand because the restart begins from the start of the URL.
            mControlView.sb_control.setProgress(0);
            if(!Util.isEmpty(mPlayUrl)){
                startPlay();
            }
        }
    }

    public void updateGiftBalance() {
        // Does nothing until the gift window has been opened once.
        if (null != mGiftWindow) {
            mGiftWindow.updateBalance();
        }
    }

    public void setAudienceCount(String playNumStr) {
        // Only the record top view shows a play count; in live mode this does nothing.
        if (null != mRecordTopView) {
            mRecordTopView.setAudienceCount(playNumStr);
        }
    }
}
