/*
 * Opens the harvest module's subscription rank and its home page through Robolectric and checks
 * the lists built from the test server's data. The rank page is started as a detail activity with
 * Go2Util and fetched with BusTicketJobTest.opened, while the home page comes from openModule.
 * Each test polls waitFor until an adapter that loads asynchronously reaches the expected row
 * count, and only then reads its items or its header views.
 */
package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.BusTicketJobTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModHarvest10HomeListItemAdapter;
import com.zenbefen.android.factory.adapter.ModHarvest10RankListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.Harvest10SubscribeBean;
import com.zenbefen.android.factory.comp.CompSliderStyle23View;
import com.zenbefen.android.factory.modharveststyle10.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The harvest module's home and its subscription rank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HarvestJobTest extends ModuleTestSupport {

    @Test
    public void theRankListsTheSitesByTheirSubscribers() throws Exception {
        // Names the module and the rank page; the two nulls pass no further data.
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "harvest", "ModHarvestStyle10SubscribeRank", null, null);
        ModHarvestStyle10SubscribeRankActivity rank = opened(ModHarvestStyle10SubscribeRankActivity.class);
        RecyclerView list = find(rank.getWindow().getDecorView(), RecyclerView.class);
        // The adapter is read inside the lambda on every poll, so the wait also covers an adapter
        // that is set after the page opens.
        assertTrue(waitFor(() -> ((ModHarvest10RankListAdapter) list.getAdapter()).getAdapterItemCount() == 5));
        ModHarvest10RankListAdapter adapter = (ModHarvest10RankListAdapter) list.getAdapter();
        Harvest10SubscribeBean first = adapter.getItems().get(0), last = adapter.getItems().get(4);
        assertEquals("城市生活", first.getName());
        assertEquals("体育频道", last.getName());
    }

    /**
     * The home must show ten latest contents, a hot list of five that grows to eight, the top site
     * of the rank, and a slider in its header.
     */
    @Test
    public void theHomeListsTheServersContentsHotContentsAndTopSites() throws Exception {
        Fragment home = openModule("harvest");
        SmartRecyclerViewLayout content = find(home.getView(), SmartRecyclerViewLayout.class);
        // The adapter is taken once and then polled, so the data has to arrive in this same
        // adapter instance.
        ModHarvest10HomeListItemAdapter latest = (ModHarvest10HomeListItemAdapter) content.getRecyclerView().getAdapter();
        assertTrue(waitFor(() -> latest.getAdapterItemCount() == 10));
        assertEquals("城市纪录 第2期", latest.getItem(0).getTitle());
        // The hot list, the rank entries and the slider all live in the header view of the latest
        // list's adapter.
        View header = latest.getHeaderView();
        RecyclerView hot = header.findViewById(R.id.rv_harvest10_home_header_hot_content);
        ModHarvest10HomeListItemAdapter hotAdapter = (ModHarvest10HomeListItemAdapter) hot.getAdapter();
        // the five most clicked of eight, and the button that shows the rest
        assertEquals(5, hotAdapter.getAdapterItemCount());
        assertEquals("新闻联播 第3期", hotAdapter.getItem(0).getTitle());
        // Checked right after the click without waitFor, so the "more" button has to add the three
        // remaining rows at once: 5 + 3 = 8.
        header.findViewById(R.id.harvest10_rank_hot_content_more).performClick();
        assertEquals(8, hotAdapter.getAdapterItemCount());
        assertEquals("城市生活", ((TextView) header.findViewById(R.id.tv_harvest10_rank_item1_name)).getText().toString());
        assertTrue(((ViewGroup) header.findViewById(R.id.harvest10_home_header_slider_container)).getChildAt(0) instanceof CompSliderStyle23View);
    }

    @Test
    public void theSliderHasAPageForEachSlide() throws Exception {
        Fragment home = openModule("harvest");
        ModHarvest10HomeListItemAdapter latest = (ModHarvest10HomeListItemAdapter) find(home.getView(), SmartRecyclerViewLayout.class).getRecyclerView().getAdapter();
        // Waiting for the ten latest rows comes first, because the header is read through the same
        // adapter.
        assertTrue(waitFor(() -> latest.getAdapterItemCount() == 10));
        // a dot for each of the four slides
        assertEquals(4, ((ViewGroup) latest.getHeaderView().findViewById(R.id.slider23_indicator_layout)).getChildCount());
    }
}
