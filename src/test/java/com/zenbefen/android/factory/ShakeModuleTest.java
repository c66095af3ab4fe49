/*
 * Opens the shake module with a signed-in token and a registered accelerometer, then waits for the
 * channel list and the current channel's name. A single sensor event strong enough to count as a
 * shake has to bring up the result dialog with the server's score. The page's wheels must show
 * that score's digits, and the server must count exactly one result request.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.wheel.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The shake module (by its sign): the server's channels listed; a shake of the phone asks for the channel's result and shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShakeModuleTest extends ModuleTestSupport {

    @After
    public void logOut() {
        // The token is static and shared with later tests, so it is cleared after each run.
        Variable.SETTING_USER_TOKEN = "";
    }

    @Test
    public void aShakeAsksTheServerAndShowsItsResult() throws Exception {
        // The shake result is asked for as a signed-in member, hence a token before the page
        // opens.
        Variable.SETTING_USER_TOKEN = "ftoken-1002";
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // Robolectric offers no sensors by default. The accelerometer has to be added before the
        // page starts, or the page has nothing to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "shake", "", null, null);
        ModuleActivity page = startedActivity();
        StickyListHeadersListView channels = find(page.getWindow().getDecorView(), StickyListHeadersListView.class);
        // two groups: rows of two channels (2 + 1), then one
        assertTrue(waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 3));
        TextView current = page.findViewById(com.zenbefen.android.factory.modshakestyle1.R.id.current_channel_text);
        // The current channel label ends with the first channel's name, the default before any
        // choice.
        assertTrue(current.getText().toString().endsWith("新闻综合"));

        // a shake: three times gravity
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{25f, 10f, 9f}).build());
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog result = ShadowDialog.getLatestDialog();
        TextView score = result.findViewById(com.zenbefen.android.factory.modshakestyle1.R.id.shake_result_score);
        // The score shown is the value the server answered with.
        assertEquals("250", score.getText().toString());
        // the score's digits on the wheels
        WheelView wheel = page.findViewById(com.zenbefen.android.factory.modshakestyle1.R.id.wheel_2);
        // 5 is the second digit of 250.
        assertEquals(5, wheel.getCurrentItem());
        // A single shake event must cause one request, not one per listener or per repeat.
        assertEquals(1, server.count("api/shake/result"));
    }
}
