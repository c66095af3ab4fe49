package com.zenbefen.android.library.im.bean;

/** A message of no known kind, shown by its text (the room's welcome, for one). */
public class HGWsUnknownMessage extends HGWsMessageContent {
    private String message;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
