package com.zenbefen.android.library.rongim.bean;

/** A notice of the live room (an event other than a present), with its text. */
public class XXIMNotifyMessage extends XXIMMessageContent {
    private XXIMMessageNotifyType notifyType;
    private String message;

    public XXIMNotifyMessage() {
        this.type = XXIMMessageType.NOTIFY;
    }

    public XXIMMessageNotifyType getNotifyType() { return notifyType; }
    public void setNotifyType(XXIMMessageNotifyType notifyType) { this.notifyType = notifyType; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
