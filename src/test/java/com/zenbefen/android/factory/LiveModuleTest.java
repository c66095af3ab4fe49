/*
 * Opens the live module, follows its first channel into LiveDetailActivity, and checks that the
 * channel's stream plays and today's guide marks one programme as on now. Loading is asynchronous,
 * so each step polls with waitFor. programmes reads the rows of an XListView whose adapter is
 * wrapped in a HeaderViewListAdapter, returning no rows until that wrapping exists.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;

import com.zenbefen.android.factory.adapter.DataListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.LiveBean;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.factory.views.xlistview.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Live: the channels of a column, and a channel's programmes of today with the one on now playing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LiveModuleTest extends ModuleTestSupport {

    @Test
    public void channelOpensWithTodaysProgrammesAndPlays() throws Exception {
        android.view.View module = openModule("live").getView();
        // the columns come first, then the first column's (TV's) two channels
        assertTrue(waitFor(() -> find(module, ListViewLayout.class) != null && find(module, ListViewLayout.class).getAdapter().getCount() == 2));
        // The wait above makes sure the first ListViewLayout found is the channel list with two
        // rows.
        ListViewLayout channels = find(module, ListViewLayout.class);
        DataListAdapter adapter = channels.getAdapter();
        assertEquals("新闻综合", ((LiveBean) adapter.getItem(0)).getName());

        // The row's view is built with getView and its main layout is clicked directly, which runs
        // the row's click handler without laying out the list.
        adapter.getView(0, null, channels.getListView()).findViewById(com.zenbefen.android.factory.modlivestyle2.R.id.live_list_item_main_layout).performClick();
        // Robolectric only records the started detail activity; the wait makes sure it is there
        // before startedActivity fetches it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        LiveDetailActivity detail = startedActivity();

        VideoPlayerBase player = find(detail.getWindow().getDecorView(), VideoPlayerBase.class);
        assertTrue(waitFor(player::isPlaying));
        assertEquals("https://live.factory.example/ch1/index.m3u8", player.getVideoUrl());
        // today's guide: the day's nine programmes, one of them on now
        android.view.View screen = detail.getWindow().getDecorView();
        // The guide is found as the XListView that holds nine programmes, so other lists on the
        // page are skipped.
        assertTrue(waitFor(() -> find(screen, XListView.class, l -> programmes(l).size() == 9) != null));
        // Exactly one of the nine programmes may be marked live.
        int live = 0;
        for (Object p : programmes(find(screen, XListView.class, l -> programmes(l).size() == 9))) {
            if (((PlayBean) p).isLive()) live++;
        }
        assertEquals(1, live);
    }

    /**
     * A ListView wraps its adapter in HeaderViewListAdapter once headers or footers are added;
     * before that the empty list keeps the wait's predicate from failing on a cast.
     */
    private static java.util.List<?> programmes(XListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((DataListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItems() : java.util.Collections.emptyList();
    }
}
