package com.zenbefen.android.factory.websocket;

/** A WebSocket that cannot be opened (a bad address, or one already open). */
public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
