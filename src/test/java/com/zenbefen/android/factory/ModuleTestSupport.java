package com.zenbefen.android.factory;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** The stand-in server behind the factory's requests, a module's page by its sign, and waiting for its answers. */
public abstract class ModuleTestSupport {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(HGLNet.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
        forgetFileProviderFolders();
    }

    /** FileProvider keeps an authority's folders for the process, while each test's application has folders of its own. */
    protected static void forgetFileProviderFolders() throws Exception {
        java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
    }

    /** The cache of answers lives as long as the test JVM: the next test starts without this one's. */
    @After
    public void stopServer() {
        System.clearProperty(HGLNet.REDIRECT_PROPERTY);
        server.stop();
        Util.getFinalDb().deleteByWhere(DBListBean.class, null);
    }

    /** The module's main page (its template's fragment) shown in an activity, as the factory's home shows it. */
    protected Fragment openModule(String sign) throws Exception {
        Fragment fragment = (Fragment) Class.forName(Go2Util.PACKAGE + ConfigureUtils.getTemplate(sign) + "Fragment")
                .getDeclaredConstructor().newInstance();
        Bundle args = new Bundle();
        args.putString("sign", sign);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The activity that the last Go2Util call started, created and shown. */
    @SuppressWarnings("unchecked")
    protected <T extends android.app.Activity> T startedActivity() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs the member in on the login page that the app has just opened. */
    protected static void signIn(String name, String password) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.login_name)).setText(name);
        ((EditText) page.findViewById(R.id.login_password)).setText(password);
        page.findViewById(R.id.login_submit).performClick();
        waitFor(page::isFinishing);
    }

    /** The first view of the type in the tree that passes the test. */
    protected static <T extends View> T find(View root, Class<T> type, java.util.function.Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, v -> true);
    }

    /** Taps the row of the list at the adapter position (the list is laid out first). */
    protected static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Runs the main looper (and its clock) until the condition holds, for five seconds at most. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
