/*
 * Wraps the shared IM engine from XXEngineManager for a single chat-room group. The constructor
 * calls init, which registers this module with the engine under the chat-room type. groupId is set
 * by createGroup or joinGroup, and every later send, close, exit and listener lookup uses it. Call
 * one of those two first, or addListener and most sends do nothing. Incoming messages reach
 * onNewMessage, which passes them to the listener only if they target the current group.
 */
package com.zenbefen.android.factory.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenbefen.android.factory.bean.XXUserInfo;
import com.zenbefen.android.factory.manager.XXEngineManager;
import com.zenbefen.android.library.rongim.IMCallback;
import com.zenbefen.android.library.rongim.RongIMEngineInterface;
import com.zenbefen.android.library.rongim.bean.XXIMConversationType;
import com.zenbefen.android.library.rongim.bean.XXIMListener;
import com.zenbefen.android.library.rongim.bean.XXIMMessage;
import com.zenbefen.android.library.rongim.bean.XXIMModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class XXLiveIMEngine extends XXIMModule {

    private Context mContext;

    private RongIMEngineInterface mXXIMEngine;
    /**
     * Set even when the given id is empty, which in effect clears the group for later calls.
     */
    private String groupId;

    /**
     * Keyed by group id, so each group holds at most one listener, and a second addListener for
     * the same group replaces the first.
     */
    private Map<String, XXIMListener> listeners = new HashMap<>();

    public XXLiveIMEngine(Context mContext) {
        init(mContext);
    }

    /**
     * Nothing in this class unregisters the module, so calling init again registers it once more.
     */
    public void init(Context mContext) {
        this.mContext = mContext;
        mXXIMEngine = XXEngineManager.get().getIMEngine();
        mXXIMEngine.registerModule(this, XXIMConversationType.CHATROOM);
    }

    /**
     * The listener is stored under the current group. With no group set yet it is dropped without
     * notice.
     */
    public void addListener(XXIMListener listener) {
        if (!TextUtils.isEmpty(groupId)) {
            listeners.put(groupId, listener);
        }
    }

    /**
     * The values view removes only the first entry equal to the listener, leaving any other entry
     * with the same listener.
     */
    public void removeIMListener(XXIMListener listener) {
        // listeners are keyed by group id, so remove by value
        listeners.values().remove(listener);
    }

    /**
     * A null userInfo throws NullPointerException at the first getter call.
     */
    public void login(XXUserInfo userInfo) {

        mXXIMEngine.login(userInfo.getId(),
                userInfo.getName(),
                userInfo.getPortrait(),
                userInfo.getToken());
    }

    public void logout() {
        mXXIMEngine.logout();
    }

    /**
     * The id is stored before it is checked. An empty id is reported only through the callback,
     * and with a null callback the failure is silent.
     */
    public void createGroup(String groupId, IMCallback callback) {
        this.groupId = groupId;
        if (!TextUtils.isEmpty(groupId)) {
            mXXIMEngine.createGroup(groupId, callback);
        } else {
            if (callback != null) {
                callback.onError(new Exception("createGroup groupId is null"));
            }
        }
    }

    public void closeGroup() {
        if (!TextUtils.isEmpty(groupId)) {
            mXXIMEngine.closeGroup(groupId);
        }
    }

    /**
     * Logs at error level on every call, then behaves like createGroup, storing the id before
     * checking it.
     */
    public void joinGroup(String groupId, IMCallback callback) {
        Log.e("XXLiveIMEngine", "=========================joinGroup" + (groupId) + "==================>");
        this.groupId = groupId;
        if (!TextUtils.isEmpty(groupId)) {
            mXXIMEngine.joinGroup(groupId, callback);
        } else if (callback != null) {
            callback.onError(new Exception("group id is null"));
        }
    }

    /**
     * Like closeGroup, this leaves groupId set, so sends after it still target the old group.
     */
    public void exitGroup() {
        if (!TextUtils.isEmpty(groupId)) {
            mXXIMEngine.exitGroup(groupId);
        }
    }

    /**
     * With no group set, the message is dropped and the callback is never called.
     */
    public void sendGroupMessage(String message, IMCallback callback) {
        if (!TextUtils.isEmpty(groupId)) {
            mXXIMEngine.sendGroupMessage(groupId, message, callback);
        }
    }

    public void sendGroupMessage(XXIMMessage message, IMCallback callback) {
        if (!TextUtils.isEmpty(groupId)) {
            mXXIMEngine.sendGroupMessage(groupId, message, callback);
        }
    }

    /**
     * Sends {"event":"like","message":""} as a custom group message. An empty group returns at
     * once without calling the callback.
     */
    public void sendLike(IMCallback callback) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        JSONObject likeObj = new JSONObject();
        try {
            likeObj.put("event", "like");
            likeObj.put("message", "");
            mXXIMEngine.sendCustomGroupMessage(groupId, likeObj.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new Exception(e));
            }
        }
    }

    /**
     * 场景效果
     *
     * @param message 场景消息
     * @param callback
     */
    public void sendSceneEffect(String message, IMCallback callback) {
        // org.json drops a key whose value is put as null, so a null message gives JSON with only
        // the "event" key.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        JSONObject comboObj = new JSONObject();
        try {
            comboObj.put("event", "scene_effect");
            comboObj.put("message", message);
            mXXIMEngine.sendCustomGroupMessage(groupId, comboObj.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new Exception(e));
            }
        }
    }


    /**
     * Unlike sendLike, there is no group check, so whatever groupId holds, including null, goes to
     * the engine. The message text is fixed.
     */
    public void sendPause(IMCallback callback) {
        JSONObject pauseObj = new JSONObject();
        try {
            pauseObj.put("event", "host_pause");
            pauseObj.put("message", "主播暂时离开");
            mXXIMEngine.sendCustomGroupMessage(groupId, pauseObj.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new Exception(e));
            }
        }
    }

    /**
     * Mirrors sendPause with the "host_resume" event and its own fixed text.
     */
    public void sendResume(IMCallback callback) {
        JSONObject resumeObj = new JSONObject();
        try {
            resumeObj.put("event", "host_resume");
            resumeObj.put("message", "主播回来了");
            mXXIMEngine.sendCustomGroupMessage(groupId, resumeObj.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new Exception(e));
            }
        }
    }

    @Override
    public void onNewMessage(XXIMMessage newMessage) {

        // TextUtils.equals treats two nulls as equal, so with no group set a null-target message
        // passes here. It still finds no listener, because addListener never stores an empty key.
        if (!TextUtils.equals(newMessage.getTargetId(), groupId)) {
            return;
        }

        // The lookup uses the current group only, so a listener added for an earlier group is not
        // called after the engine joins another.
        if (listeners.containsKey(groupId)) {
            listeners.get(groupId).onNewMessage(newMessage);
        }

    }


}
