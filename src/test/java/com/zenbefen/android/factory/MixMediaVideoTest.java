/*
 * Checks mix media 21's TV page: the first channel's live stream plays, today's guide marks a
 * programme as on now, and a chat message sent by member 1001 comes back in the chat list.
 * adapterOf finds a list by the type of its adapter and returns null while no such list exists,
 * which lets the waits poll before the lists are built. A second test recreates the page and
 * expects the same stream to play again.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenbefen.android.factory.adapter.MixMedia21ChatAdapter;
import com.zenbefen.android.factory.adapter.MixMedia21ProgramAdapter;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.MixMediaMessageBean;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Mix media 21's TV page: the first channel plays live with today's guide; a message sent to its chat is read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MixMediaVideoTest extends ModuleTestSupport {

    @After
    public void signOut() {
        Variable.SETTING_USER_TOKEN = "";
    }

    /**
     * Looks for the SmartRecyclerViewLayout whose RecyclerView has an adapter of the given type,
     * and returns that adapter cast to the type, or null when there is none.
     */
    private static <T> T adapterOf(View root, Class<T> type) {
        SmartRecyclerViewLayout list = find(root, SmartRecyclerViewLayout.class, l -> type.isInstance(l.getRecyclerView().getAdapter()));
        return list == null ? null : type.cast(list.getRecyclerView().getAdapter());
    }

    @Test
    public void theFirstChannelPlaysWithItsGuideAndItsChatTakesAMessage() throws Exception {
        // Sending a chat message needs a member; the uid 1001 checked below belongs to this token.
        Variable.SETTING_USER_TOKEN = "ftoken-1001";
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "mixmedia", "ModMixMediaStyle21Video", null, null);
        ModMixMediaStyle21VideoActivity page = startedActivity();
        View root = page.getWindow().getDecorView();
        VideoPlayerBase player = find(root, VideoPlayerBase.class);
        assertTrue(waitFor(() -> "https://live.factory.example/ch1/index.m3u8".equals(player.getVideoUrl())));

        // The second call inside the lambda runs only after the first has returned a non-null
        // adapter.
        assertTrue(waitFor(() -> adapterOf(root, MixMedia21ProgramAdapter.class) != null
                && adapterOf(root, MixMedia21ProgramAdapter.class).getAdapterItemCount() > 0));
        MixMedia21ProgramAdapter guide = adapterOf(root, MixMedia21ProgramAdapter.class);
        boolean onNow = false;
        // |= keeps onNow true once any programme has zhi_play set to "1".
        for (int i = 0; i < guide.getAdapterItemCount(); i++) onNow |= "1".equals(((PlayBean) guide.getItem(i)).getZhi_play());
        assertTrue(onNow);

        // The chat starts with two messages, so the one sent below has to be a new row.
        assertTrue(waitFor(() -> adapterOf(root, MixMedia21ChatAdapter.class) != null
                && adapterOf(root, MixMedia21ChatAdapter.class).getAdapterItemCount() == 2));
        MixMedia21ChatAdapter chat = adapterOf(root, MixMedia21ChatAdapter.class);
        EditText input = root.findViewById(R.id.input);
        input.setText("画面很清楚");
        // Triggers the field's editor action as the keyboard's send key would, which is what sends
        // the message.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The sent message must appear with its text and sender uid 1001.
        assertTrue(waitFor(() -> {
            for (int i = 0; i < chat.getAdapterItemCount(); i++) {
                MixMediaMessageBean message = (MixMediaMessageBean) chat.getItem(i);
                if ("画面很清楚".equals(message.getMessage()) && "1001".equals(message.getSend_uid())) return true;
            }
            return false;
        }));
        // The input must be cleared once the message is sent.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void theTvPageIsBuiltAgainAfterARotation() throws Exception {
        Go2Util.startDetailActivity(RuntimeEnvironment.getApplication(), "mixmedia", "ModMixMediaStyle21Video", null, null);
        // The recorded intent is removed from the shadow and used to build the page by hand,
        // because Robolectric does not launch it.
        ActivityController<ModMixMediaStyle21VideoActivity> page = Robolectric.buildActivity(ModMixMediaStyle21VideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // After recreate the player is looked up again in the new window, since the earlier views
        // belong to the destroyed instance.
        page.recreate();
        VideoPlayerBase player = find(page.get().getWindow().getDecorView(), VideoPlayerBase.class);
        assertTrue(waitFor(() -> "https://live.factory.example/ch1/index.m3u8".equals(player.getVideoUrl())));
    }
}
