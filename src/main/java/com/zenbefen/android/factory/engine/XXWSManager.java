/*
 * Wraps one process-wide WebSocket connection to a live room's message group. init prepares the
 * HGIMEngine, and register stores the user and group id, then connects to the base URL (or the
 * override from setWssServerHost) with the group id appended and auth headers added. The send
 * methods build notify or text messages stamped with sender info from wrapUserInfo, and they
 * return the engine's boolean result. Most sends return false without sending while no group id
 * has been registered.
 */
package com.zenbefen.android.factory.engine;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.im.HGIMCallback;
import com.zenbefen.android.library.im.HGIMEngine;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageNotifyType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUserInfo;

import java.util.Map;

public class XXWSManager {


    /**
     * Default URL prefix; registerIMEngine appends the group id to it.
     */
    private static final String WSS_SERVER_HOST = "wss://pushserver-api.example/server_all/xxlive/live_";

    private Context mContext;
    private HGIMEngine mHGIMEngine;
    private XXUserInfo mUserInfo;
    private String groupId;
    /**
     * When non-empty, it replaces the whole default prefix, and only for connections made
     * afterwards.
     */
    private String serverHost;
    private static XXWSManager instance;

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static synchronized XXWSManager get() {
        if (null == instance) {
            instance = new XXWSManager();
        }
        return instance;
    }

    /**
     * ws无业务逻辑的初始化
     */
    public void init(Context mContext) {
        this.mContext = mContext;
        // An existing engine is kept, but init is re-run on it with the new context each time.
        if (mHGIMEngine == null) {
            mHGIMEngine = new HGIMEngine();
        }
        mHGIMEngine.init(mContext);
    }

    public void setWssServerHost(String host){
        this.serverHost = host;
    }

    /**
     * Fields are overwritten on every call, but registerIMEngine returns early when already
     * connected, so a new groupId does not change the live connection.
     */
    public void register(Context mContext, XXUserInfo xxUserInfo, String groupId) {
        this.mContext = mContext;
        this.mUserInfo = xxUserInfo;
        this.groupId = groupId;//ws关联直播间的那个id
        registerIMEngine(xxUserInfo, groupId);
    }

    public void unregister() {
        // Only disconnects: groupId stays set, so the send methods still pass their group check
        // afterwards.
        if (mHGIMEngine != null) {
            mHGIMEngine.disconnect();
        }
    }

    private XXWSManager() {
    }

    /**
     * ws关联直播间，groupId为直播间关联的标识id
     *
     * @param groupId
     */
    private void registerIMEngine(XXUserInfo xxUserInfo, String groupId) {
        if (mHGIMEngine == null) {
            mHGIMEngine = new HGIMEngine();
        }
        // An open connection is kept as is, even if it was made for a different group.
        if (mHGIMEngine.isConnect()) {
            return;
        }
        String wsUrl = WSS_SERVER_HOST;

        if (!TextUtils.isEmpty(serverHost)){
            wsUrl = serverHost;
        }

        // For example, prefix "H" and group id "42" give the URL "H42".
        wsUrl += groupId;//websocket flag对应的是直播间的组ID
        // Device and access tokens are added to the shared header map. xxUserInfo must be
        // non-null, since its id is read for member_id.
        Map<String, String> needHeaderExtra = Util.getSocketRequestHeaders();
        needHeaderExtra.put("device_token", Variable.DEVICE_TOKEN);
        needHeaderExtra.put("access_token", Variable.SETTING_USER_TOKEN);
        //添加member_id标记 websocket链接对应的用户
        needHeaderExtra.put("member_id",xxUserInfo.getId());
        mHGIMEngine.connect(wsUrl, needHeaderExtra);
    }

    public void setEventListener(HGIMCallback callback) {
        // Ignored until init or register has created the engine.
        if (mHGIMEngine != null) {
            mHGIMEngine.setStatusListener(callback);
        }
    }

