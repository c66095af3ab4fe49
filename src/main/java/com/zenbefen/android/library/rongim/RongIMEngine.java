/*
 * Wraps the RongCloud IM client (RongIMClient) behind RongIMEngineInterface and turns its events
 * and data into this library's XXIM beans. init registers the custom PresentMessage type, but only
 * in the main process and the "io.rong.push" process; it then installs the receive and connection
 * listeners. login stores the sender's user info and token and connects only in the main process.
 * Modules are registered per conversation-type name in moduleMaps, and their onNewMessage,
 * onConversationChanged and onConnect callbacks are posted to the main looper. init must run
 * before login or any group call, since those read mContext.
 */
package com.zenbefen.android.library.rongim;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenbefen.android.library.rongim.bean.PresentMessage;
import com.zenbefen.android.library.rongim.bean.XXIMConversation;
import com.zenbefen.android.library.rongim.bean.XXIMConversationType;
import com.zenbefen.android.library.rongim.bean.XXIMGiftMessage;
import com.zenbefen.android.library.rongim.bean.XXIMImageMessage;
import com.zenbefen.android.library.rongim.bean.XXIMMessage;
import com.zenbefen.android.library.rongim.bean.XXIMMessageContent;
import com.zenbefen.android.library.rongim.bean.XXIMMessageNotifyType;
import com.zenbefen.android.library.rongim.bean.XXIMModule;
import com.zenbefen.android.library.rongim.bean.XXIMNotifyMessage;
import com.zenbefen.android.library.rongim.bean.XXIMSentStatus;
import com.zenbefen.android.library.rongim.bean.XXIMTextMessage;
import com.zenbefen.android.library.rongim.bean.XXIMUnknownMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *融云Engine实现类
 */
public class RongIMEngine implements RongIMEngineInterface {
    /**
     * Log tag used by the connect, group and send callbacks below.
     */
    protected String TAG = "RongIMEngine";
    /**
     * Becomes true only as the last step of init, after the message type registration and the
     * listeners are in place.
     */
    protected boolean isInit = false;
    // 消息类型
    protected static final String MESSAGE_TXT_MSG = "RC:TxtMsg";
    protected static final String MESSAGE_IMG_MSG = "RC:ImgMsg";
    protected static final String MESSAGE_CMD_NTF = "RC:CmdNtf";
    /**
     * Object name of the custom PresentMessage type registered in init; parseMessage and
     * parseConversation cast content with this name to PresentMessage.
     */
    protected static final String MESSAGE_PRESENT_MSG = "XX:PresentMsg";
    // livecore消息类型名称
    protected static final String CUSTOM_MSG_NAME = "live_business";
    // 聊天记录种类
    protected static final String CONVERSATION_COMMENT = "Comment";
    protected static final String CONVERSATION_NOTICE = "Notice";
    protected static final String CONVERSATION_SYSTEM = "System";
    // 融云推送进程名
    protected static final String RONGIM_PROCESS = "io.rong.push";

    /**
     * Set by init; login, isRongProcess, the kicked-offline broadcast and the joinGroup toast all
     * read it, so init has to be called first.
     */
    protected Context mContext;
    /**
     * Replaced by registerUserInfo; login passes it to RongIMClient.connect.
     */
    protected String mUserToken = "";
    /**
     * Bound to the main looper, so module callbacks posted by handleMessage and handlerConnect run
     * on the UI thread whatever thread the SDK callback came from.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by XXIMConversationType.getName(); each list keeps modules in registration order
     * without duplicates. It is read and written only inside the synchronized methods
     * registerModule, handleMessage and handlerConnect.
     */
    protected Map<String, List<XXIMModule>> moduleMaps = new HashMap<>();
    /**
     * Sender info attached through setUserInfo to every outgoing text and command message; it
     * stays null until registerUserInfo (via login) has run.
     */
    protected UserInfo mUserInfo;

