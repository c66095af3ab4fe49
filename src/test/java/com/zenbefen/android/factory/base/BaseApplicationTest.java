/*
 * Checks what BaseApplication's start leaves behind: values from the shipped configuration in
 * Variable, an OkGo client with the TokenInterceptor, and, after DELAY_INIT_MS of main-looper
 * time, the first-install flag and the stored version name.
 */
package com.zenbefen.android.factory.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.zenbefen.android.factory.util.interceptor.TokenInterceptor;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The factory's start: the configuration into the globals, the HTTP client, then the delayed setup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {

    @Test
    public void startReadsTheConfigurationAndSetsUpTheApp() {
        // These are set in onCreate, before the test body runs, so no looper idling is needed to
        // see them.
        assertEquals("factory", Variable.ANDROID_ID);
        assertEquals("factory-key", Variable.ANDROID_KEY);
        assertEquals("1.0.0", Variable.APP_VERSION_NAME);
        assertTrue(OkGo.getInstance().getOkHttpClient().interceptors().stream().anyMatch(i -> i instanceof TokenInterceptor));

        // The rest of the setup is posted with a delay; idling the main looper by exactly
        // DELAY_INIT_MS lets it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseApplication.DELAY_INIT_MS));
        assertTrue(Variable.IS_FIRST_INSTAL);
        assertEquals("1.0.0", SharedPreferenceService.getInstance(RuntimeEnvironment.getApplication()).get("APP_VERSION_NAME", ""));
    }
}
