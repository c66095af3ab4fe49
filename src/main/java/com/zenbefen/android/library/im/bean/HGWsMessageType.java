package com.zenbefen.android.library.im.bean;

/** The kinds of a live room's message. */
public enum HGWsMessageType {
    TEXT, GIFT, NOTIFY, UNKNOWN
}
