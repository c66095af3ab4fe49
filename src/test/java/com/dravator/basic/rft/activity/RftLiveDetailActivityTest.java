/*
 * Starts RftLiveDetailActivity against a StandInServer whose address is put in the RetrofitManager
 * redirect property, then polls the main looper until the activity's EPGFragment adapter holds
 * data. setUp must set the property before the activity is built. tearDown clears it and stops the
 * server so later tests don't reach a dead port. The test then checks the player URL, the first
 * fragment title and one programme title from the guide.
 */
package com.dravator.basic.rft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.rft.fragment.EPGFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** A TV channel's live page: its stream set up from the server's channel, its programme guide listed. */
@RunWith(RobolectricTestRunner.class)
public class RftLiveDetailActivityTest {

    private StandInServer server;

    @Before
    public void setUp() {
        // Port 0 lets the server pick a free port, and port() reads back the one chosen so the
        // redirect address matches it.
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    /**
     * Returns the first EPGFragment among the fragments currently added, or null while the guide
     * isn't added yet; the polling loop tolerates that null.
     */
    private static EPGFragment guide(RftLiveDetailActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EPGFragment) {
                return (EPGFragment) fragment;
            }
        }
        return null;
    }

    @Test
    public void liveChannelShowsItsProgrammes() throws Exception {
        Intent intent = new Intent().putExtra("channelId", "tv1").putExtra("RTFType", 1);
        RftLiveDetailActivity activity = Robolectric.buildActivity(RftLiveDetailActivity.class, intent).setup().get();
        List<String> titles = new ArrayList<>();
        // Polls up to 500 times at 10 ms, about five seconds, and stops once any title is
        // collected. Replies come back on other threads, and their main-thread callbacks only run
        // when the paused main looper is idled.
        for (int i = 0; i < 500 && titles.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            EPGFragment guide = guide(activity);
            if (guide != null) {
                for (EPGBean bean : guide.adapter.getData()) {
                    titles.add(bean.getTitle());
                }
            }
        }
        assertEquals("https://live.example/tv1.m3u8", activity.videoPlayer.getPlayUrl());
        assertEquals("节目单", activity.fragmentTitles.get(0));
        // The collected list is the failure message, so a timeout shows which titles were seen,
        // even an empty list.
        assertTrue(titles.toString(), titles.contains("早间新闻"));
    }
}
