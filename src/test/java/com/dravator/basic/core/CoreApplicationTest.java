/*
 * Runs under the manifest's own Application, since there is no @Config override. It checks that
 * the singleton is the running app, that its lifecycle callback exists and that a high-importance
 * "message" notification channel exists at start. It then shows that the web core's folders appear
 * in the data folder only after the user agrees.
 */
package com.dravator.basic.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts; the X5 web core waits for the user's consent. */
@RunWith(RobolectricTestRunner.class)
public class CoreApplicationTest {

    @Test
    public void startsAndKeepsTheX5CoreBehindConsent() {
        // The cast holds because no @Config replaces the manifest's Application.
        CoreApplication app = (CoreApplication) RuntimeEnvironment.getApplication();
        assertSame(app, CoreApplication.instance());
        assertNotNull(app.lifecycleCallback);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Only channel creation during start-up can make this lookup succeed, and the importance
        // must be HIGH.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("message").getImportance());

        assertFalse(app.isDisableSensitiveApi());
        assertFalse(x5Started(app));
        app.agreeSensitiveCheckSDK();
        assertTrue(app.isDisableSensitiveApi());
        assertTrue(x5Started(app));
    }

    /** The X5 SDK, once started, keeps its core's folders (app_tbs...) in the app's data folder. */
    private static boolean x5Started(CoreApplication app) {
        // The parent of the files directory is the app's data folder. list() may return null,
        // which is treated as an empty folder.
        String[] names = app.getFilesDir().getParentFile().list();
        for (String name : names == null ? new String[0] : names) {
            if (name.startsWith("app_tbs")) {
                return true;
            }
        }
        return false;
    }
}
