// Stand-in for RongCloud IMLib: a conversation as the list shows it, built from its latest message.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        NONE(0), PRIVATE(1), GROUP(2), CHATROOM(3), SYSTEM(4);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Message latest;
    private final int unreadMessageCount;

    /** The conversation of {@code latest}'s target, with {@code unread} unread messages. */
    public Conversation(Message latest, int unread) {
        this.latest = latest;
        this.unreadMessageCount = unread;
    }

    public ConversationType getConversationType() {
        return latest.getConversationType();
    }

    public String getTargetId() {
        return latest.getTargetId();
    }

    /** The target's name as the latest message's user info gives it, else the target id. */
    public String getConversationTitle() {
        UserInfo user = latest.getContent() == null ? null : latest.getContent().getUserInfo();
        return user != null && user.getName() != null ? user.getName() : latest.getTargetId();
    }

    public int getLatestMessageId() {
        return latest.getMessageId();
    }

    public MessageContent getLatestMessage() {
        return latest.getContent();
    }

    public String getObjectName() {
        return latest.getObjectName();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return latest.getReceivedStatus();
    }

    public Message.SentStatus getSentStatus() {
        return latest.getSentStatus();
    }

    public long getSentTime() {
        return latest.getSentTime();
    }

    public String getSenderUserId() {
        return latest.getSenderUserId();
    }

    public String getSenderUserName() {
        UserInfo user = latest.getContent() == null ? null : latest.getContent().getUserInfo();
        return user == null ? null : user.getName();
    }

    public String getPortraitUrl() {
        UserInfo user = latest.getContent() == null ? null : latest.getContent().getUserInfo();
        return user == null || user.getPortraitUri() == null ? null : user.getPortraitUri().toString();
    }
}
