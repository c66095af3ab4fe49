/*
 * Declares the chat engine contract: setup with a Context, connecting with an app key, token, room
 * and user name, disconnecting, conversation and message queries, sending plain, custom and group
 * messages, and group lifecycle calls. Results come back through IMCallback, typed with a list
 * where data is returned. New messages are pushed to XXIMModule listeners given to registerModule,
 * filtered by any number of conversation types.
 */
package com.zenbefen.android.library.rongim;

import android.content.Context;

import com.zenbefen.android.library.rongim.bean.XXIMConversation;
import com.zenbefen.android.library.rongim.bean.XXIMConversationType;
import com.zenbefen.android.library.rongim.bean.XXIMMessage;
import com.zenbefen.android.library.rongim.bean.XXIMModule;

import io.rong.imlib.model.UserInfo;

import java.util.List;

public interface RongIMEngineInterface {
    //初始化
    void init(Context context);

    //连接服务器
    void login(String appKey, String token, String targetRoomId, String userName);

    //断开连接
    void logout();

    //获取聊天列表
    void getConversationList(IMCallback<List<XXIMConversation>> callBack);

    //清空会话
    void clearConversations(IMCallback callback);

    //获取消息
    void getMessageList(String conversationId, IMCallback<List<XXIMMessage>> callback);

    /**
     * Same query as the two-argument form, but with lastMessageId as an extra message-id argument.
     */
    void getMessageList(String conversationId, String lastMessageId, IMCallback<List<XXIMMessage>> callback);

    //发送消息
    void sendMessage(String content, UserInfo userInfo, IMCallback callback);

    //保存礼物消息
    void savePresentMessage(String content, int type, UserInfo userInfo, IMCallback callback);

    //发送一个自定义消息
    void sendCustomMessage(String content, UserInfo userInfo, IMCallback callback);

    //设置消息接收状态
    void setMessageReceivedStatus(String messageId, IMCallback callback);

    /**
     * Pairs with setMessageReceivedStatus, also keyed by message id.
     */
    void setMessageSentStatus(String messageId, IMCallback callback);

    //从会话列表中移除一个会话
    void removeConversation(String conversationId, IMCallback callback);

    //清除未读消息
    void clearMessagesUnreadStatus(String groupId, IMCallback callback);

    //注册消息接收模块，可指定多个会话类型
    void registerModule(XXIMModule module,
            XXIMConversationType... type);

    /**
     * createGroup and joinGroup report their outcome through a callback.
     */
    void createGroup(String groupId, IMCallback callback);

    void joinGroup(String groupId, IMCallback callback);

    /**
     * exitGroup and closeGroup take no callback, so the caller gets no completion or failure
     * signal.
     */
    void exitGroup(String groupId);

    void closeGroup(String groupId);

    //发送群聊消息
    void sendGroupMessage(String groupId, String content, IMCallback callback);

    /**
     * Overload that sends a prepared XXIMMessage instead of raw text.
     */
    void sendGroupMessage(String groupId, XXIMMessage message, IMCallback callback);

    /**
     * Group counterpart of sendCustomMessage.
     */
    void sendCustomGroupMessage(String groupId, String content, IMCallback callback);
}
