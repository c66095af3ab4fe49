/*
 * Runs the anchor side of a live broadcast: it inflates the push layout, attaches the pusher's
 * camera preview and starts a session through XXLiveEngine. When the session starts, it registers
 * with the room's websocket and looks up the live content id. Engine and stream errors open
 * dialogs that retry, resume recording or end the live. Ending stops the pusher, sends a close
 * notice over the socket, closes the room when a room id exists and opens a summary screen before
 * finishing the activity. Call setPushVideoView before startLive; subclasses supply the function
 * overlay, keyboard watchers and message handling.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXLiveCloseDataBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;
import com.zenbefen.android.factory.dialog.XXCloseLiveDialog;
import com.zenbefen.android.factory.engine.XXLiveEngine;
import com.zenbefen.android.factory.engine.XXWSManager;
import com.zenbefen.android.factory.interfaces.ResultCallback;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.factory.xxutil.XXApiUtil;
import com.zenbefen.android.factory.xxutil.XXUtil;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.util.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * [ 直播推流基类视图 ]
 */
public abstract class ModXingXiuPushVideoViewBase extends ModXingXiuBaseView {
    
    /**
     * Used only by the enter-room log lines in the socket listener.
     */
    private static final String TAG = "ModAnchorShowStyle1";
    protected RelativeLayout mView_root, mView_live_function;
    /**
     * Container that receives the pusher's preview view in addLiveView.
     */
    protected ViewGroup mView_push;
    /**
     * Loading-gif overlay made transparent and kept hidden from the start.
     */
    protected LinearLayout mRequestLayout;
    protected View view_loading;
    protected ModXXLiveLoading mLoading;
    /**
     * Built fresh on each startLive from the global Variable user values and passed to the socket
     * register call.
     */
    protected XXUserInfo xxUserInfo;
    /**
     * sign selects module_data and the target of the close summary screen; cover is only read when
     * startLive hands it to the engine.
     */
    protected String title, cover, sign;
    // 房间号
    protected String room_id;
    // 直播内容id
    protected String mActivityId;
    /**
     * 当前主播是否开启美颜
     */
    protected boolean isBeauty = true;
    /**
     * 当前主播是否开启镜像
     */
    protected boolean isMirror = true;
    /**
     * 当前主播是否开启静音
     */
    protected boolean isMute = false;
    /**
     * 键盘高度
     */
    protected int keyBoardHeight = 0;
    /**
     * 是否需要调整键盘
     */
    protected boolean shouldAdjustKeyboard = false;
    /**
     * closeLive stops and nulls this, so a second close does not stop the pusher again;
     * addLiveView does nothing while it is null.
     */
    protected TencentLivePusher xxLivePusher;
    /**
     * Taken from the engine's success result under the key "push_url".
     */
    protected String push_url;
    /**
     * Module settings looked up by sign; the socket host is read from it under
     * "api/socket_xxlive".
     */
    protected Map<String, String> module_data;
    public XXCloseLiveDialog closeDialog;
    /**
     * Arguments of the last startLive call, kept so the create-room error dialog can retry with
     * the same values.
     */
    private String mTitle, mRoomId, mPushUrl, mScreenMode;
    /**
     * Set only after sendEnterRoomNotify reports success, so a failed send is tried again on the
     * next onOpen and a successful one is never repeated for this view.
     */
    private boolean isEnterRoom = false;
    
    /**
     * Of the three constructors, only this one calls init() itself.
     */
    public ModXingXiuPushVideoViewBase(Context context) {
        super(context);
        init();
    }
    
    public ModXingXiuPushVideoViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ModXingXiuPushVideoViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * startLive reads cover, and its success path reads module_data, so this must run before
     * startLive.
     */
    public void setPushVideoView(String sign, String title, String cover) {
        this.sign = sign;
        this.title = title;
        this.cover = cover;
        module_data = ConfigureUtils.getModuleData(sign);
    }
    
    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_push_layout;
    }
    
    @Override
    protected void initView() {
        // Looks up the child views, hides the loading view and the request overlay, then attaches
        // the live preview.
        mView_root = (RelativeLayout) root_view.findViewById(R.id.view_root);
        mView_push = root_view.findViewById(R.id.view_push);
        mView_live_function = root_view.findViewById(R.id.view_live_function);
        view_loading = root_view.findViewById(R.id.view_loading);
        // The loading helper gets the application context rather than the activity.
        mLoading = new ModXXLiveLoading(mContext.getApplicationContext(), view_loading);
        mLoading.dismiss();
        mRequestLayout = root_view.findViewById(R.id.request_layout);
        mRequestLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        ConfigureUtils.getLoadingGifView(mContext, mRequestLayout);
        mRequestLayout.setVisibility(View.GONE);
        
        addLiveView();
    }
    
    /**
     * Re-parents the pusher's preview into mView_push, centred, and applies a fixed beauty filter
     * setting to the pusher.
     */
    public void addLiveView() {
        View mLiveView = xxLivePusher != null ? xxLivePusher.getPreviewView() : null;
        if (mLiveView != null) {
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the preview is detached from any earlier container first.
            if (mLiveView.getParent() != null) {
                ((ViewGroup) mLiveView.getParent()).removeView(mLiveView);
            }
            FrameLayout.LayoutParams layoutParams;
            if (mLiveView.getLayoutParams() != null) {
                // Copying the existing params keeps the preview's width and height while switching
                // to FrameLayout params, which carry gravity.
                layoutParams = new FrameLayout.LayoutParams(mLiveView.getLayoutParams());
            } else {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            layoutParams.gravity = Gravity.CENTER;
            mLiveView.setLayoutParams(layoutParams);
            mView_push.addView(mLiveView);
            xxLivePusher.beautyFilter(0, 7, 7, 7);
        }
    }
    
    @Override
    protected void initData() {
        if (!XXUtil.checkPermission(mActivity)) {
            
        }
    }
    
    @Override
    protected void initListener() {
        
    }
    
    @Override
    protected void initOther() {
        
    }
    
    /**
     * Saves the arguments for retry, shows loading, and wires the websocket manager before asking
     * the engine to create the room. Only on engine success does it read room_id and push_url, add
     * the function view, point the socket at the configured host and register. After that it
     * fetches the content details. Failures end in one of the error dialogs.
     */
    public void startLive(String title, String roomId, String pushUrl, String screenMode) {
        this.mTitle = title;
        this.mRoomId = roomId;
        this.mPushUrl = pushUrl;
        this.mScreenMode = screenMode;
        
        showLoading();
        xxUserInfo = new XXUserInfo();
        xxUserInfo.setId(Variable.MOD_XX_USER_ID);
        xxUserInfo.setName(Variable.MOD_XX_USER_NAME);
        xxUserInfo.setPortrait(Variable.MOD_XX_USER_AVATAR);
        xxUserInfo.setToken(Variable.MOD_XX_IM_TOKEN);
        XXWSManager.get().init(mContext);
        // The listener is set before register so that the socket's onOpen reaches mXXIMListener
        // and triggers the enter-room notice.
        XXWSManager.get().setEventListener(mXXIMListener);
        XXLiveEngine.startLive(mContext, title, cover, roomId, pushUrl, screenMode, new TencentLiveCallback<String>() {
            @Override
            public void onSuccess() {
                hideLoading();
                // The engine result is a string map; room_id and push_url are read from it by key.
                HashMap<String, String> hashMap = (HashMap<String, String>) getResult();
                room_id = hashMap.get("room_id");
                push_url = hashMap.get("push_url");
                
                // Runs after room_id and push_url are stored, so the subclass overlay can use
                // them.
                addFunctionView();
                String host = ConfigureUtils.getMultiValue(module_data, "api/socket_xxlive", "");
                XXWSManager.get().setWssServerHost(host);
                XXWSManager.get().register(mContext, xxUserInfo, room_id);
                // The lookup uses the roomId argument, not the room_id returned by the engine.
                XXApiUtil.getInstance(mContext).getLiveContentById(String.valueOf(roomId), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (!ValidateHelper.isHogeValidData(mContext, s))
                            return;
                        XXContentBean content = JsonUtil.getJsonBean(s, XXContentBean.class);
                        // Missing content or an empty audience count leaves mActivityId at its
                        // previous value.
                        if(content == null || Util.isEmpty(content.getAudience_num())) return;
                        mActivityId = content.getId();
                    }
                    
                    @Override
                    public void onError(String s) {
                    
                    }
                });
            }
            
            @Override
            public void onError(Exception e) {
                // Only an exception whose message is exactly "createRoomError" gets the retry
                // dialog; every other failure shows the disconnect dialog.
                hideLoading();
                if (TextUtils.equals("createRoomError", e.getMessage()))
                    showCreateRoomErrorDialog();
                else
                    showDisconnectDialog();
            }
            
            @Override
            public void onStreamError(int errorCode) {
                // Codes other than the three below only hide the loading view; for example, -1305
                // shows no dialog.
                hideLoading();
                // -1307: 推流断开, -1303: 视频编码失败, -1304: 音频编码失败
                if (errorCode == -1307) {
                    showDisconnectDialog();
                } else if (errorCode == -1303) {
                    showVideoEncodeDialog();
                } else if (errorCode == -1304) {
                    showAudioEncodeDialog();
                }
            }
        });
    }
    
    /**
     * Used as the duration in the close summary when the server returns no data; returns 0 unless
     * a subclass overrides it.
     */
    protected int getLivingDuration() {
        return 0;
    }
    
    /**
     * Every close or cancel path in the dialogs ends the live through this method.
     */
    public void onDestroy() {
        closeLive();
    }
    
    /**
     * Stops pushing, then sends the close notice over the socket. Without a room id it finishes
     * the activity at once. Otherwise it asks the server to close the room and, on success or
     * error, opens the summary and finishes. The isFinishing checks keep a finished activity from
     * opening the summary.
     */
    public void closeLive(){
        if (xxLivePusher != null) {
            xxLivePusher.onStopPush();
            xxLivePusher = null;
        }
        XXWSManager.get().sendLiveCloseNotify();
        // room_id is empty when startLive never succeeded, so there is no room to close on the
        // server.
        if (Util.isEmpty(room_id)) {
            if (!mActivity.isFinishing()) {
                mActivity.finish();
            }
            return;
        }
        XXApiUtil.getInstance(mContext).closeRoom(room_id, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The parsed bean may be null; changeToLiveEnd then builds a fallback.
                XXLiveCloseDataBean liveCloseDataBean = JsonUtil.getJsonBean(response, XXLiveCloseDataBean.class);
                if (!mActivity.isFinishing()) {
                    changeToLiveEnd(liveCloseDataBean);
                    mActivity.finish();
                }
            }
            
            @Override
            public void onError(String errorMsg) {
                if (!mActivity.isFinishing()) {
                    changeToLiveEnd(null);
                    mActivity.finish();
                }
            }
        });
    }
    
    /**
     * Builds the summary bundle: the server's close data, or a bean holding only
     * getLivingDuration(), plus a content bean carrying just the current user's name, sex and
     * avatar. The bundle keys are spelled "colse_…", and any change must be mirrored where the
     * bundle is read.
     */
    private void changeToLiveEnd(XXLiveCloseDataBean liveCloseDataBean) {
        if (liveCloseDataBean == null) {
            liveCloseDataBean = new XXLiveCloseDataBean();
            liveCloseDataBean.setDuration(getLivingDuration());
        }
        XXContentBean contentBean = new XXContentBean();
        XXUserBean userBean = new XXUserBean();
        userBean.setUsername(Variable.MOD_XX_USER_NAME);
        userBean.setSex(Variable.MOD_XX_USER_SEX);
        userBean.setAvatar(Variable.MOD_XX_USER_AVATAR);
        contentBean.setUser(userBean);
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("colse_content", contentBean);
        bundle.putSerializable("colse_info", liveCloseDataBean);
        Go2Util.startDetailActivity(mContext, sign, "ModXingXiuPushClose", null, bundle);
    }
    
    /**
     * The confirm button retries room creation with the saved arguments; the other button ends the
     * live.
     */
    public void showCreateRoomErrorDialog() {
        DialogUtil.showCustomDialog(mContext, false
                , ResourceUtils.getString(R.string.xx_push_create_room_error_title)
                , ResourceUtils.getString(R.string.xx_push_create_room_error_message)
                , ResourceUtils.getString(R.string.xx_push_create_room_error_ok)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        startLive(mTitle, mRoomId, mPushUrl, mScreenMode);
                    }
                }, ResourceUtils.getString(R.string.xx_push_create_room_error_cancel)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        onDestroy();
                    }
                }
        );
    }
    
    /**
     * Confirm resumes pushing through XXLiveEngine.startRecord; cancel ends the live.
     */
    public void showDisconnectDialog() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.xx_push_disconnect_remind_title)
                , ResourceUtils.getString(R.string.xx_push_disconnect_remind_message)
                , ResourceUtils.getString(R.string.xx_push_disconnect_remind_ok)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        XXLiveEngine.startRecord();
                    }
                }, ResourceUtils.getString(R.string.xx_push_disconnect_remind_cancel)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        onDestroy();
                    }
                }
        );
    }
    
    /**
     * Has its own title but reuses the disconnect dialog's message, buttons and actions.
     */
    public void showVideoEncodeDialog() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.xx_push_video_encode_remind_title)
                , ResourceUtils.getString(R.string.xx_push_disconnect_remind_message)
                , ResourceUtils.getString(R.string.xx_push_disconnect_remind_ok)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        XXLiveEngine.startRecord();
                    }
                }, ResourceUtils.getString(R.string.xx_push_disconnect_remind_cancel)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        onDestroy();
                    }
                }
        );
    }
    
    /**
     * Has its own title but reuses the disconnect message and buttons; confirm resumes recording
     * and cancel ends the live.
     */
    public void showAudioEncodeDialog() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.xx_push_audio_encode_remind_title)
                , ResourceUtils.getString(R.string.xx_push_disconnect_remind_message)
                , ResourceUtils.getString(R.string.xx_push_disconnect_remind_ok)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        XXLiveEngine.startRecord();
                    }
                }, ResourceUtils.getString(R.string.xx_push_disconnect_remind_cancel)
                , new DialogUtil.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        onDestroy();
                    }
                }
        );
    }
    
    /**
     * Builds a new error-worded dialog on each call and skips it while the activity is finishing,
     * since showing a dialog on a finishing window can fail.
     */
    public void showCloseDialog() {
        if(!mActivity.isFinishing()){
            XXCloseLiveDialog closeDialogType2 = getCloseDialogType2(mContext);
            if (closeDialogType2 != null) {
                closeDialogType2.show();
            }
        }
    }
    
    public void showLoading() {
        if (mLoading != null)
            mLoading.show();
    }
    
    public void hideLoading() {
        if (mLoading != null)
            mLoading.dismiss();
    }
    
    /**
     * The texts and click handling are applied in onShow, so they are set each time the dialog is
     * shown; submit ends the live and cancel does nothing here.
     */
    public XXCloseLiveDialog getCloseDialog(final Context mContext) {
        final XXCloseLiveDialog mCloseDialog = new XXCloseLiveDialog(mContext, R.style.ObjectInformationActivityDialog);
        mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.xx_live_dialog_host_exit);
                String cancel = ResourceUtils.getString(mContext, R.string.xx_live_dialog_cancel);
                String submit = ResourceUtils.getString(mContext, R.string.xx_live_dialog_submit);
                mCloseDialog.initCloseDialog(title, cancel, submit, new XXCloseLiveDialog.DialogEventClickListener() {
                    @Override
                    public void onSubmit() {
                        onDestroy();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        return mCloseDialog;
    }

    /**
     * Same structure as getCloseDialog but with error wording. The retry label is passed as the
     * cancel text, whose callback does nothing here, and the close label maps to submit, which
     * ends the live.
     */
    private XXCloseLiveDialog getCloseDialogType2(final Context mContext) {
        final XXCloseLiveDialog mCloseDialog = new XXCloseLiveDialog(mContext, R.style.ObjectInformationActivityDialog);
        mCloseDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                String title = ResourceUtils.getString(mContext, R.string.xx_live_dialog_onerror);
                String cancel = ResourceUtils.getString(mContext, R.string.xx_live_neterror_retry);
                String submit = ResourceUtils.getString(mContext, R.string.xx_live_neterror_close);
                mCloseDialog.initCloseDialog(title, cancel, submit, new XXCloseLiveDialog.DialogEventClickListener() {
                    @Override
                    public void onSubmit() {
                        onDestroy();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        return mCloseDialog;
    }

    /**
     * The host activity must forward onResume and onStop here so the engine learns about
     * foreground and background changes.
     */
    public void onResume() {
        XXLiveEngine.didEnterForeground();
    }

    public void onStop() {
        XXLiveEngine.didEnterBackground();
    }
    
    /**
     * 添加键盘监听
     */
    protected abstract void addKeyboardLayoutWatcher();
    
    /**
     * Counterpart of addKeyboardLayoutWatcher.
     */
    protected abstract void removeKeyboardLayoutWatcher();
    
    /**
     * Called by the socket listener for each non-null incoming message.
     */
    protected abstract void onLiveNewMessage(HGWsMessage message);
    
    /**
     * Called once per successful startLive, after room_id and push_url are set and before the
     * socket is registered.
     */
    protected abstract void addFunctionView();
    
    /**
     * Socket callbacks: messages go to the subclass and the first successful open sends the
     * enter-room notice. Closing, closed, failure and reconnect do nothing here.
     */
    public HGIMCallback mXXIMListener = new HGIMCallback() {
        @Override
        public void onReceiveMessage(HGWsMessage s) {
            if (s != null) {
                onLiveNewMessage(s);
            }
        }
        
        @Override
        public void onOpen() {
            // Once isEnterRoom is true, a reconnect that opens the socket again does not resend
            // the notice.
            if (!isEnterRoom) {
                if (XXWSManager.get().sendEnterRoomNotify()) {
                    isEnterRoom = true;
                    Log.d(TAG, "sendEnterRoomNotify 成功");
                } else {
                    Log.d(TAG, "sendEnterRoomNotify 失败");
                }
            }
        }
        
        @Override
        public void onClosing(int code, String reason) {
        
        }
        
        @Override
        public void onClosed(int code, String reason) {
        
        }
        
        @Override
        public void onFailure(String desc) {
        
        }
        
        @Override
        public void onReconnect() {
        
        }
    };
}