    public boolean sendEnterRoomNotify() {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        // The sender shown is the module user name, or a guest label when that name is empty.
        String msgText = (Variable.MOD_XX_USER_NAME.equals("") ? "游客" : Variable.MOD_XX_USER_NAME) + " 进入直播间";
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.ENTER_ROOM, msgText));
    }

    public boolean sendLeaveRoomNotify() {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        String msgText = (Variable.MOD_XX_USER_NAME.equals("") ? "游客" : Variable.MOD_XX_USER_NAME) + " 离开直播间";
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.LEAVE_ROOM, msgText));
    }


    public boolean sendGIftMsgNotify(String name,String icon,String goods_id,String host,String dir,String filepath,
                                     String filename,String imgwidth,String imgheight,String goods_values,String goods_name,
                                     String is_comb,String comb_num,String goods_image) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        // name becomes the notify text, and the goods fields are copied onto the notify by the
        // wrapNotifyMsg overload.
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.SEND_GIFT, name, icon,goods_id,host,dir,filepath,filename,imgwidth,imgheight,goods_values,goods_name,is_comb,comb_num,goods_image));
    }

    public boolean sendNoticeMsg(String msgText) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.PUBLISH_NOTICE, msgText));
    }

    public boolean sendGroupMessage(String msgText) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        HGWsMessage wsmsg = new HGWsMessage();
        HGWsTextMessage hgWsTextMessage = new HGWsTextMessage();
        hgWsTextMessage.setContent(msgText);
        // Unlike the notify types, this is a text message flagged as chat and carrying the
        // sender's info.
        hgWsTextMessage.setChat(true);
        hgWsTextMessage.setUserInfo(wrapUserInfo());
        wsmsg.setContent(hgWsTextMessage);
        return mHGIMEngine.sendMessage(wsmsg);
    }

    public boolean sendGroupMessage(HGWsMessage wsMsg) {
        if (TextUtils.isEmpty(groupId)){
            return false;
        }
        // The prebuilt message is sent as given, with no sender info added.
        return mHGIMEngine.sendMessage(wsMsg);
    }

    public boolean sendLike() {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        // A like carries empty text; the notify type alone identifies it.
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.LIKE, ""));
    }

    public boolean sendSceneEffect(String scene) {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.SCENE_EFFECT, scene));
    }

    public boolean sendLiveCloseNotify() {
        if (TextUtils.isEmpty(groupId)) {
            return false;
        }
        String msg_text = "当前直播已结束";
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.LIVE_CLOSE, msg_text));
    }

    public boolean sendPause() {
        // Unlike the other sends, this one and sendResume have no group check, so they go out even
        // before register.
        String msg_text = "主播暂时离开";
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.HOST_PAUSE, msg_text));
    }

    public boolean sendResume() {
        String msg_text = "主播回来了";
        return mHGIMEngine.sendMessage(wrapNotifyMsg(HGWsMessageNotifyType.HOST_RESUME, msg_text));
    }

    /**
     * Every notify gets its sender from wrapUserInfo at send time, so it reflects the current
     * registration or login state.
     */
    private HGWsMessage wrapNotifyMsg(HGWsMessageNotifyType msgType, String msgText) {
        HGWsMessage wsmsg = new HGWsMessage();
        HGWsNotifyMessage hgWsNotifyMessage = new HGWsNotifyMessage();
        hgWsNotifyMessage.setNotifyType(msgType);
        hgWsNotifyMessage.setMessage(msgText);
        hgWsNotifyMessage.setUserInfo(wrapUserInfo());
        wsmsg.setContent(hgWsNotifyMessage);
        return wsmsg;
    }

    private HGWsMessage wrapNotifyMsg(HGWsMessageNotifyType msgType, String msgText, String icon,String goods_id,String host,String dir,String filepath,String filename,String imgwidth,String imgheight,String goods_values,String goods_name,String is_comb,String comb_num,String goods_image) {
        HGWsMessage wsmsg = new HGWsMessage();
        HGWsNotifyMessage hgWsNotifyMessage = new HGWsNotifyMessage();
        hgWsNotifyMessage.setNotifyType(msgType);
        hgWsNotifyMessage.setMessage(msgText);
        hgWsNotifyMessage.setGoodIcon(icon);
        hgWsNotifyMessage.setGoodId(goods_id);
        hgWsNotifyMessage.setHost(host);
        hgWsNotifyMessage.setDir(dir);
        hgWsNotifyMessage.setFilepath(filepath);
        hgWsNotifyMessage.setFilename(filename);
        hgWsNotifyMessage.setImgwidth(imgwidth);
        hgWsNotifyMessage.setImgheight(imgheight);
        hgWsNotifyMessage.setGoods_value(goods_values);
        hgWsNotifyMessage.setGoods_name(goods_name);
        hgWsNotifyMessage.setIs_comb(is_comb);
        hgWsNotifyMessage.setComb_num(comb_num);
        hgWsNotifyMessage.setGoods_image(goods_image);
        hgWsNotifyMessage.setUserInfo(wrapUserInfo());
        wsmsg.setContent(hgWsNotifyMessage);
        return wsmsg;
    }

    /**
     * Sender priority is the registered user first; otherwise a guest with id "-1" when no login
     * token is set; otherwise the logged-in id, name and avatar from Variable.
     */
    private HGWsUserInfo wrapUserInfo() {
        HGWsUserInfo hgWsUserInfo = new HGWsUserInfo();
        if (mUserInfo != null) {
            hgWsUserInfo.setUserId(mUserInfo.getId());
            hgWsUserInfo.setName(mUserInfo.getName());
            hgWsUserInfo.setPortrait(mUserInfo.getPortrait());
        } else if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            hgWsUserInfo.setUserId("-1");
            hgWsUserInfo.setName("游客");
            hgWsUserInfo.setPortrait("");
        } else {
            hgWsUserInfo.setUserId(Variable.SETTING_USER_ID);
            hgWsUserInfo.setName(Variable.SETTING_USER_NAME);
            hgWsUserInfo.setPortrait(Variable.SETTING_USER_AVATAR);
        }
        return hgWsUserInfo;
    }
}
