/*
 * Walks mix media 21's pages through Robolectric against the test server's data: a TV column and
 * its programmes, an audio column that plays through AudioService, a radio channel, and booking a
 * VR live reminder. Pages are started with Go2Util and fetched with startedActivity, and audio
 * playback is seen as service starts recorded by Robolectric. signOut clears the token and sets
 * Variable.DEFAULT_COUNT back to 20, since the audio column test shrinks that page size for the
 * whole process.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.core.model.SpotLiveBean;
import com.zenbefen.android.factory.fragment.ModMixMediaStyle21VodAudioPlayFragment;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** Mix media 21: a TV column opens its programmes and plays the first; an audio column and a radio channel play; a VR live's reminder is booked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MixMediaModuleTest extends ModuleTestSupport {

    /**
     * DEFAULT_COUNT is a process-wide static that sets the page size; other tests, such as the TV
     * column test, read it.
     */
    @After
    public void signOut() {
        Variable.SETTING_USER_TOKEN = "";
        Variable.DEFAULT_COUNT = 20;
    }

    @Test
    public void aTvColumnOpensItsProgrammesAndPlaysTheFirst() throws Exception {
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "mixmedia", "ModMixMediaStyle21VodDetail", null, null);
        ModMixMediaStyle21VodDetailActivity columns = startedActivity();
        RecyclerView grid = find(columns.getWindow().getDecorView(), SmartRecyclerViewLayout.class).getRecyclerView();
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 5));
        // Tapping column 0 starts the play activity that startedActivity fetches next.
        tapRow(grid, 0);

        ModMixMediaStyle21VodPlayActivity play = startedActivity();
        SmartRecyclerViewLayout list = find(play.getWindow().getDecorView(), SmartRecyclerViewLayout.class);
        BaseSimpleSmartRecyclerAdapter<?, ?> programmes = (BaseSimpleSmartRecyclerAdapter<?, ?>) list.getRecyclerView().getAdapter();
        // The first page holds DEFAULT_COUNT rows, 20 after the reset in signOut.
        assertTrue(waitFor(() -> programmes.getAdapterItemCount() == Variable.DEFAULT_COUNT));
        assertEquals("都市剧场 第1集", ((VodBean) programmes.getItem(0)).getTitle());
        VideoPlayerBase player = find(play.getWindow().getDecorView(), VideoPlayerBase.class);
        assertEquals("https://video.factory.example/mix/m1.m3u8", player.getVideoUrl());

        // another programme of the list plays in its place
        tapRow(list.getRecyclerView(), 2);
        // Checked without waitFor, so the tap has to switch the player's URL at once.
        assertEquals("https://video.factory.example/mix/m3.m3u8", player.getVideoUrl());
    }

    @Test
    public void anAudioColumnPlaysItsFirstProgrammeAndTheNext() throws Exception {
        Variable.DEFAULT_COUNT = 2; // pages of two, so that a third programme comes with the next page
        Bundle extras = new Bundle();
        // Names the audio column the page opens.
        extras.putString("id", "t2");
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "mixmedia", "ModMixMediaStyle21VodAudioPlay", null, extras);
        ModMixMediaStyle21VodAudioPlayActivity audio = startedActivity();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // peek leaves the recorded service start in place; the get call below removes it.
        assertTrue(waitFor(() -> app.peekNextStartedService() != null));
        // Once removed, a later peek returns null unless something starts the service again.
        Intent play = app.getNextStartedService();
        assertEquals(AudioService.class.getName(), play.getComponent().getClassName());
        assertEquals("play", play.getStringExtra("state"));
        assertEquals("https://video.factory.example/mix/m24.m3u8", play.getStringExtra("url"));
        assertEquals("纪录片 第1集", ((TextView) audio.findViewById(R.id.media21_cur_program)).getText().toString());

        // the next page joins the list and leaves the programme that plays
        SmartRecyclerViewLayout list = find(audio.getWindow().getDecorView(), SmartRecyclerViewLayout.class);
        ((ModMixMediaStyle21VodAudioPlayFragment) audio.getSupportFragmentManager().getFragments().get(0)).onLoadMore(list, false);
        // With pages of two, at least three rows means the next page has joined the list.
        assertTrue(waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() >= 3));
        // No new service start shows that loading more did not restart or change playback.
        assertEquals(null, app.peekNextStartedService());
        assertEquals("纪录片 第1集", ((TextView) audio.findViewById(R.id.media21_cur_program)).getText().toString());

        // The next button must start the second programme, with its own URL and title.
        audio.findViewById(R.id.mixmedia_play_next).performClick();
        assertTrue(waitFor(() -> app.peekNextStartedService() != null));
        assertEquals("https://video.factory.example/mix/m25.m3u8", app.getNextStartedService().getStringExtra("url"));
        assertEquals("纪录片 第2集", ((TextView) audio.findViewById(R.id.media21_cur_program)).getText().toString());
    }

    @Test
    public void theAudioChannelsPlayTheFirstChannelsProgrammeOnNow() throws Exception {
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "radio", "ModMixMediaStyle21Audio", null, null);
        ModMixMediaStyle21AudioActivity audio = startedActivity();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> app.peekNextStartedService() != null));
        Intent play = app.getNextStartedService();
        assertEquals("play", play.getStringExtra("state"));
        // Only the prefix is compared; the value of the starttime query is not checked.
        assertTrue(play.getStringExtra("url").startsWith("https://live.factory.example/fm3/index.m3u8?starttime="));
        assertEquals("交通广播", ((TextView) audio.findViewById(R.id.media21_channel_name)).getText().toString());
    }

    @Test
    public void aBookedVrLiveReminderIsReadBack() throws Exception {
        Variable.SETTING_USER_TOKEN = "ftoken-1002";
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "mixmedia", "ModMixMediaStyle21VRList", null, null);
        ModMixMediaStyle21VRListActivity vr = startedActivity();
        RecyclerViewLayout list = find(vr.getWindow().getDecorView(), RecyclerViewLayout.class);
        assertTrue(waitFor(() -> list.getAdapter().getAdapterItemCount() == 3));
        // Row 0 is tapped before its holder is read; its order button must show the booking label.
        tapRow(list.getRecyclerview(), 0);
        TextView order = list.getRecyclerview().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_order);
        assertEquals("预约", order.getText().toString());
        order.performClick();
        // The booking is answered asynchronously; item 0's bean changing to "1" shows that the
        // adapter updated it.
        assertTrue(waitFor(() -> "1".equals(((SpotLiveBean) list.getAdapter().getItem(0)).getIsOrderd())));

        // onRefresh reloads from the server, so the values checked below come from the server's
        // data and not from the bean changed in memory.
        list.onRefresh(false);
        assertTrue(waitFor(() -> list.getAdapter().getAdapterItemCount() == 3));
        assertEquals("1", ((SpotLiveBean) list.getAdapter().getItem(0)).getIsOrderd());
        assertEquals("0", ((SpotLiveBean) list.getAdapter().getItem(1)).getIsOrderd());
    }
}
