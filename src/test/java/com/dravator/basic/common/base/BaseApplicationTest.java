/*
 * Checks two pieces of BaseApplication behaviour outside a running app. The consent flag written
 * by one instance is read as set by a new one. The activity list records an added activity and
 * finishes it when it is removed by class.
 */
package com.dravator.basic.common.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user's consent is stored and read back; the open activities are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseApplicationTest {

    /**
     * An anonymous subclass attaches the test Application as its base context in an instance
     * initializer, so it can reach stored settings. Each call gives a separate instance.
     */
    private static BaseApplication newApp() {
        return new BaseApplication() {
            {
                attachBaseContext(RuntimeEnvironment.getApplication());
            }
        };
    }

    @Test
    public void consentIsStoredAndReadBack() {
        BaseApplication app = newApp();
        assertFalse(app.isDisableSensitiveApi());
        app.agreeSensitiveCheckSDK();
        // A fresh instance reads true, which shows the consent was persisted and not only held in
        // a field of the first object.
        assertTrue(newApp().isDisableSensitiveApi());
    }

    @Test
    public void keepsTheOpenActivities() {
        BaseApplication app = newApp();
        // The activity is only created, not resumed; that is enough for it to be tracked and then
        // finished.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        app.addActivity(activity);
        assertTrue(app.isContains(Activity.class));
        assertSame(activity, app.getActivityLast());
        // Removing by class both finishes the activity and drops it from the list, so the list is
        // empty and the last activity reads null.
        app.removeActivityByName(Activity.class);
        assertTrue(activity.isFinishing());
        assertNull(app.getActivityLast());
    }
}
