package com.zenbefen.android.factory.websocket;

/** A text WebSocket to a server: connect, send, close. */
public interface WebSocket {
    void connect(String wsUri, WebSocketConnectionHandler handler) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendTextMessage(String payload);
}
