/*
 * Runs the video-on-demand modules against the test server. For vod19, the module lists three
 * columns, and a column lists a header row and the first page of its 22 programmes. Tapping a
 * programme opens a player that plays its stream, and a further page adds the last programmes. For
 * vod20, the detail opens by id, and its comment page needs a sign-in. An empty comment is refused
 * with a toast, and a sent comment appears at the top of the list.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.modvodstyle20.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** Video on demand: a module's columns, a column's programmes, a programme that plays, and its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VodModulesTest extends ModuleTestSupport {

    @After
    public void signOut() {
        // Signing in during a test leaves the member signed in; logging out afterwards lets the
        // next test start signed out.
        Util.loginOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void vod19ColumnListsItsProgrammesAndAProgrammePlays() throws Exception {
        RecyclerView columns = find(openModule("vod19").getView(), SmartRecyclerViewLayout.class).getRecyclerView();
        // Three columns are expected from the server before any row is tapped.
        assertTrue(waitFor(() -> columns.getAdapter().getItemCount() == 3));

        tapRow(columns, 0);
        ModVodStyle19DetailActivity column = startedActivity();
        RecyclerView programmes = find(column.getWindow().getDecorView(), SmartRecyclerViewLayout.class).getRecyclerView();
        // the header row and the first page of the column's 22 programmes
        assertTrue(waitFor(() -> programmes.getAdapter().getItemCount() == 21));

        // Position 0 is the header row, so position 2 is the second programme, whose stream is the
        // one checked below.
        tapRow(programmes, 2);
        ModVodStyle19VodDetailActivity detail = startedActivity();
        VideoPlayerBase player = find(detail.getWindow().getDecorView(), VideoPlayerBase.class);
        // Playback starts asynchronously, so the test waits for isPlaying before reading the URL.
        assertTrue(waitFor(player::isPlaying));
        assertEquals("https://video.factory.example/vod/v2.m3u8", player.getVideoUrl());
    }

    @Test
    public void vod19ColumnsNextPageBringsItsLastTwoProgrammes() throws Exception {
        RecyclerView columns = find(openModule("vod19").getView(), SmartRecyclerViewLayout.class).getRecyclerView();
        assertTrue(waitFor(() -> columns.getAdapter().getItemCount() == 3));
        tapRow(columns, 0);
        ModVodStyle19DetailActivity column = startedActivity();
        SmartRecyclerViewLayout list = find(column.getWindow().getDecorView(), SmartRecyclerViewLayout.class);
        // 21 rows is the header plus a first page of 20 programmes.
        assertTrue(waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 21));
        ((ModVodStyle19DetailFragment) column.getSupportFragmentManager().getFragments().get(0)).onLoadMore(list, false);
        // the header row and all 22 programmes, the 21st included
        assertTrue(waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() == 23));
    }

    @Test
    public void vod20CommentIsPostedOnTheCommentPageAfterSigningIn() throws Exception {
        // The detail is opened by its template name with the programme id passed as an extra.
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "vod20", "ModVodStyle20Detail", Collections.singletonMap("id", "v1"), null);
        ModVodStyle20DetailActivity detail = startedActivity();
        // The title is filled from the server's answer, so the test waits for it rather than
        // reading it at once.
        assertTrue(waitFor(() -> "新闻联播 第1期".equals(((TextView) detail.findViewById(R.id.vod_detail_title)).getText().toString())));
        // Commenting needs a member, so the login page opens before the comment page.
        detail.findViewById(R.id.vod_detail_comment).performClick();
        signIn("xiaoming", "123456");

        CommentListActivity page = startedActivity();
        ListView comments = page.findViewById(R.id.comment_list);
        assertTrue(waitFor(() -> comments.getAdapter().getCount() == 1));
        page.findViewById(R.id.comment_send).performClick();
        // An empty comment is refused with a toast and nothing is sent, so the list still holds
        // one item.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.comment_input)).setText("节目做得真好");
        page.findViewById(R.id.comment_send).performClick();
        assertTrue(waitFor(() -> comments.getAdapter().getCount() == 2));
        // The new comment sits at index 0, ahead of the existing one, and carries the member's
        // display name.
        assertEquals("小明", ((Map<?, ?>) comments.getAdapter().getItem(0)).get("username"));
        assertEquals("节目做得真好", ((Map<?, ?>) comments.getAdapter().getItem(0)).get("content"));
    }
}
