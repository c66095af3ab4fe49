/*
 * Opens RtfRadioVodDetailActivity for programme p1 at episode v2, with RetrofitManager pointed by
 * a system property at a StandInServer on a local port. The test waits until OnDemandFragment's
 * RadioDetailPlayer has its episode list, then checks the list, the chosen episode and its URL,
 * and the move to the next episode on completion. It also checks that a GSY callback set on that
 * player hears a prepare and then a failed start. setUp must run before the activity is built,
 * because the redirect has to be in place when the first request goes out.
 */
package radio.vod.ondemand;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity;
import com.dravator.basic.rft.databinding.FragmentRftOnDemandBinding;
import com.dravator.basic.rft.widget.RadioDetailPlayer;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** A programme on demand: its episodes from the server, the one asked for playing, the next one after it. */
@RunWith(RobolectricTestRunner.class)
public class OnDemandFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // Port 0 lets the system pick a free port, which server.port() then reports for the
        // redirect.
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        // System properties are shared by the whole JVM, so the redirect is removed before the
        // server stops, and later tests in the same JVM are not sent to a dead port.
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    /** The player of programme p1 opened at episode v2, once its episodes have come. */
    private static RadioDetailPlayer openProgramme() throws InterruptedException {
        // the programme's extras, as a radio page opens the route /rft/RftRadioVodDetailActivity
        Intent intent = new Intent().putExtra("programId", "p1").putExtra("programName", "新闻联播（本地版）")
                .putExtra("RTFType", 2).putExtra("vodId", "v2");
        RtfRadioVodDetailActivity activity = Robolectric.buildActivity(RtfRadioVodDetailActivity.class, intent).setup().get();
        RadioDetailPlayer player = null;
        // Episodes arrive from the server off the main thread, so this polls up to 500 times with
        // 10 ms sleeps, about 5 s in all. Each pass idles the main looper, which lets posted
        // responses land, and then looks the fragment up again because it may attach late. On
        // timeout the method returns a null or empty player, and the caller fails.
        for (int i = 0; i < 500 && (player == null || player.getProgramBeanList().isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof OnDemandFragment) {
                    player = ((FragmentRftOnDemandBinding) ((OnDemandFragment) fragment).viewBinding).player;
                }
            }
        }
        return player;
    }

    @Test
    public void programmeListsItsEpisodesAndPlaysTheOneAskedThenTheNext() throws Exception {
        RadioDetailPlayer player = openProgramme();
        List<String> episodes = new ArrayList<>();
        for (VodProgramBean bean : player.getProgramBeanList()) {
            episodes.add(bean.getId());
        }
        // The order is the order the server lists them in, so any change to its episodes changes
        // this list.
        assertEquals(List.of("v1", "v2", "v3"), episodes);
        assertEquals("v2", player.getPlayId());
        assertEquals("https://vod.example/v2.mp4", player.getPlayUrl());

        // Finishing v2 plays the entry after it in the list, v3; the assertion relies on v2 not
        // being the last entry.
        player.onCompletion();
        assertEquals("v3", player.getPlayId());
    }

    @Test
    public void aCallbackSetOnTheProgrammesPlayerHearsItPrepareAndFail() throws Exception {
        RadioDetailPlayer player = openProgramme();
        List<String> heard = new ArrayList<>();
        player.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                heard.add("prepare " + url);
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                heard.add("fail " + url);
            }
        });
        // The first start prepares v2's URL. setUp then puts an empty address in its place, and
        // the second start reports an error for it. That error URL is empty, hence "fail " with a
        // trailing space. Callbacks not overridden here add nothing to heard.
        player.startPlayLogic();
        // an episode without an address fails to play
        player.setUp("", true, "");
        player.startPlayLogic();
        assertEquals(List.of("prepare https://vod.example/v2.mp4", "fail "), heard);
    }
}
