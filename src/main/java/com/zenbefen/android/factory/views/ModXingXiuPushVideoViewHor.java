/*
 * Horizontal broadcast view for a live stream. initFirst creates the pusher and addFunctionView
 * mounts a top bar that calls back into this class. The anchor button opens a host-function popup.
 * Its numbered choices toggle beauty, mirroring, mute, camera and flash on the shared
 * xxLivePusher, using the isBeauty, isMirror and isMute flags kept in the base class. Of the
 * incoming socket messages, only a FORCE_CLOSE notification triggers an action: it tears the view
 * down. A user-info dialog can open a report popup, and onDestroy stops the top bar's counter
 * before the base cleanup runs.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.dialog.XXObjectInformationDialog;
import com.zenbefen.android.factory.engine.XXLiveEngine;
import com.zenbefen.android.factory.listeners.OnHostFunctionListener;
import com.zenbefen.android.factory.listeners.XXHorTopFuncListener;
import com.zenbefen.android.factory.popupwindow.ModXXSelectReportPopupWindow;
import com.zenbefen.android.factory.popupwindow.XXHostFunctionWindow;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

/**
 * The class registers itself as the listener for the host-function window, the report popup and
 * the top bar, so one instance handles all three sets of callbacks.
 */
public class ModXingXiuPushVideoViewHor extends ModXingXiuPushVideoViewBase implements OnHostFunctionListener, ModXXSelectReportPopupWindow.OnSelectedListener, XXHorTopFuncListener {

    /**
     * Built on the first showHostFuncPop call and reused afterwards, along with its listeners.
     */
    private XXHostFunctionWindow hostFunctionWindow;
    /**
     * Created on the first report request from the user-info dialog and reused after that.
     */
    private ModXXSelectReportPopupWindow mSelectReportPopupWindow;
    /**
     * Set in addFunctionView. showHostFuncPop reads its anchor icon, and onDestroy null-checks it
     * because teardown may run before the bar is added.
     */
    private ModXingXiuLiveHorTopView modXingXiuLiveHorTopView;


    public ModXingXiuPushVideoViewHor(Context context) {
        super(context);
    }

    public ModXingXiuPushVideoViewHor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuPushVideoViewHor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initFirst() {
        // Stored in the inherited pusher field that every toggle in OnFunction acts on.
        xxLivePusher = XXLiveEngine.getTencentLivePusher(mContext, true);
    }

    /**
     * Empty in the horizontal layout, so no keyboard watcher is installed and the matching remove
     * does nothing.
     */
    @Override
    protected void addKeyboardLayoutWatcher() {

    }

    @Override
    protected void removeKeyboardLayoutWatcher() {

    }

    @Override
    protected void onLiveNewMessage(HGWsMessage message) {
        // Fallback portrait, used below when the sender supplies none.
        String defaultPortrait = "";

        Log.e("onNewMessage==========>", message + "");

        // Drops a message if the host activity is gone or finishing, or if the message has no
        // content, because every branch below reads that content.
        if (mActivity == null || mActivity.isFinishing() || message == null || message.getContent() == null) {
            return;
        }

        // Sender fields get fallbacks: id "0" and an empty name when missing.
        XXUserInfo userInfo = new XXUserInfo();
        HGWsUserInfo wsUserInfo = message.getContent().getUserInfo();
        if (wsUserInfo != null) {
            userInfo.setId(!Util.isEmpty(wsUserInfo.getUserId()) ? wsUserInfo.getUserId() : "0");
            userInfo.setName(!Util.isEmpty(wsUserInfo.getName()) ? wsUserInfo.getName() : "");
            userInfo.setPortrait(!Util.isEmpty(wsUserInfo.getPortrait()) ? wsUserInfo.getPortrait() : defaultPortrait);
        }

        HGWsMessageType hgWsMessageType = message.getContent().getType();
        if (hgWsMessageType == HGWsMessageType.TEXT) {
            //弹幕消息
        } else if (hgWsMessageType == HGWsMessageType.NOTIFY) {
            // The cast relies on NOTIFY-typed content being an HGWsNotifyMessage.
            HGWsNotifyMessage notifyMessage = (HGWsNotifyMessage) message.getContent();
            HGWsMessageNotifyType notifyType = notifyMessage.getNotifyType();
            if (notifyType == null) {
                return;
            }
            switch (notifyType) {
                case LIKE:
                    //点赞消息
                    break;
                case SCENE_EFFECT:
                    //场景效果
                    break;
                case ENTER_ROOM:
                    //进入直播间
                    break;
                case ROOM_FOLLOW:
                    //关注
                    break;
                case ROOM_PRESENT:
                    //大额礼物
                    break;
                case LEAVE_ROOM:
                    break;
                // A forced close from the server runs the same teardown as a normal destroy,
                // including stopping the top bar counter.
                case FORCE_CLOSE:
                    onDestroy();
                    break;
                default:
                    break;
            }
        } else if (hgWsMessageType == HGWsMessageType.GIFT) {
            //礼物消息
        }
    }

