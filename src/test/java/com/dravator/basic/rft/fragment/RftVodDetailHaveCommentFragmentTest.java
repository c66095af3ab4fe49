/*
 * Adds RftVodDetailHaveCommentFragment, with channel, programme and type arguments, to a bare
 * FragmentActivity. Its requests are redirected to a StandInServer, and a signed-in user is set on
 * the UserManager singleton. The test polls the main looper until the fragment's commentFragment
 * exists and its adapter has comments, then checks the player tag and the comment texts in order.
 * tearDown undoes both the user and the redirect because both are process-wide and would otherwise
 * leak into the next test.
 */
package com.dravator.basic.rft.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.news.CommentBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import user.UserManager;

/** A programme opened as a channel page plays its first video on demand and shows that video's comments. */
@RunWith(RobolectricTestRunner.class)
public class RftVodDetailHaveCommentFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
        UserInfoBean user = new UserInfoBean();
        user.setId("u1");
        user.setToken("token-u1");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(null);
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    @Test
    public void programmeShowsItsVideosComments() throws Exception {
        Bundle args = new Bundle();
        // The channel argument is a default ChannelBean, and the ids the page needs come from the
        // string arguments.
        args.putParcelable("channel", new ChannelBean());
        args.putString("channelId", "tv1");
        args.putString("programId", "p1");
        args.putInt("RTFType", 1);
        RftVodDetailHaveCommentFragment fragment = new RftVodDetailHaveCommentFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before polling starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 500 && texts.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // commentFragment stays null until the fragment creates it, so each pass re-reads the
            // field instead of caching it.
            if (fragment.commentFragment != null) {
                for (CommentBean bean : fragment.commentFragment.adapter.getData()) {
                    texts.add(bean.getTxt());
                }
            }
        }
        assertEquals("v1", fragment.getVideoPlayerTag());
        // List equality checks the texts, their order, and that no extra comment arrived.
        assertEquals(List.of("供暖的消息很及时。", "地铁什么时候正式开通？"), texts);
    }
}
