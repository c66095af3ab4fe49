/*
 * Opens SubstationDetailFragment for a user-bound street channel against a local StandInServer. It
 * checks how the fragment splits the fetched channels: the two fixed ones fill a two-column grid
 * and the rest become sliding tabs. The test waits by polling the main looper until the fragment's
 * channel list is filled, then reads the tab strip, the grid adapter and its layout manager.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The user's street (a substation): its fixed channels in the grid, its other channels as the tabs. */
@RunWith(RobolectricTestRunner.class)
public class SubstationDetailFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    @Test
    public void tabsShowTheSubstationsChannels() throws Exception {
        // The channel is built from JSON so its fields match the server's format; the fragment
        // receives it through the "channel" argument key.
        ChannelBean street = new Gson().fromJson("{\"id\":\"r1\",\"name\":\"城关镇\",\"alias\":\"chengguan\","
                + "\"longCode\":\"CHANNEL_CODE_USER_BOUND_STREET\"}", ChannelBean.class);
        Bundle args = new Bundle();
        args.putParcelable("channel", street);
        SubstationDetailFragment fragment = new SubstationDetailFragment();
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Up to 300 passes of 10 ms (about three seconds); the tab assertions below fail if the
        // channels never arrive.
        for (int i = 0; i < 300 && fragment.channels.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly two tabs; each title is checked by position, and the strip must be visible.
        assertEquals(2, fragment.viewBinding.slidingTab.getTabCount());
        assertEquals("镇情动态", fragment.viewBinding.slidingTab.getTitleView(0).getText().toString());
        assertEquals("通知公告", fragment.viewBinding.slidingTab.getTitleView(1).getText().toString());
        assertEquals(View.VISIBLE, fragment.viewBinding.slidingTab.getVisibility());
        // the two fixed channels fill a grid of two columns
        assertEquals(2, fragment.adapter.getData().size());
        // The grid has two columns for the two fixed channels, and its first item's name is
        // checked against the server's first fixed channel.
        assertEquals(2, ((GridLayoutManager) fragment.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals("便民服务", ((ChannelBean) fragment.adapter.getItem(0)).getName());
    }
}