    @Override
    protected void addFunctionView() {
        // The bar receives the current user id and the room id. Setting this view as its listener
        // routes anchorFunc and closeVideo here.
        modXingXiuLiveHorTopView = new ModXingXiuLiveHorTopView(mContext, true, Variable.MOD_XX_USER_ID, room_id);
        modXingXiuLiveHorTopView.setHorTopListener(this);
        mView_live_function.addView(modXingXiuLiveHorTopView);
    }

    @Override
    public void anchorFunc() {
        showHostFuncPop();
    }

    private void showHostFuncPop() {
        if (hostFunctionWindow == null) {
            hostFunctionWindow = new XXHostFunctionWindow(mContext, true);
            hostFunctionWindow.setOnHostFunctionListener(this);
            hostFunctionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
        //获取控件在屏幕上的位置信息
        int[] location = new int[2];
        // Screen coordinates are needed because showAtLocation with NO_GRAVITY places the popup
        // relative to the window origin. The popup sits 37dp left of and 37dp below the tab's
        // top-left corner. For example, if 37dp is 74px and the tab is at (500, 40), the popup
        // appears at (426, 114).
        modXingXiuLiveHorTopView.iv_live_host_tab.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        //相对控件位置偏移显示
        hostFunctionWindow.showAtLocation(modXingXiuLiveHorTopView.iv_live_host_tab, Gravity.NO_GRAVITY, (x - Util.dip2px(37)), (y + Util.dip2px(37)));
        hostFunctionWindow.show();
    }

    @Override
    public void OnFunction(View v, int id) {
        // Ids come from the host-function window: 0 beauty, 1 flip, 2 mirror, 3 mute, 4 flash. Ids
        // that are not listed are ignored.
        switch (id) {
            case 0:
                //美颜
                if (!isBeauty) {
                    isBeauty = true;
                    // Each press switches between the two fixed argument sets, and isBeauty
                    // records which set is active.
                    xxLivePusher.beautyFilter(0, 7, 7, 7);
                } else {
                    isBeauty = false;
                    xxLivePusher.beautyFilter(1, 0, 0, 0);
                }
                break;
            case 1:
                //翻转
                xxLivePusher.switchCamera();
                // After the camera switches, case 2 is called, so every flip also inverts
                // mirroring. Starting unmirrored, one flip leaves isMirror true.
                OnFunction(v,2);
                break;
            case 2:
                //镜像
                if (!isMirror) {
                    isMirror = true;
                    xxLivePusher.setMirror(true);
                } else {
                    isMirror = false;
                    xxLivePusher.setMirror(false);
                }
                break;
            case 3:
                //静音
                if (!isMute) {
                    isMute = true;
                    xxLivePusher.setMute(isMute);
                } else {
                    isMute = false;
                    xxLivePusher.setMute(isMute);
                }
                break;
            case 4:
                //闪光灯(前置摄像头时不可用)
                if (!xxLivePusher.isFrontCamera()) {
                    xxLivePusher.switchFlash();
                }
                break;
        }
    }

    @Override
    public void showObjectInfoDialog(XXUserBean bean) {
        XXObjectInformationDialog dialog = new XXObjectInformationDialog(mContext);
        // The id is compared as text so a numeric id can match the stored user id. A match marks
        // the dialog as showing the host.
        if (TextUtils.equals("" + bean.getId(), Variable.MOD_XX_USER_ID)) {
            dialog.setInfoIsHost(true);
        } else {
            dialog.setInfoIsHost(false);
        }

        dialog.setData(bean);
        dialog.show();
        dialog.setOnObjectInfoDialogListener(new XXObjectInformationDialog.OnObjectInfoDialogListener() {
            @Override
            public void onReport(XXUserBean bean) {
                // The report popup is created once and reports its selection back through
                // OnReportSelected.
                if (mSelectReportPopupWindow == null) {
                    mSelectReportPopupWindow = new ModXXSelectReportPopupWindow(mContext);
                    mSelectReportPopupWindow.setOnSelectedListener(ModXingXiuPushVideoViewHor.this);
                }
                mSelectReportPopupWindow.showPopupWindow(root_view);
            }

            @Override
            public void onFollowResult(boolean receiveData) {

            }

            @Override
            public void onHomePageClick(XXUserBean bean) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userinfo", bean);
                // The chosen user is passed to the anchor home page under the key "userinfo".
                Go2Util.startDetailActivity(mContext, sign, "ModXingXiuAnchorHome", null, bundle);
            }
        });
    }


    @Override
    public void OnReportSelected(View v, int id, String content) {
        // Each reason id from 1 to 6 only dismisses the popup, and the content string is not
        // passed on here. Any other id leaves the popup open.
        switch (id) {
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

    @Override
    public void closeVideo() {
        // The close dialog is built once from the base class helper and shown again on later
        // requests.
        if (closeDialog == null) {
            closeDialog = getCloseDialog(mContext);
        }
        closeDialog.show();
    }

    @Override
    public void onDestroy() {
        if(modXingXiuLiveHorTopView!=null){
            // Stops the top bar counter before the base cleanup. This path is also reached from a
            // FORCE_CLOSE message.
            modXingXiuLiveHorTopView.counterShutdown();
        }
        super.onDestroy();
    }
}
