/*
 * Adds the fragment at route /rft/rftEEDSFragment, with type 1 and a ChannelBean, to a bare
 * FragmentActivity, with RetrofitManager redirected to a StandInServer. The first test waits for
 * the video player and the on-demand list. It then checks the channel strip, that the first
 * channel is selected and playing its live URL, and that the television's programmes are listed.
 * The second test feeds handleEPGResult the same overlapping guide twice and checks that the list
 * holds three entries, not six. setUp and tearDown bracket every test in the same order as in
 * OnDemandFragmentTest.
 */
package radio.vod.ondemand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** The TV page: the server's TV channels in the strip, the first one playing live, its programmes on demand in the list. */
@RunWith(RobolectricTestRunner.class)
public class RftEeDsFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    @Test
    public void showsTheTvChannelsPlaysTheFirstAndListsTheProgrammesOnDemand() throws Exception {
        Bundle args = new Bundle();
        // With type 1 the assertions below expect the TV channels and the television's programmes.
        args.putInt("type", 1);
        ChannelBean channel = new ChannelBean();
        channel.setName("电视");
        args.putParcelable("channel", channel);
        // the page's path, as ChannelFragmentFactory opens it: its route comes from ARouter's annotation processor
        RftEeDsFragment fragment = (RftEeDsFragment) ARouter.getInstance().build("/rft/rftEEDSFragment").with(args).navigation();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // navigation only builds the fragment. commitNow attaches it at once, so its views exist
        // before the polling starts.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Each pass sleeps 10 ms of real time for the network and advances the main looper's clock
        // by 50 ms. The play that is posted 200 ms after the carousel shows a channel therefore
        // runs after 4 passes, that is 4 × 50 = 200 ms. The loop gives up after 500 passes.
        for (int i = 0; i < 500 && (fragment.videoPlayer == null || fragment.adapter.getData().isEmpty()); i++) {
            Thread.sleep(10);
            // the page plays the selected channel 200 ms after the carousel shows it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        List<String> channels = new ArrayList<>();
        for (RTFLiveBean live : fragment.channelAdapter.getData()) {
            channels.add(live.getChannelName());
        }
        assertEquals(List.of("新闻综合频道", "生活频道"), channels);
        // The first channel in the strip, tv1, is selected without any tap.
        assertEquals("tv1", fragment.channelAdapter.getSelectedId());
        assertEquals("https://live.example/tv1.m3u8", fragment.videoPlayer.getPlayUrl());
        List<String> vods = new ArrayList<>();
        for (Object vod : fragment.adapter.getData()) {
            vods.add(((VodProgramBean) vod).getId());
        }
        assertEquals(List.of("v1", "v2", "v3", "v4", "v5"), vods); // the television's: not the radio's v6
        // Tearing the activity down stops the player and the page's posted work before the next
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void overlappingProgrammeGuideLoadsTwice() throws Exception {
        Bundle args = new Bundle();
        args.putInt("type", 1);
        args.putParcelable("channel", new ChannelBean());
        RftEeDsFragment fragment = (RftEeDsFragment) ARouter.getInstance().build("/rft/rftEEDSFragment").with(args).navigation();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Only the player is awaited, because the guide under test is given by hand below.
        for (int i = 0; i < 500 && fragment.videoPlayer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // the running programme goes on past the start of the next one, as a guide with overlaps has it
        long now = System.currentTimeMillis(), hour = 3600000;
        String slot = "{\"startTime\":%d,\"endTime\":%d}";
        EPGResult epg = new Gson().fromJson("{\"status\":200,\"list\":[" + String.format(slot, now - hour, now + hour) + ","
                + String.format(slot, now - hour / 2, now + 2 * hour) + "," + String.format(slot, now + hour, now + 3 * hour) + "]}", EPGResult.class);
        fragment.handleEPGResult(epg);
        fragment.handleEPGResult(epg);
        // Two loads of the same three slots must leave 3 entries, so each load replaces the list
        // rather than adding to it.
        assertEquals(3, fragment.epgList.size());
        controller.pause().stop().destroy();
    }
}
