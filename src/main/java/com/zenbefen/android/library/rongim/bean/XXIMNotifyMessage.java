package com.zenbefen.android.library.rongim.bean;

/** A room's notice (entering, leaving, likes, the host's pause ...) and its text. */
public class XXIMNotifyMessage extends XXIMMessageContent {
    private XXIMMessageNotifyType notifyType = XXIMMessageNotifyType.NONE;
    private String message;

    public XXIMNotifyMessage() {
        type = XXIMMessageType.NOTIFY;
    }

    public XXIMMessageNotifyType getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(XXIMMessageNotifyType notifyType) {
        this.notifyType = notifyType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
