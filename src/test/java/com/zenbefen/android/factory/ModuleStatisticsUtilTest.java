/*
 * Checks the statistics socket against a MockWebServer that upgrades its one queued request to a
 * WebSocket. The first test records a module's message while the address is empty, so the message
 * lands as a StatisticsDBBean row in FinalDb. It then starts the socket and polls what the server
 * received until the wrapped JSON arrives and the table is empty again. The second test drives
 * WebSocketConnection directly against a server that closes as soon as the socket opens, and
 * expects the handler's close code and a disconnected connection.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.websocket.WebSocketConnection;
import com.zenbefen.android.factory.websocket.WebSocketConnectionHandler;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The statistics socket: a module's message sent while it is down is kept and goes out, wrapped, once it opens; a close by the server takes it down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ModuleStatisticsUtilTest {

    @Test
    public void aMessageKeptWhileOfflineIsSentWhenTheSocketOpens() throws Exception {
        // The listener runs on OkHttp's threads, not the test thread, so a thread-safe blocking
        // queue hands each text frame over to the assertions.
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Echoing the close answers the client's close handshake, so the disconnect in the
                // finally block can complete instead of waiting on the server.
                webSocket.close(code, reason);
            }
        }));
        server.start();
        FinalDb fdb = Util.getFinalDb();
        ModuleStatisticsUtil stats = new ModuleStatisticsUtil(RuntimeEnvironment.getApplication());
        try {
            // SOCKETSTATISTICURL is static state shared by every test in the JVM, so it is blanked
            // here and again in finally, and no other test sees this server's port.
            Variable.SOCKETSTATISTICURL = "";
            stats.connect(fdb); // no address yet: nothing connects
            Variable.SOCKETSTATISTICURL = "ws://" + server.getHostName() + ":" + server.getPort() + "/";
            // The address is set, but no socket has been started, so the one row asserted next
            // shows the message was kept rather than dropped.
            stats.sendModule("busticket", "7", "");
            assertEquals(1, fdb.findAll(StatisticsDBBean.class).size());

            stats.start(Variable.SOCKETSTATISTICURL);
            String sent = null;
            // Robolectric runs posted main-thread work only when the looper is idled. Each round
            // idles it and then waits 20 ms on the queue, so 250 rounds give about five seconds.
            for (int i = 0; i < 250 && sent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                sent = received.poll(20, TimeUnit.MILLISECONDS);
            }
            assertTrue(sent != null);
            // The message arrives wrapped: module and id sit under a data object, beside a client
            // field at the top level.
            JSONObject data = new JSONObject(sent).getJSONObject("data");
            assertEquals("busticket", data.getString("module"));
            assertEquals("7", data.getString("id"));
            assertEquals("Android", new JSONObject(sent).getString("client"));
            // An empty table shows that the kept row is removed once it has been sent.
            assertTrue(fdb.findAll(StatisticsDBBean.class).isEmpty());
        } finally {
            stats.disconnect();
            Variable.SOCKETSTATISTICURL = "";
            server.shutdown();
        }
    }

    @Test
    public void aSocketTheServerClosesIsNoLongerConnected() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // 1001 is the WebSocket close code for going away, sent the moment the client's
                // socket opens.
                webSocket.close(1001, "restart");
            }
        }));
        server.start();
        // A one-element array lets the anonymous handler write the code that the loop reads. 0
        // means no close yet, since real close codes start at 1000.
        int[] closed = {0};
        WebSocketConnection connection = new WebSocketConnection();
        try {
            connection.connect("ws://" + server.getHostName() + ":" + server.getPort() + "/", new WebSocketConnectionHandler() {
                @Override
                public void onClose(int code, String reason) {
                    closed[0] = code;
                }
            });
            // This uses the same five-second budget as the first test, sleeping between idles
            // because the close arrives on another thread.
            for (int i = 0; i < 250 && closed[0] == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1001, closed[0]);
            // After a close started by the server, the connection has to report itself down
            // without the client calling disconnect.
            assertFalse(connection.isConnected());
        } finally {
            connection.disconnect();
            server.shutdown();
        }
    }
}
