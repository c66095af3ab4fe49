/*
 * Checks how the app starts and how the member is read. launch runs LaunchActivity with a given
 * intent and returns the intent it started; Robolectric only records that intent, so the tests
 * build ModuleActivity from it by hand to check the module's data. server.count reports how many
 * requests the test server received for a path. The member test calls Util.getUserInfo with a
 * listener that writes its outcome into an AtomicReference, and signOut clears the token
 * afterwards.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.interfaces.LoadUserInfoListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** The factory's start: the launcher opens the home module (or a link's module) by its sign; the member is read from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LaunchActivityTest extends ModuleTestSupport {
    /**
     * The application Robolectric created for this test, used as the context and for its shadow's
     * record of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        Variable.SETTING_USER_TOKEN = "";
    }

    /**
     * setup creates, starts and resumes LaunchActivity; the returned intent is the next one
     * recorded, or null if none was started.
     */
    private Intent launch(Intent intent) {
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void launcherReportsTheStartAndTheHomeModuleShowsTheServersData() throws Exception {
        Intent opened = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(ModuleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("busticket", opened.getBundleExtra(Go2Util.EXTRA).getString("sign"));
        TextView start = Robolectric.buildActivity(ModuleActivity.class, opened).setup().get()
                .findViewById(com.zenbefen.android.factory.modbusticketstyle1.R.id.busticket_start);
        waitFor(() -> start.getText().length() > 0);
        assertEquals("南京", start.getText().toString()); // the first start station of data/factory/busticket.json
        // Both requests must have arrived before they are counted, so that exactly one of each is
        // checked instead of the count at the moment the wait ends.
        waitFor(() -> server.count("api/mobile_client") > 0 && server.count("statcollect/log/v1/appstart/") > 0);
        assertEquals(1, server.count("api/mobile_client"));
        assertEquals(1, server.count("statcollect/log/v1/appstart/"));
    }

    @Test
    public void linkOpensTheModuleOrPageThatItNamesAndTheModuleShowsTheServersData() throws Exception {
        // A link's host names the module sign, which ends up as "sign" in the Go2Util.EXTRA
        // bundle.
        Intent opened = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("factory://vod19")));
        assertEquals(ModuleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("vod19", opened.getBundleExtra(Go2Util.EXTRA).getString("sign"));
        View content = Robolectric.buildActivity(ModuleActivity.class, opened).setup().get().findViewById(android.R.id.content);
        waitFor(() -> find(content, RecyclerView.class).getAdapter().getItemCount() > 0);
        assertEquals(3, find(content, RecyclerView.class).getAdapter().getItemCount()); // the columns of data/factory/vod.json

        // A host with a path names a module's page: LiveDetail opens LiveDetailActivity, and the
        // query's id is passed on as the "id" extra.
        opened = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("factory://live/LiveDetail?id=3")));
        assertEquals("com.zenbefen.android.factory.LiveDetailActivity", opened.getComponent().getClassName());
        assertEquals("3", opened.getBundleExtra(Go2Util.EXTRA).getString("id"));
    }

    @Test
    public void moduleWhoseFragmentIsNotThereClosesItsPage() {
        // ModuleActivity is built straight from an intent whose Go2Util.EXTRA bundle holds the
        // sign, without going through the launcher.
        Bundle extra = new Bundle();
        extra.putString("sign", "xxlive"); // its template's pages are activities, it has no fragment
        Intent intent = new Intent().putExtra(Go2Util.EXTRA, extra);
        // isFinishing is true here because the activity has already called finish during setup.
        assertTrue(Robolectric.buildActivity(ModuleActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void signedInMemberIsReadFromTheServerAndAnUnknownTokenFails() throws Exception {
        // Null means no callback has run yet; the waits below poll for a value.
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
        // A token the test server knows, belonging to member 1001.
        Variable.SETTING_USER_TOKEN = "ftoken-1001";
        Util.getUserInfo(app, listener, false);
        waitFor(() -> result.get() != null);
        assertEquals("小明", result.get());
        // Besides the callback, a successful read also stores the member's id in the static
        // SETTING_USER_ID.
        assertEquals("1001", Variable.SETTING_USER_ID);

        // Cleared so that the next wait stops on the second call's callback and not on the first
        // one's value.
        result.set(null);
        Variable.SETTING_USER_TOKEN = "unknown";
        Util.getUserInfo(app, listener, false);
        waitFor(() -> result.get() != null);
        assertEquals("error", result.get());
    }
}
