package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The factory's start: the launcher opens the home module (or a link's module) by its sign; the member is read from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LaunchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty(HGLNet.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        System.clearProperty(HGLNet.REDIRECT_PROPERTY);
        Variable.SETTING_USER_TOKEN = "";
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private Intent launch(Intent intent) {
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherReportsTheStartAndOpensTheHomeModule() throws Exception {
        Intent opened = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(ModuleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("busticket", opened.getBundleExtra(Go2Util.EXTRA).getString("sign"));
        await(() -> server.count("api/mobile_client") > 0 && server.count("statcollect/log/v1/appstart/") > 0);
        assertEquals(1, server.count("api/mobile_client"));
        assertEquals(1, server.count("statcollect/log/v1/appstart/"));
    }

    /** The first list under the view. */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void linkOpensTheModuleOrPageThatItNamesAndTheModuleShowsTheServersData() throws Exception {
        Intent opened = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("factory://vod19")));
        assertEquals(ModuleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("vod19", opened.getBundleExtra(Go2Util.EXTRA).getString("sign"));
        View content = Robolectric.buildActivity(ModuleActivity.class, opened).setup().get().findViewById(android.R.id.content);
        await(() -> list(content).getAdapter().getItemCount() > 0);
        assertEquals(3, list(content).getAdapter().getItemCount()); // the columns of data/factory/vod.json
        opened = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("factory://live/LiveDetail?id=3")));
        assertEquals("com.zenbefen.android.factory.LiveDetailActivity", opened.getComponent().getClassName());
        assertEquals("3", opened.getBundleExtra(Go2Util.EXTRA).getString("id"));
    }

    @Test
    public void moduleWhoseFragmentIsNotThereClosesItsPage() {
        android.os.Bundle extra = new android.os.Bundle();
        extra.putString("sign", "xxlive"); // its template's page is an activity family, no fragment
        Intent intent = new Intent().putExtra(Go2Util.EXTRA, extra);
        assertTrue(Robolectric.buildActivity(ModuleActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void signedInMemberIsReadFromTheServerAndAnUnknownTokenFails() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        LoadUserInfoListener listener = new LoadUserInfoListener() {
            @Override
            public void success(UserBean bean) {
                result.set(bean.getNick_name());
            }

            @Override
            public void error() {
                result.set("error");
            }
        };
        Variable.SETTING_USER_TOKEN = "ftoken-1001";
        Util.getUserInfo(app, listener, false);
        await(() -> result.get() != null);
        assertEquals("小明", result.get());
        assertEquals("1001", Variable.SETTING_USER_ID);

        result.set(null);
        Variable.SETTING_USER_TOKEN = "unknown";
        Util.getUserInfo(app, listener, false);
        await(() -> result.get() != null);
        assertEquals("error", result.get());
    }
}
