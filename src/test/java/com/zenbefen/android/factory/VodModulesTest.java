package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Video on demand: a module's columns, a column's programmes, and a programme that plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VodModulesTest extends ModuleTestSupport {

    @Test
    public void vod19ColumnListsItsProgrammesAndAProgrammePlays() throws Exception {
        RecyclerView columns = find(openModule("vod19").getView(), SmartRecyclerViewLayout.class).getRecyclerView();
        assertTrue(waitFor(() -> columns.getAdapter().getItemCount() == 3));

        tapRow(columns, 0);
        ModVodStyle19DetailActivity column = startedActivity();
        RecyclerView programmes = find(column.getWindow().getDecorView(), SmartRecyclerViewLayout.class).getRecyclerView();
        // the header row and the first page of the column's 22 programmes
        assertTrue(waitFor(() -> programmes.getAdapter().getItemCount() == 21));

        tapRow(programmes, 2);
        ModVodStyle19VodDetailActivity detail = startedActivity();
        VideoPlayerBase player = find(detail.getWindow().getDecorView(), VideoPlayerBase.class);
        assertTrue(waitFor(player::isPlaying));
        assertEquals("https://video.factory.example/vod/v2.m3u8", player.getVideoUrl());
    }
}
