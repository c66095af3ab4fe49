package com.dravator.basic.dao.model.others.jsbridge;

/** The user token handed to web pages: the user's us value and the time (ms) it was made. */
public class XhJsUserTokenParam {
    public final String us;
    public final long timestamp;

    public XhJsUserTokenParam(String us, long timestamp) {
        this.us = us;
        this.timestamp = timestamp;
    }
}
