/*
 * Content for messages of unrecognized type: fixes the type to UNKNOW and keeps the raw text in a
 * package-private field.
 */
package com.zenbefen.android.library.rongim.bean;

public class XXIMUnknownMessage extends XXIMMessageContent{
    String message;

    public XXIMUnknownMessage() {
        type = XXIMMessageType.UNKNOW;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
