/*
 * Wraps one OkHttp WebSocket per connect call and posts its open, text and close events to a
 * WebSocketConnectionHandler on the main looper. connect cancels an earlier socket that never
 * opened. It tags each new listener with a generation number, so close or failure reports from a
 * replaced socket are dropped. The connected flag is set on OkHttp's threads, cleared by
 * disconnect, and read by connect and sendTextMessage.
 */
package com.zenbefen.android.factory.websocket;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

/** A WebSocket over OkHttp's; the handler hears of it on the main thread. */
public class WebSocketConnection implements WebSocket {
    /**
     * Static, so every instance shares one client; OkHttp pings every 30 seconds and fails the
     * socket, reaching onFailure, when a pong does not come back.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
    private final Handler main = new Handler(Looper.getMainLooper());
    private okhttp3.WebSocket socket;
    /**
     * Volatile because listener callbacks run on OkHttp's threads while callers read the flag on
     * others.
     */
    private volatile boolean connected;
    private volatile int generation;

    @Override
    public void connect(String wsUri, final WebSocketConnectionHandler handler) throws WebSocketException {
        // Only an open socket blocks a new connect; one still opening is cancelled below.
        if (socket != null && connected) throw new WebSocketException("already connected");
        final Request request;
        try {
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException(e.getMessage());
        }
        if (socket != null) socket.cancel(); // a try that has not opened yet gives way to this one
        // For example, a first connect gets 1 and a second gets 2; the first socket's cancel then
        // reports failure with 1, which the check in onFailure drops.
        final int gen = ++generation;
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(@NonNull okhttp3.WebSocket webSocket, @NonNull Response response) {
                connected = true;
                main.post(handler::onOpen);
            }

            @Override
            public void onMessage(@NonNull okhttp3.WebSocket webSocket, @NonNull String text) {
                main.post(() -> handler.onTextMessage(text));
            }

            @Override
            public void onClosing(@NonNull okhttp3.WebSocket webSocket, int code, @NonNull String reason) {
                // Answers the server's close frame with a normal close (1000) so OkHttp goes on to
                // report onClosed.
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(@NonNull okhttp3.WebSocket webSocket, int code, @NonNull String reason) {
                if (gen != generation) return;
                connected = false;
                main.post(() -> handler.onClose(code, reason));
            }

            @Override
            public void onFailure(@NonNull okhttp3.WebSocket webSocket, @NonNull Throwable t, Response response) {
                if (gen != generation) return;
                connected = false;
                // A failure reaches the handler as code -1; String.valueOf turns a null message
                // into "null".
                main.post(() -> handler.onClose(-1, String.valueOf(t.getMessage())));
            }
        });
    }

    @Override
    public void disconnect() {
        // generation is left unchanged, so when this close completes the handler still gets
        // onClose.
        if (socket != null) socket.close(1000, "bye");
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void sendTextMessage(String payload) {
        // The payload is dropped without notice while not open.
        if (socket != null && connected) socket.send(payload);
    }
}
