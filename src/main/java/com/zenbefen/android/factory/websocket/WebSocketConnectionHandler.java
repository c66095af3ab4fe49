package com.zenbefen.android.factory.websocket;

/** Told on the main thread when the socket opens, a text arrives and it closes; each does nothing unless overridden. */
public class WebSocketConnectionHandler {
    public void onOpen() {
    }

    public void onTextMessage(String payload) {
    }

    public void onClose(int code, String reason) {
    }
}
