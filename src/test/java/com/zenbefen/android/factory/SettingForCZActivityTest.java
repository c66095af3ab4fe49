package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** The settings (by the sign usercenter): switches stored and read back, the cache emptied, logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingForCZActivityTest extends ModuleTestSupport {

    private SettingForCZActivity open() throws Exception {
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "usercenter", "", null, null);
        return startedActivity();
    }

    @Test
    public void theSwitchesAreStoredAndReadBack() throws Exception {
        SettingForCZActivity settings = open();
        ((CheckBox) settings.findViewById(R.id.setting_notify)).setChecked(false);
        ((RadioButton) settings.findViewById(R.id.font_big_rb)).setChecked(true);
        assertFalse(Variable.IS_RECEIVE_NOTIFY);

        SettingForCZActivity again = open();
        assertFalse(((CheckBox) again.findViewById(R.id.setting_notify)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.font_big_rb)).isChecked());
        Variable.IS_RECEIVE_NOTIFY = true;
    }

    @Test
    public void theCacheIsEmptiedAndLoggingOutClosesThePage() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Variable.SETTING_USER_TOKEN = "token-1";
        SettingForCZActivity settings = open();
        settings.findViewById(R.id.setting_clear_cache_ll).performClick();
        assertFalse(cached.exists());
        assertEquals("0.0KB", ((TextView) settings.findViewById(R.id.setting_clear_cache_size)).getText().toString());

        View quit = settings.findViewById(R.id.setting_quit);
        assertEquals(View.VISIBLE, quit.getVisibility());
        quit.performClick();
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertTrue(settings.isFinishing());
    }
}
