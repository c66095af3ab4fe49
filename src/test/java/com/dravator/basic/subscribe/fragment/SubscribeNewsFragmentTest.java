/*
 * Follows two media accounts on a StandInServer for a signed-in user, opens SubscribeNewsFragment
 * with type 1, and checks that its list holds those accounts. It then unfollows one, refreshes,
 * and checks that only the other remains. follow calls NewsApi directly and blocks on the reply,
 * so the server's state is settled before the fragment loads. setUp must set the redirect and the
 * user before any call, and tearDown resets both.
 */
package com.dravator.basic.subscribe.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import api.NewsApi;
import standin.StandInServer;
import user.UserManager;

/** The followed tab of the subscriptions: a media account followed on the server is listed, unfollowed it leaves. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeNewsFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
        UserInfoBean user = new UserInfoBean();
        user.setId("u2");
        user.setToken("token-u2");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(null);
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    private static void follow(String mediaId, boolean add) {
        FollowMediaParams params = new FollowMediaParams();
        params.setMediaId(mediaId);
        // The user id comes from the UserManager user set in setUp, so follow depends on setUp
        // having run.
        params.setUserId(UserManager.getInstance().getUserId());
        NewsApi api = RetrofitManager.getInstance().create(NewsApi.class);
        // The call is sent with the params' non-null map and blocks on its first emission. The
        // test fails unless the reply code is 200, so a rejected follow or unfollow stops the test
        // at once.
        assertTrue((add ? api.addFollowMedia(params.getMapNotNull()) : api.cancelFollowMedia(params.getMapNotNull()))
                .blockingFirst().code == 200);
    }

    /**
     * Polls for at most about five seconds for exactly count items, then returns the ids present,
     * so a shortfall shows in the assertion. The ids compared here are media ids.
     */
    private static List<String> ids(SubscribeNewsFragment fragment, int count) throws InterruptedException {
        for (int i = 0; i < 500 && fragment.adapter.getData().size() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> ids = new ArrayList<>();
        for (Object item : fragment.adapter.getData()) {
            ids.add(((NewsItemBean) item).getId());
        }
        return ids;
    }

    @Test
    public void followedAccountsAreListedAndUnfollowedLeave() throws Exception {
        follow("m2", true);
        follow("m3", true);
        SubscribeNewsFragment fragment = new SubscribeNewsFragment();
        Bundle args = new Bundle();
        // Type 1 opens the followed tab that this test checks.
        args.putInt("type", 1);
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Exactly m2 and m3 must be listed, in this order.
        assertEquals(List.of("m2", "m3"), ids(fragment, 2));

        follow("m2", false);
        // refresh reloads the list, and ids then waits until it shrinks to one item.
        fragment.refresh();
        assertEquals(List.of("m3"), ids(fragment, 1));
    }
}
