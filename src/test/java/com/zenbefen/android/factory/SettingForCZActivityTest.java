/*
 * Tests the usercenter settings page, opened each time through Go2Util as a fresh activity. Switch
 * changes must reach the global Variable flags and show again on a second instance. Clearing the
 * cache must delete files and show a zero size, and quitting must empty the token and finish the
 * page. The last test fakes a downloaded update and refuses the install permission at first, then
 * grants it. It expects the permission page and then an install intent with a content URI from the
 * app's FileProvider.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.usercenter.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.UpDateInfoUtil;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** The settings (by the sign usercenter): switches stored and read back, the cache emptied, logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SettingForCZActivityTest extends ModuleTestSupport {

    /**
     * Each call starts a new page from the intent that Go2Util recorded, so a second call reads
     * only what the first one stored.
     */
    private SettingForCZActivity open() throws Exception {
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "usercenter", "", null, null);
        return startedActivity();
    }

    @Test
    public void theSwitchesAreStoredAndReadBack() throws Exception {
        SettingForCZActivity settings = open();
        ((CheckBox) settings.findViewById(R.id.setting_notify)).setChecked(false);
        ((RadioButton) settings.findViewById(R.id.font_big_rb)).setChecked(true);
        // Unchecking the switch has to update the global notify flag at once, not only when the
        // page closes.
        assertFalse(Variable.IS_RECEIVE_NOTIFY);

        SettingForCZActivity again = open();
        assertFalse(((CheckBox) again.findViewById(R.id.setting_notify)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.font_big_rb)).isChecked());
        // The flag is static and outlives this test, so it is set back to true here.
        Variable.IS_RECEIVE_NOTIFY = true;
    }

    @Test
    public void theCacheIsEmptiedAndLoggingOutClosesThePage() throws Exception {
        // A 4 KB file in the cache dir gives the clear action something to delete and to measure.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // The token is set before the page opens, so the page starts signed in and logging out can
        // be checked by the token becoming empty.
        Variable.SETTING_USER_TOKEN = "token-1";
        SettingForCZActivity settings = open();
        settings.findViewById(R.id.setting_clear_cache_ll).performClick();
        assertFalse(cached.exists());
        // The size label is recomputed after the cache is cleared and reads zero kilobytes.
        assertEquals("0.0KB", ((TextView) settings.findViewById(R.id.setting_clear_cache_size)).getText().toString());

        View quit = settings.findViewById(R.id.setting_quit);
        assertEquals(View.VISIBLE, quit.getVisibility());
        quit.performClick();
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void anUpdateAllowedOnTheInstallPermissionPageGoesToTheInstallerThroughTheFileProvider() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        // fileApkPath is a private static field, so reflection points it at the downloaded file.
        // It is put back to an empty string once the install intent has been read.
        Field downloaded = UpDateInfoUtil.class.getDeclaredField("fileApkPath");
        downloaded.setAccessible(true);
        downloaded.set(null, apk.getPath());
        SettingForCZActivity settings = open();
        ShadowPackageManager packages = shadowOf(settings.getPackageManager());
        // With installs not allowed, checkIsAndroidO has to send the user to the unknown-sources
        // page for a result before it installs anything.
        packages.setCanRequestPackageInstalls(false);
        Util.checkIsAndroidO(settings, apk.getPath()); // the update asks for the install permission first
        Intent permission = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.getAction());

        packages.setCanRequestPackageInstalls(true);
        // Allowing installs first and then returning RESULT_OK makes the page carry on to the
        // installer.
        shadowOf(settings).receiveResult(permission, Activity.RESULT_OK, null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        downloaded.set(null, "");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The package goes out as a content URI under the app's FileProvider authority rather than
        // as a file path. ModuleTestSupport clears FileProvider's cached folders so this
        // application's own cache dir resolves.
        assertEquals("content", install.getData().getScheme());
        assertEquals(settings.getPackageName() + ".fileProvider", install.getData().getAuthority());
    }
}
