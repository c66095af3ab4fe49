/*
 * Opens the liveplay module by its sign and checks three things: its ViewPager holds three channel
 * pages, the first page lists nine programmes, and tapping the first programme loads that
 * programme's m3u8 address into the page's VideoPlayerBase. Channels and programmes arrive from
 * requests, so each check waits through ModuleTestSupport.waitFor.
 */
package com.zenbefen.android.factory.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.ModuleActivity;
import com.zenbefen.android.factory.ModuleTestSupport;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live play page (by its sign): a page a channel, each listing today's programmes, one of which plays on a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ModLivePlayFragmentTest extends ModuleTestSupport {

    @Test
    public void aChannelsProgrammesAreListedAndATappedOnePlays() throws Exception {
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "liveplay", "", null, null);
        ModuleActivity page = startedActivity();
        ViewPager pager = find(page.getWindow().getDecorView(), ViewPager.class);
        // The pager's adapter is set only once the channels arrive, so the wait checks it for null
        // before counting.
        assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        ListView programmes = find(page.getWindow().getDecorView(), ListView.class);
        assertTrue(waitFor(() -> programmes.getAdapter().getCount() == 9));
        PlayBean first = (PlayBean) programmes.getAdapter().getItem(0);
        assertEquals("夜间节目", first.getTheme());
        // performItemClick with a null view and position 0 runs the list's item-click listener as
        // a tap on the first row would.
        programmes.performItemClick(null, 0, 0);
        VideoPlayerBase player = find(page.getWindow().getDecorView(), VideoPlayerBase.class);
        assertEquals(first.getM3u8(), player.getVideoUrl());
        assertTrue(player.getVideoUrl().startsWith("https://live.factory.example/ch1/"));
    }
}