    /**
     * 接口目的：初始化
     */
    @Override
    public void init(Context context) {
        this.mContext = context;
        // 只在主进程和融云推送进程注册自定义消息类型
        if (mContext.getApplicationInfo().packageName.equals(getCurProcessName(mContext.getApplicationContext())) || RONGIM_PROCESS.equals(getCurProcessName(mContext.getApplicationContext()))) {
            try {
                // A failure here is only printed; init still goes on to install the listeners.
                RongIMClient.registerMessageType(PresentMessage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Listeners are installed in every process, unlike the message type registration above.
        initListener();
        isInit = true;
    }

    /**
     * 接口目的：初始化监听器
     */
    public void initListener() {
        // 设置接收消息的监听器。
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            /**
             * 收到消息的处理。
             * @param message 收到的消息实体。
             * @param left 剩余未拉取消息数目。
             * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
             */
            @Override
            public boolean onReceived(io.rong.imlib.model.Message message, int left) {
                // The incoming SDK message is converted to an XXIMMessage, then handed to the
                // modules registered under its conversation type's name.
                XXIMMessage xxMessage = parseMessage(message, true);
                handleMessage(xxMessage.getConversationType(), xxMessage);
                return false;
            }
        });
        // 设置连接状态变化的监听器。
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                // Only the KICKED_OFFLINE_BY_OTHER_CLIENT status is acted on, by broadcasting an
                // intent other components can listen for; every other status is ignored.
                if (connectionStatus == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                    //被踢下线
                    mContext.sendBroadcast(new Intent("com.zbsq.core.user.kicked.offline.by.other.client"));
                }
            }
        });
    }

    /**
     * 注册用户信息
     */
    public void registerUserInfo(String userId, String name, String portraitsUrl, String userToken) {
        mUserInfo = new UserInfo(userId, name, Uri.parse(portraitsUrl));
        mUserToken = userToken;
    }

    /**
     * 接口目的：登录
     */
    @Override
    public void login(String userId, String name, String portraitsUrl, String userToken) {
        // User info and token are stored in every process, even when the connect below is skipped.
        registerUserInfo(userId, name, portraitsUrl, userToken);
        // 只在主进程进行登录
        if (isRongProcess()) {
            // Connects with the token just stored by registerUserInfo.
            RongIMClient.connect(mUserToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userid) {
                    Log.e(TAG, "--connect onSuccess---" + userid);
                    RongIMClient.getInstance().getCurrentConnectionStatus();
                    // Tells every registered module, on the main thread, that the connection
                    // succeeded.
                    handlerConnect();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e(TAG, "--connect onError" + errorCode);
                }
            });
        }
    }

    /**
     * 接口目的：注册模块
     *
     * @param module 模块
     * @param types  会话类型
     */
    @Override
    public synchronized void registerModule(XXIMModule module, XXIMConversationType... types) {
        // A null or empty types array registers nothing. Otherwise the module is appended to the
        // list for each type name unless it is already there. For example, registerModule(m,
        // PRIVATE, PRIVATE) adds m once, while registerModule(m, PRIVATE, CHATROOM) puts m in two
        // lists.
        if (types != null && types.length > 0) {
            for (XXIMConversationType eachType : types) {
                String key = eachType.getName();
                if (moduleMaps.containsKey(key)) {
                    List<XXIMModule> mlist = moduleMaps.get(key);
                    if (!mlist.contains(module)) {
                        mlist.add(module);
                    }
                } else {
                    List<XXIMModule> mlist = new ArrayList<>();
                    if (!mlist.contains(module)) {
                        mlist.add(module);
                    }
                    // A new list is created the first time a type name is seen.
                    moduleMaps.put(key, mlist);
                }
            }
        }
    }

    /**
     * 接口目的：登出
     */
    @Override
    public void logout() {
        // 断开连接，保留推送
        RongIMClient.getInstance().disconnect();
        // 断开连接，收不到推送
        RongIMClient.getInstance().logout();
    }

    /**
     * 接口目的：创建群组
     *
     * @param groupId  群组id
     * @param callback 回调函数
     */
    @Override
    public void createGroup(String groupId, final IMCallback callback) {
        // Implemented with joinChatRoom, which joins the room and creates it if needed. The -1
        // count tells the SDK not to pull earlier room messages on joining.
        RongIMClient.getInstance().joinChatRoom(groupId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "--createGroup onSuccess---");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The error text is the code value joined to the message with no separator. For
                // example, value 5 and message "err" become "5err"; the other error paths use the
                // same pattern.
                Log.e(TAG, "--createGroup onError---" + errorCode.getValue() + errorCode.getMessage());
                if (callback != null)
                    callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
            }
        });
    }


    /**
     * 接口目的：解散群组
     *
     * @param groupId 群组id
     */
    @Override
    public void closeGroup(String groupId) {
        // Closing a group only quits the chat room for this client through exitGroup, and no
        // result is reported back.
        exitGroup(groupId);
    }


    /**
     * 接口目的：加入群组
     *
     * @param groupId  群组id
     * @param callback 回调函数
     */
    @Override
    public void joinGroup(String groupId, final IMCallback callback) {
        // Unlike createGroup, joinExistChatRoom only joins a room that already exists; joining a
        // missing room ends in onError.
        RongIMClient.getInstance().joinExistChatRoom(groupId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "--joinGroup onSuccess---");
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "--joinGroup onError---");
                // The error enum is matched by its name string; for RC_NET_CHANNEL_INVALID a toast
                // is shown through mContext before the caller's error callback runs.
                if (errorCode != null && "RC_NET_CHANNEL_INVALID".equals(errorCode.name())) {
                    Toast.makeText(mContext, "进入房间失败，请重新进入", Toast.LENGTH_SHORT).show();
                }
                if (callback != null)
                    callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
            }
        });
    }

    /**
     * 接口目的：退出群组
     *
     * @param groupId 群组id
     */
    @Override
    public void exitGroup(String groupId) {
        // Success and failure are only logged; callers of exitGroup and closeGroup get no result.
        RongIMClient.getInstance().quitChatRoom(groupId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "--exitGroup onSuccess---");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "--exitGroup onError---");
            }
        });
    }

    /**
     * 接口目的：发送群消息
     *
     * @param groupId  群组id
     * @param text     文本消息
     * @param callback 回调函数
     */
    @Override
    public void sendGroupMessage(String groupId, String text, IMCallback callback) {
        // Plain text is wrapped in a TextMessage carrying the sender's user info and then sent as
        // a chat-room message.
        TextMessage msg = TextMessage.obtain(text);
        msg.setUserInfo(mUserInfo);
        sendGroupMessage(groupId, msg, callback);
    }

    @Override
    public void sendGroupMessage(String groupId, XXIMMessage text, IMCallback callback) {
        // The content must be an XXIMTextMessage; any other content type makes this cast throw
        // ClassCastException.
        TextMessage msg = TextMessage.obtain(((XXIMTextMessage) text.getContent()).getContent());
        msg.setUserInfo(mUserInfo);
        sendGroupMessage(groupId, msg, callback);
    }

    /**
     * 接口目的：发送群消息
     *
     * @param groupId  群组id
     * @param data     自定义消息
     * @param callback 回调函数
     */
    @Override
    public void sendCustomGroupMessage(String groupId, String data, IMCallback callback) {
        // Custom data goes as a command notification named live_business. On the receiving side,
        // parseMessage reads getData() as JSON and dispatches on its "event" key, so data that is
        // not JSON or has no "event" arrives with null content.
        CommandNotificationMessage msg = CommandNotificationMessage.obtain(CUSTOM_MSG_NAME, data);
        msg.setUserInfo(mUserInfo);
        sendGroupMessage(groupId, msg, callback);
    }

    /*
     *发送组消息
     */
    private void sendGroupMessage(String groupId, MessageContent msg, IMCallback callback) {
        // Every group send is a CHATROOM message addressed to groupId, with push content and push
        // data left null.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.CHATROOM, groupId, msg, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                // On success the callback's result is the message's encoded bytes turned into a
                // String, so the caller can see exactly what was sent.
                if (callback != null && msg != null) {
                    callback.setResult(new String(msg.encode()));
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
                }
            }
        }, null);
    }


    /**
     * 接口目的：发送个人消息
     *
     * @param text         文本消息
     * @param xxUserInfo 接收方用户信息
     * @param callback     回调函数
     */
    @Override
    public void sendMessage(String text, UserInfo xxUserInfo, IMCallback callback) {
        // Same as sendGroupMessage for text, but addressed as a private conversation.
        TextMessage msg = TextMessage.obtain(text);
        msg.setUserInfo(mUserInfo);
        sendMessage(msg, xxUserInfo, callback);

    }

    /**
     * 接口目的：发送个人消息
     *
     * @param data         自定义消息字符串
     * @param xxUserInfo 接收方用户信息
     * @param callback     回调函数
     */
    @Override
    public void sendCustomMessage(String data, UserInfo xxUserInfo, IMCallback callback) {
        // Private counterpart of sendCustomGroupMessage, with the same live_business naming and
        // JSON expectations.
        CommandNotificationMessage msg = CommandNotificationMessage.obtain(CUSTOM_MSG_NAME, data);
        msg.setUserInfo(mUserInfo);
        sendMessage(msg, xxUserInfo, callback);
    }

    /**
     * 接口目的：礼物消息，当前为空实现
     *
     * @param giftId   送出去的giftid
     * @param amount   礼物数量
     * @param callback 回调函数
     */
    @Override
    public void savePresentMessage(String giftId, int amount, UserInfo xxUserInfo, IMCallback callback) {
    }

    /*
     *发送消息
     */
    private void sendMessage(MessageContent msg, UserInfo xxUserInfo, IMCallback callback) {
        // The receiver's user id is the private conversation's target id, so xxUserInfo must be
        // non-null.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, xxUserInfo.getUserId(), msg, null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                Log.e(TAG, "发送成功");
                // Success and failure both go through notifySendMessage with the local message id,
                // so PRIVATE modules are told the conversation changed even when the send fails.
                notifySendMessage(integer);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "发送失败");
                notifySendMessage(integer);
                if (callback != null)
                    callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
            }

            /*
             *处理已发送消息
             */
            public void notifySendMessage(Integer integer) {
                // The stored message is looked up by id. On success, modules registered for
                // PRIVATE get only onConversationChanged, because handleMessage is called without
                // the message; if the lookup fails, no module is notified.
                RongIMClient.getInstance().getMessage(integer, new RongIMClient.ResultCallback<io.rong.imlib.model.Message>() {
                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        handleMessage(XXIMConversationType.PRIVATE);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
        }, null);
    }

    /**
     * 接口目的：拉取会话列表
     *
     * @param callback 回调函数
     */
    @Override
    public void getConversationList(final IMCallback<List<XXIMConversation>> callback) {
        // Only PRIVATE conversations are requested, matching the type that parseConversation
        // assigns to every result.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The total unread count is only logged; it is not passed to the callback.
                RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer integer) {
                        Log.e("getTotalUnreadCount", "getTotalUnreadCount:" + integer);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("getTotalUnreadCount", "getTotalUnreadCount onError");
                    }
                });
                // Each SDK conversation is converted by parseConversation. A null list produces an
                // empty result instead of an error.
                List<XXIMConversation> mList = new ArrayList<>();
                if (conversations != null) {
                    for (Conversation each : conversations) {
                        XXIMConversation xxConversation = parseConversation(each);
                        mList.add(xxConversation);
                    }
                }
                if (callback != null) {
                    callback.setResult(mList);
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
                }
            }
        }, Conversation.ConversationType.PRIVATE);

    }


    /**
     * 接口目的：清空会话列表
     *
     * @param callback 回调函数
     */
    @Override
    public void clearConversations(final IMCallback callback) {
        // Only PRIVATE conversations are cleared.
        RongIMClient.getInstance().clearConversations(new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
                }
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * 接口目的：删除指定会话
     *
     * @param token    唯一标识
     * @param callback 回调函数
     */
    @Override
    public void removeConversation(String token, final IMCallback callback) {
        // token is the private conversation's target id. A false result from the SDK is turned
        // into an error with a fixed message, so onSuccess means the removal really happened.
        RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, token, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    if (aBoolean) {
                        callback.onSuccess();
                    } else {
                        callback.onError(new Exception("remove conversation error"));
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
                }
            }
        });
    }


    /**
     * 接口目的：清除会话未读状态
     *
     * @param token    唯一标识
     * @param callback 回调函数
     */
    @Override
    public void clearMessagesUnreadStatus(final String token, final IMCallback callback) {
        // Marks the private conversation read, then queues onConversationChanged for PRIVATE
        // modules. The callback's onSuccess is called directly, so it may run before the queued
        // module callbacks.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, token, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleMessage(XXIMConversationType.PRIVATE);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
                }
            }
        });
    }


    /**
     * 接口目的：拉取1次消息列表
     *
     * @param targetId id
     * @param callback 回调
     */
    @Override
    public void getMessageList(final String targetId, final IMCallback<List<XXIMMessage>> callback) {
        // An empty oldestMessageId selects the branch that fetches the newest messages.
        getMessageList(targetId, "", callback);
    }


    /**
     * 接口目的：拉取1次消息列表
     *
     * @param targetId id
     * @param callback 回调
     */
    @Override
    public void getMessageList(final String targetId, final String oldestMessageId, final IMCallback<List<XXIMMessage>> callback) {
        // TextUtils.isEmpty is true for both null and "". Otherwise the id must be the decimal
        // form produced by parseMessage; a non-numeric id throws NumberFormatException from
        // Integer.parseInt before any request is made.
        if (TextUtils.isEmpty(oldestMessageId)) {
            // 拉取最新的20条信息
            RongIMClient.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, 20, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
                @Override
                public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                    // Each message is converted with parseMessage. A null list gives an empty
                    // result, and an entry whose command data failed to parse still appears, with
                    // null content.
                    List<XXIMMessage> mList = new ArrayList<>();
                    if (messages != null) {
                        for (io.rong.imlib.model.Message each : messages) {
                            XXIMMessage xxMessage = parseMessage(each);
                            mList.add(xxMessage);
                        }
                    }
                    if (callback != null) {
                        callback.setResult(mList);
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    if (callback != null) {
                        callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
                    }
                }
            });

        } else {
            // 拉取最早msg id之前的20条信息
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, Integer.parseInt(oldestMessageId), 20, new RongIMClient.ResultCallback<List<io.rong.imlib.model.Message>>() {
                @Override
                public void onSuccess(List<io.rong.imlib.model.Message> messages) {
                    // The history page is converted the same way as the latest-messages branch
                    // above.
                    List<XXIMMessage> mList = new ArrayList<>();
                    if (messages != null) {
                        for (io.rong.imlib.model.Message each : messages) {
                            XXIMMessage xxMessage = parseMessage(each);
                            mList.add(xxMessage);
                        }
                    }
                    if (callback != null) {
                        callback.setResult(mList);
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    if (callback != null) {
                        callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
                    }
                }
            });
        }
    }

    @Override
    public void setMessageReceivedStatus(String id, IMCallback callback) {
        // The status starts with no flags set, and setRead then marks it read. id is parsed as an
        // int, matching the decimal msgId string that parseMessage produces.
        Message.ReceivedStatus status = new Message.ReceivedStatus(0);
        status.setRead();
        RongIMClient.getInstance().setMessageReceivedStatus(Integer.parseInt(id), status, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
                }
            }
        });
    }

    @Override
    public void setMessageSentStatus(String id, IMCallback callback) {
        // Forces the locally stored message with this id to SENT; a non-numeric id throws before
        // the call.
        RongIMClient.getInstance().setMessageSentStatus(Integer.parseInt(id), Message.SentStatus.SENT, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(new Exception(errorCode.getValue() + errorCode.getMessage()));
                }
            }
        });
    }


    /*
   *解析会话列表消息
   */
    private XXIMConversation parseConversation(Conversation conversation) {

        // These logs dump the conversation's fields before conversion.
        Log.e("conversation", "conversation.getConversationType:" + conversation.getConversationType());
        Log.e("conversation", "conversation.getConversationTitle:" + conversation.getConversationTitle());
        Log.e("conversation", "conversation.getLatestMessageId:" + conversation.getLatestMessageId());
        Log.e("conversation", "conversation.getLatestMessage:" + conversation.getLatestMessage());

        // The text content is logged only when the latest message is a TextMessage, since the cast
        // is valid only then.
        if (TextUtils.equals(conversation.getObjectName(), MESSAGE_TXT_MSG)) {
            Log.e("conversation", "conversation.getLatestMessage.getContent():" + ((TextMessage) conversation.getLatestMessage()).getContent());
        }

        Log.e("conversation", "conversation.getLatestMessage().getUserInfo():" + (conversation.getLatestMessage() != null ? conversation.getLatestMessage().getUserInfo() : null));

        Log.e("conversation", "conversation.getUnreadMessageCount():" + conversation.getUnreadMessageCount());

        if (conversation.getLatestMessage() != null && conversation.getLatestMessage().getUserInfo() != null) {
            Log.e("conversation", "conversation.getLatestMessage.getUserInfo().getName():" + conversation.getLatestMessage().getUserInfo().getName());
        }
        if (conversation.getLatestMessage() != null && conversation.getLatestMessage().getUserInfo() != null) {
            Log.e("conversation", "conversation.getLatestMessage.getUserInfo().getPortraitUri():" + conversation.getLatestMessage().getUserInfo().getPortraitUri());
        }
        if (conversation.getLatestMessage() != null && conversation.getLatestMessage().getUserInfo() != null) {
            Log.e("conversation", "conversation.getLatestMessage.getUserInfo().getUserId():" + conversation.getLatestMessage().getUserInfo().getUserId());
        }

        Log.e("conversation", "conversation.getReceivedStatus:" + conversation.getReceivedStatus());

        Log.e("conversation", "conversation.getSentStatus:" + conversation.getSentStatus());

        Log.e("conversation", "conversation.getSenderUserId:" + conversation.getSenderUserId());

        Log.e("conversation", "conversation.getObjectName:" + conversation.getObjectName());

        Log.e("conversation", "conversation.getPortraitUrl:" + conversation.getPortraitUrl());

        Log.e("conversation", "conversation.getSenderUserName:" + conversation.getSenderUserName());

        Log.e("conversation", "conversation.getTargetId:" + conversation.getTargetId());

        XXIMConversation xxConversation = null;
        if (conversation != null) {
            xxConversation = new XXIMConversation();
            // The type is fixed to PRIVATE because getConversationList requests only private
            // conversations.
            xxConversation.setConversationType(XXIMConversationType.PRIVATE);
            // The SDK's sent status is mapped through its int value into XXIMSentStatus.
            xxConversation.setSentStatus(XXIMSentStatus.setValue(conversation.getSentStatus().getValue()));
            xxConversation.setSentTime(conversation.getSentTime());
            xxConversation.setTargetId(conversation.getTargetId());
            xxConversation.setUnreadMessageCount(conversation.getUnreadMessageCount());
            XXIMMessageContent messageContent = null;
            MessageContent content = conversation.getLatestMessage();
            xxConversation.setLatestMessageId(conversation.getLatestMessageId());
            // 按消息类型解析最新消息
            String objectName = conversation.getObjectName();
            // The latest message is parsed by its object name, and each branch casts the content
            // to the SDK class for that name. If no branch produces content, the conversation is
            // returned without latest content.
            if (TextUtils.equals(objectName, MESSAGE_TXT_MSG)) {
                XXIMTextMessage imMessageContent = new XXIMTextMessage();
                imMessageContent.setContent(((TextMessage) content).getContent());
                imMessageContent.setExtra(((TextMessage) content).getExtra());
                imMessageContent.setUserInfo(content.getUserInfo());
                messageContent = imMessageContent;
            } else if (TextUtils.equals(objectName, MESSAGE_CMD_NTF)) {
                CommandNotificationMessage cmdNfnMessage = (CommandNotificationMessage) content;
                try {
                    // If the JSON has no "event" key, or parsing fails, messageContent stays null
                    // and no latest content is set. Unlike parseMessage, this branch does not read
                    // is_comb or comb_num.
                    JSONObject data = new JSONObject(cmdNfnMessage.getData());
                    if (data.has("event")) {
                        String event = data.getString("event");
                        if (TextUtils.equals(event, "room_present")) {
                            XXIMGiftMessage imMessageContent = new XXIMGiftMessage();
                            imMessageContent.setUserInfo(content.getUserInfo());
                            // A missing gift_id or amount throws JSONException, which is caught
                            // below and leaves the content null.
                            imMessageContent.setGiftId(data.getInt("gift_id"));
                            imMessageContent.setAmount(data.getInt("amount"));
                            messageContent = imMessageContent;
                        } else {
                            XXIMNotifyMessage imMessageContent = new XXIMNotifyMessage();
                            imMessageContent.setUserInfo(content.getUserInfo());
                            // Any event other than room_present becomes a notify message, and it
                            // needs a "message" key or the whole content is dropped.
                            imMessageContent.setNotifyType(XXIMMessageNotifyType.setValue(event));
                            imMessageContent.setMessage(data.getString("message"));
                            messageContent = imMessageContent;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(objectName, MESSAGE_PRESENT_MSG)) {
                XXIMGiftMessage imMessageContent = new XXIMGiftMessage();
                PresentMessage presentMessage = (PresentMessage) content;
                // The gift id is a string parsed into an int; a non-numeric value throws
                // NumberFormatException, which this method does not catch.
                imMessageContent.setGiftId(Integer.parseInt(presentMessage.getGift_id()));
                imMessageContent.setAmount(presentMessage.getAmount());
                imMessageContent.setUserInfo(content.getUserInfo());
                messageContent = imMessageContent;
            } else if (TextUtils.equals(objectName, MESSAGE_IMG_MSG)) {
                XXIMImageMessage imMessageContent = new XXIMImageMessage();
                ImageMessage imageMessage = (ImageMessage) content;
                imMessageContent.setLocalUri(imageMessage.getLocalUri());
                imMessageContent.setRemoteUri(imageMessage.getRemoteUri());
                imMessageContent.setThumUri(imageMessage.getThumUri());
                imMessageContent.setUserInfo(content.getUserInfo());
                messageContent = imMessageContent;
            } else if (content != null) {
                XXIMUnknownMessage imMessageContent = new XXIMUnknownMessage();
                imMessageContent.setUserInfo(content.getUserInfo());
                messageContent = imMessageContent;
            }

            if (messageContent != null) {
                messageContent.setUserInfo(content.getUserInfo());
                xxConversation.setLatestMessageContent(messageContent);
            }
        }
        // Null only when the conversation itself is null.
        return xxConversation;
    }

    /**
     * 接口目的：解析消息
     *
     * @param message 原始消息
     * @return 实际的msg实例
     */

    private XXIMMessage parseMessage(io.rong.imlib.model.Message message) {
        // Used for fetched history, whereas the receive listener uses the two-argument form with
        // true.
        return parseMessage(message, false);
    }

    /**
     * Returns null for a null message; otherwise it always returns an XXIMMessage, whose content
     * may still be null.
     */
    private XXIMMessage parseMessage(io.rong.imlib.model.Message message, boolean isSaveUserInfo) {
        XXIMMessage result = null;
        if (message != null) {
            result = new XXIMMessage();
            result.setTargetId(message.getTargetId());
            // The SDK's conversation type is mapped through its int value. handleMessage later
            // uses the mapped type's getName() as the moduleMaps key.
            XXIMConversationType conversationType = XXIMConversationType.setValue(message.
                    getConversationType().getValue());
            result.setConversationType(conversationType);
            XXIMSentStatus sendStatus = XXIMSentStatus.setValue(message.getSentStatus().getValue());
            result.setSentStatus(sendStatus);
            // The numeric id becomes a decimal string, so 42 becomes "42". getMessageList,
            // setMessageReceivedStatus and setMessageSentStatus turn it back into an int with
            // Integer.parseInt.
            result.setMsgId(message.getMessageId() + "");
            result.setSenderId(message.getSenderUserId());
            result.setSendTime(message.getSentTime());
            result.setReceivedTime(message.getReceivedTime());
            // Sender info is taken once from the content and shared by every branch below.
            UserInfo userInfo = message.getContent().getUserInfo();
            XXIMMessageContent messageContent = null;
            // 按消息类型解析消息内容
            String objectName = message.getObjectName();
            // Content is dispatched on the object name; each matched branch casts
            // message.getContent() to the SDK class for that name.
            if (TextUtils.equals(objectName, MESSAGE_TXT_MSG)) {
                XXIMTextMessage imMessageContent = new XXIMTextMessage();
                imMessageContent.setContent(((TextMessage) message.getContent()).getContent());
                imMessageContent.setExtra(((TextMessage) message.getContent()).getExtra());
                imMessageContent.setUserInfo(userInfo);
                messageContent = imMessageContent;
            } else if (TextUtils.equals(objectName, MESSAGE_CMD_NTF)) {
                CommandNotificationMessage cmdNfnMessage = (CommandNotificationMessage) message.getContent();
                try {
                    // For room_present, is_comb and comb_num are required in addition to gift_id
                    // and amount. For example, {"event":"room_present","gift_id":3,"amount":1}
                    // throws JSONException at is_comb and leaves the content null.
                    JSONObject data = new JSONObject(cmdNfnMessage.getData());
                    if (data.has("event")) {
                        String event = data.getString("event");
                        if (TextUtils.equals(event, "room_present")) {
                            XXIMGiftMessage imMessageContent = new XXIMGiftMessage();
                            imMessageContent.setUserInfo(userInfo);
                            imMessageContent.setGiftId(data.getInt("gift_id"));
                            imMessageContent.setAmount(data.getInt("amount"));
                            imMessageContent.setIsComb(data.getBoolean("is_comb"));
                            imMessageContent.setCombNum(data.getInt("comb_num"));
                            messageContent = imMessageContent;
                        } else {
                            XXIMNotifyMessage imMessageContent = new XXIMNotifyMessage();
                            imMessageContent.setUserInfo(userInfo);
                            // Any other event name is mapped through
                            // XXIMMessageNotifyType.setValue, with the "message" field as text.
                            imMessageContent.setNotifyType(XXIMMessageNotifyType.setValue(event));
                            imMessageContent.setMessage(data.getString("message"));
                            messageContent = imMessageContent;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals(objectName, MESSAGE_PRESENT_MSG)) {
                XXIMGiftMessage imMessageContent = new XXIMGiftMessage();
                PresentMessage presentMessage = (PresentMessage) message.getContent();
                // A gift id that is not numeric throws NumberFormatException out of parseMessage
                // and so out of the receive listener.
                imMessageContent.setGiftId(Integer.parseInt(presentMessage.getGift_id()));
                imMessageContent.setAmount(presentMessage.getAmount());
                imMessageContent.setIsComb(presentMessage.is_comb());
                imMessageContent.setCombNum(presentMessage.getComb_num());
                imMessageContent.setGift_image(presentMessage.getGift_image());
                imMessageContent.setGift_name(presentMessage.getGift_name());
                imMessageContent.setGiftValue(presentMessage.getGift_value());
                imMessageContent.setMessage(presentMessage.getMessage());

                imMessageContent.setUserInfo(userInfo);
                messageContent = imMessageContent;
            } else if (TextUtils.equals(objectName, MESSAGE_IMG_MSG)) {
                XXIMImageMessage imMessageContent = new XXIMImageMessage();
                ImageMessage imageMessage = (ImageMessage) message.getContent();
                imMessageContent.setLocalUri(imageMessage.getLocalUri());
                imMessageContent.setRemoteUri(imageMessage.getRemoteUri());
                imMessageContent.setThumUri(imageMessage.getThumUri());
                imMessageContent.setUserInfo(userInfo);
                messageContent = imMessageContent;
            } else {
                // Every unmatched object name ends here, so content is null only after a failed or
                // event-less command notification.
                XXIMUnknownMessage imMessageContent = new XXIMUnknownMessage();
                imMessageContent.setUserInfo(userInfo);
                messageContent = imMessageContent;
            }

            // A null content here comes only from the command-notification branch.
            result.setContent(messageContent);
        }
        return result;
    }

    /**
     * 接口目的：处理消息
     *
     * @param conversationType 会话类型
     */
    public void handleMessage(XXIMConversationType conversationType) {
        // Without a message, modules receive only onConversationChanged.
        handleMessage(conversationType, null);
    }

    /**
     * One Runnable is posted per module registered under the type's name; nothing happens if no
     * module is registered for it. The lock guards the map and list during iteration, but the
     * posted callbacks run later on the main thread, outside the lock.
     */
    public synchronized void handleMessage(XXIMConversationType conversationType, final XXIMMessage message) {
        String key = conversationType.getName();
        if (moduleMaps.containsKey(key)) {
            List<XXIMModule> list = moduleMaps.get(key);
            if (list != null) {
                for (final XXIMModule module : list) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (message != null) {
                                // onNewMessage always runs before onConversationChanged for the
                                // same module when a message is present.
                                module.onNewMessage(message);
                            }
                            module.onConversationChanged();
                        }
                    });
                }
            }
        }
    }

    /**
     * 接口目的：处理连接成功
     */
    public synchronized void handlerConnect() {
        // Walks every type's list, so a module registered under several types gets onConnect once
        // per type. For example, a module registered for PRIVATE and CHATROOM receives two
        // onConnect calls.
        Set<String> keys = moduleMaps.keySet();
        for (String key : keys) {
            List<XXIMModule> list = moduleMaps.get(key);
            if (list == null) {
                break;
            }
            for (final XXIMModule module : list) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        module.onConnect();
                    }
                });
            }
        }

    }

    /**
     * True when the current process name equals the application package name, that is, in the main
     * process.
     */
    public boolean isRongProcess() {
        return mContext.getApplicationInfo().packageName.equals(getCurProcessName(mContext.getApplicationContext()));
    }


    /*
    *获取进程名
    */
    public static String getCurProcessName(Context context) {
        // The current pid is matched against the running app processes. If nothing matches or
        // ActivityManager is unavailable, the method returns null, which both comparisons in init
        // and isRongProcess treat as no match.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }
}
