/*
 * Holds one row of the conversation list: its kind, the send status and time of its latest
 * message, the target id, the unread count, and the latest message's id and content. Because the
 * class is Serializable, the status and content types must be Serializable too, or writing an
 * instance fails.
 */
package com.zenbefen.android.library.rongim.bean;

import java.io.Serializable;

/** A conversation of the conversation list: its latest message and unread count. */
public class XXIMConversation implements Serializable {
    /**
     * Starts as NONE, so getConversationType returns a constant even before it is set.
     */
    private XXIMConversationType conversationType = XXIMConversationType.NONE;
    private XXIMSentStatus sentStatus;
    private long sentTime;
    private String targetId;
    private int unreadMessageCount;
    private int latestMessageId;
    /**
     * May hold any content subtype (text, gift or notice); check its type before casting.
     */
    private XXIMMessageContent latestMessageContent;

    public XXIMConversationType getConversationType() { return conversationType; }
    public void setConversationType(XXIMConversationType conversationType) { this.conversationType = conversationType; }
    public XXIMSentStatus getSentStatus() { return sentStatus; }
    public void setSentStatus(XXIMSentStatus sentStatus) { this.sentStatus = sentStatus; }
    public long getSentTime() { return sentTime; }
    public void setSentTime(long sentTime) { this.sentTime = sentTime; }
    public String getTargetId() { return targetId; }
    public void setTargetId(String targetId) { this.targetId = targetId; }
    public int getUnreadMessageCount() { return unreadMessageCount; }
    public void setUnreadMessageCount(int unreadMessageCount) { this.unreadMessageCount = unreadMessageCount; }
    public int getLatestMessageId() { return latestMessageId; }
    public void setLatestMessageId(int latestMessageId) { this.latestMessageId = latestMessageId; }
    public XXIMMessageContent getLatestMessageContent() { return latestMessageContent; }
    public void setLatestMessageContent(XXIMMessageContent latestMessageContent) { this.latestMessageContent = latestMessageContent; }
}
