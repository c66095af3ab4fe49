package com.zenbefen.android.library.im;

import com.zenbefen.android.library.im.bean.HGWsMessage;

/** A live room connection's events: open, closing and closed, failure, reconnecting, a message. */
public interface HGIMCallback {
    void onOpen();

    void onClosing(int code, String reason);

    void onClosed(int code, String reason);

    void onFailure(String error);

    void onReconnect();

    void onReceiveMessage(HGWsMessage message);
}
