// Stand-in for RongCloud IMLib's client: an in-process IM with no cloud. It connects with any token,
// keeps the messages it sends, and hands a message sent to a joined chat room to the receive listener.
package io.rong.imlib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static final Set<Class<? extends MessageContent>> messageTypes = new HashSet<>();

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private String userId;
    /**
     * All messages live only in this process's memory and survive logout, so the next user to
     * connect sees them; the library keeps a local store per user.
     */
    private int nextMessageId = 1;
    /** Every stored message by id, in the order sent. */
    private final Map<Integer, Message> messages = new LinkedHashMap<>();
    /** Unread counts of the conversations that have not been removed, by "type:targetId". */
    private final Map<String, Integer> conversations = new LinkedHashMap<>();
    private final Set<String> joinedRooms = new HashSet<>();

    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        NOT_IN_CHATROOM(30002, "not in this chat room"),
        MESSAGE_NOT_FOUND(30003, "no such message");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** {@code left}: messages still to come in this batch. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus connectionStatus);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Called by reflection from the factory's InitUtil; there is no cloud to reach. */
    public static void init(Context context, String appKey) {
        Log.d(TAG, "init, app key " + appKey + ": in-process stand-in, no cloud");
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (messageTypes) {
            messageTypes.add(type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Connects with any non-empty token; the token is the user's id here. */
    public static RongIMClient connect(String token, ConnectCallback callback) {
        // Unlike the library, nothing is checked with a server: any non-empty token connects at
        // once, the status goes straight to CONNECTED with no CONNECTING step, and the callback
        // runs on the caller's thread before connect returns.
        if (TextUtils.isEmpty(token)) {
            if (callback != null) callback.onTokenIncorrect();
            return INSTANCE;
        }
        INSTANCE.userId = token;
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) callback.onSuccess(token);
        return INSTANCE;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        disconnect();
        userId = null;
        synchronized (this) {
            joinedRooms.clear();
        }
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus newStatus) {
        if (status == newStatus) return;
        status = newStatus;
        if (statusListener != null) statusListener.onChanged(newStatus);
    }

    /** Joins (and so opens) a room; {@code historyCount} is unused, a room here has no history. */
    public void joinChatRoom(String roomId, int historyCount, OperationCallback callback) {
        synchronized (this) {
            // The library delivers up to historyCount recent room messages to the receive listener
            // after joining; none are sent here.
            joinedRooms.add(roomId);
        }
        if (callback != null) callback.onSuccess();
    }

    public void joinExistChatRoom(String roomId, int historyCount, OperationCallback callback) {
        // The library fails this call for a room that does not exist yet; here it joins, and so
        // creates, any room.
        joinChatRoom(roomId, historyCount, callback);
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        synchronized (this) {
            joinedRooms.remove(roomId);
        }
        if (callback != null) callback.onSuccess();
    }

    /**
     * Stores the message as sent by the connected user. A chat-room message then reaches the
     * receive listener, as the room's other members would get it; a private one only starts or
     * updates its conversation. {@code resultCallback} gets the stored message first.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, SendMessageCallback callback,
                            ResultCallback<Message> resultCallback) {
        Message message = Message.obtain(targetId, type, content);
        ErrorCode error = null;
        boolean deliver;
        synchronized (this) {
            message.setMessageId(nextMessageId++);
            message.setSenderUserId(userId);
            message.setSentTime(System.currentTimeMillis());
            messages.put(message.getMessageId(), message);
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                error = ErrorCode.RC_NET_CHANNEL_INVALID;
            } else if (type == Conversation.ConversationType.CHATROOM && !joinedRooms.contains(targetId)) {
                error = ErrorCode.NOT_IN_CHATROOM;
            }
            message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
            deliver = error == null && type == Conversation.ConversationType.CHATROOM;
            if (type != Conversation.ConversationType.CHATROOM) {
                String key = key(type, targetId);
                Integer unread = conversations.get(key);
                // Unread counts here only ever hold 0, since no message from others arrives; in
                // the library they grow as messages are received.
                conversations.put(key, unread == null ? 0 : unread);
            }
        }
        if (resultCallback != null) resultCallback.onSuccess(message);
        if (callback != null) {
            if (error == null) callback.onSuccess(message.getMessageId());
            else callback.onError(message.getMessageId(), error);
        }
        // The library never hands a client its own sent messages; here a chat-room message sent by
        // this user comes back through the receive listener, with a received time set.
        if (deliver && receiveListener != null) {
            message.setReceivedTime(System.currentTimeMillis());
            receiveListener.onReceived(message, 0);
        }
    }

    public void getMessage(int messageId, ResultCallback<Message> callback) {
        Message message;
        synchronized (this) {
            message = messages.get(messageId);
        }
        if (message != null) callback.onSuccess(message);
        else callback.onError(ErrorCode.MESSAGE_NOT_FOUND);
    }

    /** The conversations of the given types, the latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> list = new ArrayList<>();
        synchronized (this) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Map.Entry<String, Integer> each : conversations.entrySet()) {
                Message latest = latest(each.getKey());
                if (latest != null && (wanted.isEmpty() || wanted.contains(latest.getConversationType()))) {
                    list.add(new Conversation(latest, each.getValue()));
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        callback.onSuccess(list);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (this) {
            for (int each : conversations.values()) total += each;
        }
        callback.onSuccess(total);
    }

    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... types) {
        synchronized (this) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            conversations.keySet().removeIf(key -> wanted.isEmpty() || wanted.contains(typeOf(key)));
        }
        if (callback != null) callback.onSuccess(true);
    }

    /** Removes the conversation (its messages stay); false when there was none. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        if (callback != null) callback.onSuccess(removed);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            String key = key(type, targetId);
            if (conversations.containsKey(key)) conversations.put(key, 0);
        }
        if (callback != null) callback.onSuccess(true);
    }

    /** Up to {@code count} latest messages of the conversation, the newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, Integer.MAX_VALUE, count, callback);
    }

    /** Up to {@code count} messages older than {@code oldestMessageId}, the newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        List<Message> list = new ArrayList<>();
        synchronized (this) {
            List<Message> all = new ArrayList<>(messages.values());
            // The library reads an oldestMessageId of -1 as starting from the newest; here -1
            // matches nothing, as ids start at 1, and getLatestMessages passes Integer.MAX_VALUE
            // to cover every id.
            for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) {
                Message each = all.get(i);
                if (each.getConversationType() == type && TextUtils.equals(each.getTargetId(), targetId)
                        && each.getMessageId() < oldestMessageId) {
                    list.add(each);
                }
            }
        }
        callback.onSuccess(list);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        Message message;
        synchronized (this) {
            message = messages.get(messageId);
            if (message != null) message.setReceivedStatus(status);
        }
        if (callback != null) callback.onSuccess(message != null);
    }

    public void setMessageSentStatus(int messageId, Message.SentStatus status, ResultCallback<Boolean> callback) {
        Message message;
        synchronized (this) {
            message = messages.get(messageId);
            if (message != null) message.setSentStatus(status);
        }
        if (callback != null) callback.onSuccess(message != null);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    private static Conversation.ConversationType typeOf(String key) {
        return Conversation.ConversationType.valueOf(key.substring(0, key.indexOf(':')));
    }

    private Message latest(String key) {
        Message found = null;
        for (Message each : messages.values()) {
            if (key.equals(key(each.getConversationType(), each.getTargetId()))) found = each;
        }
        return found;
    }
}
