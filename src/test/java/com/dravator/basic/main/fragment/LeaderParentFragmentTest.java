/*
 * Robolectric tests of LeaderParentFragment against a local HTTP server that RetrofitManager is
 * redirected to. The first test builds the fragment from two leader channels and checks that its
 * navigator shows one title per channel, in order, and that its first child page loads a leader
 * list from the server. The second test fetches the home column's channels through ChannelApi,
 * picks the one named 领导, and lets ChannelFragmentFactory create the page for it. Both tests poll
 * the main looper until the child page has loaded its data.
 */
package com.dravator.basic.main.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.utils.ChannelApi;
import com.dravator.basic.dao.model.response.main.LeaderBean;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import channel.ChannelFragmentFactory;
import standin.StandInServer;

/** Opened with its leader channels, the leaders' page shows them as titles and its first page lists the server's leaders. */
@RunWith(RobolectricTestRunner.class)
public class LeaderParentFragmentTest {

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
    public void leaderChannelsAreTitlesAndTheFirstPageListsTheLeaders() throws Exception {
        // Parses the channels from JSON with Gson. They are copied into an ArrayList, the type
        // getInstance takes.
        ArrayList<LeaderChannelBean> channels = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"id\": \"151\", \"name\": \"李市长\"}, {\"id\": \"152\", \"name\": \"王书记\"}]", LeaderChannelBean[].class)));
        LeaderParentFragment fragment = LeaderParentFragment.getInstance(channels);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's views synchronously, so the navigator can be read right
        // after this line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        List<String> titles = new ArrayList<>();
        // The title container holds one TextView per channel, in channel order.
        LinearLayout titleContainer = fragment.commonNavigator.getTitleContainer();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            titles.add(((TextView) titleContainer.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("李市长", "王书记"), titles);

        LeaderListStyle4Fragment firstPage = null;
        // Polls for up to 100 × 50 ms until the first child page exists and its leader list has
        // arrived from the server.
        for (int i = 0; i < 100 && (firstPage == null || firstPage.leaderList == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            firstPage = (LeaderListStyle4Fragment) fragment.getChildFragmentManager().getFragments().get(0);
        }
        List<String> leaders = new ArrayList<>();
        for (LeaderBean leader : firstPage.leaderList) {
            leaders.add(leader.getLeaderName());
        }
        // Three names come back, not two, so the list is the server's answer for the page and not
        // a copy of the channels passed in.
        assertEquals(Arrays.asList("李市长", "王书记", "赵副市长"), leaders);
    }

    @Test
    public void theHomeColumnsLeadersChannelOpensTheLeadersPage() throws Exception {
        // the home column's channels as the server sends them; its 领导 channel's page, as the column makes it
        java.util.concurrent.atomic.AtomicReference<ChannelListResult> home = new java.util.concurrent.atomic.AtomicReference<>();
        ChannelListParams params = new ChannelListParams();
        params.setPid("1");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelApi.fetchChannels(activity, params, home::set);
        for (int i = 0; i < 100 && home.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ChannelBean leaders = null;
        // If several channels are named 领导, the last one wins; if none is, leaders stays null.
        for (ChannelBean channel : home.get().getList()) {
            if ("领导".equals(channel.getName())) leaders = channel;
        }
        // The cast checks that the factory chose LeaderParentFragment for this channel.
        LeaderParentFragment fragment = (LeaderParentFragment) ChannelFragmentFactory.createFragment(activity, leaders);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The empty layout is hidden, meaning the page found leader channels to show.
        assertEquals(android.view.View.GONE, fragment.emptyLayout.getVisibility());
        LeaderListStyle4Fragment page = null;
        for (int i = 0; i < 100 && (page == null || page.leaderList == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            page = (LeaderListStyle4Fragment) fragment.getChildFragmentManager().getFragments().get(0);
        }
        // The page is expected to be bound to the server's channel with id "15".
        assertEquals("15", page.channel.getId());
        assertEquals("李市长", page.leaderList.get(0).getLeaderName());
    }
}
