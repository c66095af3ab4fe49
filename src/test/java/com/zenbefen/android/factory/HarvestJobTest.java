package com.zenbefen.android.factory;

import static com.zenbefen.android.factory.BusTicketJobTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModHarvest10RankListAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.Harvest10SubscribeBean;
import com.zenbefen.android.factory.util.Go2Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** F9: the harvest module's subscription rank. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HarvestJobTest extends ModuleTestSupport {

    @Test
    public void theRankListsTheSitesByTheirSubscribers() throws Exception {
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "harvest", "ModHarvestStyle10SubscribeRank", null, null);
        ModHarvestStyle10SubscribeRankActivity rank = opened(ModHarvestStyle10SubscribeRankActivity.class);
        RecyclerView list = find(rank.getWindow().getDecorView(), RecyclerView.class);
        assertTrue(waitFor(() -> ((ModHarvest10RankListAdapter) list.getAdapter()).getAdapterItemCount() == 5));
        ModHarvest10RankListAdapter adapter = (ModHarvest10RankListAdapter) list.getAdapter();
        Harvest10SubscribeBean first = adapter.getItems().get(0), last = adapter.getItems().get(4);
        assertEquals("城市生活", first.getName());
        assertEquals("体育频道", last.getName());
    }
}
