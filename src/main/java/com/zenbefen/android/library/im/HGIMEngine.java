package com.zenbefen.android.library.im;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.engine.XXLiveIMEngine;
import com.zenbefen.android.factory.manager.XXEngineManager;
import com.zenbefen.android.library.im.bean.HGWsGiftMessage;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsMessageContent;
import com.zenbefen.android.library.im.bean.HGWsMessageType;
import com.zenbefen.android.library.im.bean.HGWsNotifyMessage;
import com.zenbefen.android.library.im.bean.HGWsTextMessage;
import com.zenbefen.android.library.im.bean.HGWsUnknownMessage;
import com.zenbefen.android.library.rongim.IMCallback;
import com.zenbefen.android.library.rongim.bean.XXIMListener;
import com.zenbefen.android.library.rongim.bean.XXIMMessage;
import com.zenbefen.android.library.rongim.bean.XXIMNotifyMessage;

import java.util.Map;

/**
 * A live room's message connection, one room at a time. The room's push server is not rebuilt:
 * the room's messages travel as chat-room messages of the module's IM engine (RongIMEngine through
 * XXLiveIMEngine, on the RongCloud stand-in), in the room named by the connection's URL, each
 * carrying one message as JSON. The member_id header is the user that connects.
 */
public class HGIMEngine extends XXIMListener {
    /** The event of the IM's command messages that carry a room's message. */
    static final String EVENT_WS_MESSAGE = "ws_message";

    private XXLiveIMEngine imEngine;
    private HGIMCallback statusListener;
    private String room;
    private boolean connected;

    public void init(Context context) {
        if (imEngine == null) imEngine = new XXLiveIMEngine(context);
    }

    public boolean isConnect() {
        return connected;
    }

    public void setStatusListener(HGIMCallback statusListener) {
        this.statusListener = statusListener;
    }

    public void connect(final String url, Map<String, String> headers) {
        room = url;
        String member = headers == null ? null : headers.get("member_id");
        XXUserInfo user = new XXUserInfo();
        user.setId(TextUtils.isEmpty(member) ? "-1" : member);
        user.setName("");
        user.setPortrait("");
        user.setToken(user.getId());
        imEngine.login(user);
        imEngine.joinGroup(url, new IMCallback() {
            @Override
            public void onSuccess() {
                connected = true;
                imEngine.addListener(HGIMEngine.this);
                if (statusListener != null) statusListener.onOpen();
            }

            @Override
            public void onError(Exception e) {
                if (statusListener != null) statusListener.onFailure(e.getMessage());
            }
        });
    }

    public void disconnect() {
        if (!connected) return;
        connected = false;
        imEngine.removeIMListener(this);
        imEngine.exitGroup();
        if (statusListener != null) statusListener.onClosed(1000, "disconnect");
    }

    /** Sends the message to the room; false when not connected. */
    public boolean sendMessage(HGWsMessage message) {
        if (!connected || message == null) return false;
        JSONObject data = new JSONObject();
        data.put("event", EVENT_WS_MESSAGE);
        data.put("message", JSON.toJSONString(message));
        XXEngineManager.get().getIMEngine().sendCustomGroupMessage(room, data.toJSONString(), null);
        return true;
    }

    @Override
    public void onNewMessage(XXIMMessage message) {
        if (!(message.getContent() instanceof XXIMNotifyMessage) || statusListener == null) return;
        HGWsMessage wsMessage = decode(((XXIMNotifyMessage) message.getContent()).getMessage());
        if (wsMessage != null) statusListener.onReceiveMessage(wsMessage);
    }

    /** A room's message from its JSON, its content of the class that its type names. */
    static HGWsMessage decode(String json) {
        try {
            JSONObject content = JSON.parseObject(json).getJSONObject("content");
            if (content == null) return null;
            HGWsMessageType type = HGWsMessageType.valueOf(content.getString("type"));
            Class<? extends HGWsMessageContent> kind = type == HGWsMessageType.TEXT ? HGWsTextMessage.class
                    : type == HGWsMessageType.NOTIFY ? HGWsNotifyMessage.class
                    : type == HGWsMessageType.GIFT ? HGWsGiftMessage.class : HGWsUnknownMessage.class;
            HGWsMessage message = new HGWsMessage();
            message.setContent(content.toJavaObject(kind));
            return message;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
