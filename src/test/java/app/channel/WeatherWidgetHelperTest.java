/*
 * Fetches weather for a city code through WeatherWidgetHelper against a local StandInServer,
 * redirected the same way as the other network tests. It then checks the current conditions parsed
 * from the server's canned reply.
 */
package app.channel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.main.WeatherHFData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** The title bar's weather, fetched from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherWidgetHelperTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    @Test
    public void weatherOfTheCityComesFromTheServer() throws Exception {
        AtomicReference<WeatherHFData> loaded = new AtomicReference<>();
        // The callback only stores the parsed data, and it may run after a network thread returns,
        // hence the polling loop below.
        WeatherWidgetHelper.fetchWeather("58555", loaded::set);
        // Up to 100 passes of 50 ms, draining the main looper each time so that a callback posted
        // there gets to run; a value still null afterwards fails the first assertion.
        for (int i = 0; i < 100 && loaded.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(loaded.get());
        assertNotNull(loaded.get().getNow());
        // The expected text is the condition in the server's canned weather data.
        assertEquals("小雪", loaded.get().getNow().getText());
    }
}
