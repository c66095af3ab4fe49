/*
 * Robolectric tests of SettingActivity. Each test starts a StandInServer on a free port and points
 * RetrofitManager at it through a system property. setUp and tearDown also rewrite the saved theme
 * through theme(). The first test drives the switches, the cache row and logout. The second
 * follows the privacy dialog to the page UrlActivity loads. The UserManager user, the property and
 * the theme are process-wide, so tearDown resets all three and stops the server.
 */
package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.PackageInfoUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.main.guide.UrlActivity;
import com.dravator.basic.me.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import standin.StandInServer;
import user.UserManager;
import web.ClientWebFragment;

/** The settings screen: switches stored and read back, the cache cleared, logging out against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Created fresh in each setUp and stopped in tearDown, so no test sees another's server.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; port() then supplies the real number for the
        // property below.
        server = StandInServer.start(0);
        // Set before any activity is opened, so requests built through RetrofitManager during the
        // test see this host and port; cleared in tearDown.
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
        // the site's theme, kept as the app keeps the last one it fetched
        theme("{\"style\":{\"themeColor\":{\"code\":\"redwhitecolor\"}}}");
    }

    /**
     * Writes the given theme JSON into SpUtils and makes AppThemeInstance reload it; setUp and
     * tearDown both call it.
     */
    private static void theme(String json) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the theme is a singleton that keeps the first test application's context: point it at this one
        Field appContext = AppThemeInstance.class.getDeclaredField("mContext");
        appContext.setAccessible(true);
        // The field is static, so set takes null for the target; it must point at this application
        // before initData reads preferences through it.
        appContext.set(null, context);
        // The current version code is stored alongside the theme JSON before initData runs.
        SpUtils.putInt(context, "app_version_code", PackageInfoUtils.getVersionCode(context));
        SpUtils.putString(context, AppThemeInstance.APP_THEME_LAST, json);
        AppThemeInstance.getInstance().initData();
    }

    @After
    public void tearDown() throws Exception {
        // Clears any user the logout test signed in, so the next test starts signed out.
        UserManager.getInstance().setUserInfo(null);
        // Rewrites the stored theme and the singleton's context again, so no theme state carries
        // into the next test.
        theme("");
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    private static SettingActivity open() {
        // setup() runs create, start and resume, so views and click listeners exist when the test
        // clicks; only the resumed activity is kept.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        return controller.get();
    }

    @Test
    public void switchesAreStoredAndReadBackTheCacheIsClearedAndLogoutSignsOut() throws Exception {
        SettingActivity activity = open();
        // Each switch is clicked once from its stored default; the two preferences are then
        // checked as written.
        activity.findViewById(R.id.btn_wifi_switch).performClick();
        activity.findViewById(R.id.btn_push_switch).performClick();
        assertTrue(SpUtils.getBoolean(activity, "WIFI_SWITCH"));
        // push is stored inverted: switched off means closed
        assertTrue(SpUtils.getBoolean(activity, "PUSH_SWITCH"));

        // A new instance must read both values back from SpUtils into its fields on creation.
        SettingActivity again = open();
        assertTrue(again.isWifiSwitchOn);
        assertTrue(again.isPushClosed);
        // A second click flips the stored wifi value back to false.
        again.findViewById(R.id.btn_wifi_switch).performClick();
        assertFalse(SpUtils.getBoolean(again, "WIFI_SWITCH"));

        // clearing the cache
        try (FileOutputStream out = new FileOutputStream(new File(activity.getCacheDir(), "page.bin"))) {
            // 4096 zero bytes give the cache directory content, so an empty directory and the
            // "0.00B" label show the click really cleared it.
            out.write(new byte[4096]);
        }
        activity.findViewById(R.id.rl_clean_cache).performClick();
        assertEquals(0, activity.getCacheDir().list().length);
        assertEquals("0.00B", ((TextView) activity.findViewById(R.id.tv_clean_cache)).getText().toString());

        // logging out
        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        user.setToken("token-u1");
        UserManager.getInstance().setUserInfo(user);
        activity = open();
        activity.findViewById(R.id.btn_logout).performClick();
        // Polls up to 500 times at 10 ms (about 5 s), idling the main looper each round so the
        // server's logout reply, posted to the main thread, is handled; it stops as soon as the
        // activity is finishing.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void privacyStatementOpensInTheWebPage() throws Exception {
        SettingActivity activity = open();
        // The privacy row shows a dialog rather than starting a screen directly.
        activity.findViewById(R.id.rl_privacy).performClick();
        // the dialog's two choices: the portal's statement (positive) or the site's policy
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_positive).performClick();
        Intent opened = null;
        // Same bounded poll as in the logout step, reading the next activity the application
        // started. If none starts within the 500 rounds, opened stays null and the test fails at
        // the next line.
        for (int i = 0; i < 500 && opened == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(UrlActivity.class.getName(), opened.getComponent().getClassName());

        // Builds the started screen from the recorded intent; the extra idle lets queued fragment
        // work finish before the fragments are looked up.
        UrlActivity page = Robolectric.buildActivity(UrlActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment url = page.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The fragment in contentFrame holds the web fragment as its first child; the shadow
        // WebView reports the last URL it was asked to load.
        ClientWebFragment web = (ClientWebFragment) url.getChildFragmentManager().getFragments().get(0);
        assertEquals("https://portal.example/html/privacyStatement.html",
                shadowOf((WebView) web.getWebView().getView()).getLastLoadedUrl());
    }
}
