package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.util.HGLNet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A module's main page on the framework: the vod19 columns load from the module's api into the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ModVodStyle19FragmentTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty(HGLNet.REDIRECT_PROPERTY);
        server.shutdown();
    }

    @Test
    public void columnsLoadIntoTheListAndTheCache() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":\"1\",\"name\":\"News\",\"indexpic\":{\"host\":\"https://img.example/\",\"filename\":\"1.jpg\"}},"
                + "{\"id\":\"2\",\"name\":\"Sport\"}]"));
        server.start();
        System.setProperty(HGLNet.REDIRECT_PROPERTY, server.getHostName() + ":" + server.getPort());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModVodStyle19Fragment fragment = new ModVodStyle19Fragment();
        Bundle args = new Bundle();
        args.putString("sign", "vod19");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView list = findList(fragment).getRecyclerView();
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals("/api/vod19/ccolumn", server.takeRequest(1, TimeUnit.SECONDS).getRequestUrl().encodedPath());
        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(Util.getFinalDb().findAll(DBListBean.class).get(0).getData());
    }

    private static SmartRecyclerViewLayout findList(ModVodStyle19Fragment fragment) {
        ViewGroup root = (ViewGroup) fragment.getView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof SmartRecyclerViewLayout) return (SmartRecyclerViewLayout) root.getChildAt(i);
        }
        throw new AssertionError("no list");
    }
}
