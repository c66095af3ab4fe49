/*
 * Serializable chat message model holding ids, content, conversation type, send status and two
 * timestamps. Direction is derived, not stored: isSend compares targetId with senderId, and
 * getTime uses that result to choose between sendTime and receivedTime. sentStatus has no getter
 * and is read only by isSending and isFail.
 */
package com.zenbefen.android.library.rongim.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class XXIMMessage implements Serializable {

    private String msgId;
    private String targetId;
    private String senderId;
    private XXIMMessageContent content;
    /**
     * Starts as NONE rather than null, so the getter returns a value before setConversationType is
     * called.
     */
    private XXIMConversationType conversationType = XXIMConversationType.NONE;
    private XXIMSentStatus sentStatus;
    private long sendTime;
    private long receivedTime;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public XXIMMessageContent getContent() {
        return content;
    }

    public void setContent(XXIMMessageContent content) {
        this.content = content;
    }

    public XXIMConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(XXIMConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setSentStatus(XXIMSentStatus mSendStatus) {
        this.sentStatus = mSendStatus;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    /**
     * Example: targetId "a" and senderId "b" make isSend true, so sendTime is returned; equal ids
     * return receivedTime.
     */
    public long getTime() {
        return isSend() ? sendTime : receivedTime;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a message with neither id set counts as
     * received, while a single null id counts as sent.
     */
    public boolean isSend() {
        return !TextUtils.equals(targetId, senderId);
    }

    /**
     * A null sentStatus makes both isSending and isFail false.
     */
    public boolean isSending() {
        return sentStatus == XXIMSentStatus.SENDING;
    }

    public boolean isFail() {
        return sentStatus == XXIMSentStatus.FAILED;
    }
}
