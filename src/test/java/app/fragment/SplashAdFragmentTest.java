/*
 * Shows SplashAdFragment inside a host activity that implements the fragment's listener and
 * records what it receives, so assertions read the callbacks off the host. An image ad (showAdType
 * 1) is checked by tapping the fragment's root view. A video ad (showAdType 2) is checked by
 * handing the player's prepared listener a Robolectric MediaPlayer whose length is registered in
 * advance.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.main.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The splash shows the ad it is handed (as the server describes it) and a tap on it moves the host on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdFragmentTest {

    /** A splash screen: it moves on when the ad is tapped. */
    public static class HostActivity extends FragmentActivity implements SplashAdFragment.SplashAdListener {
        SplashADBean clicked;

        /**
         * Stays -1 until onOnPrepared runs, so a missing callback shows up as a failed comparison
         * with 5000.
         */
        long duration = -1;

        @Override
        public void onOnPrepared(long duration) {
            this.duration = duration;
        }

        @Override
        public void onAdClicked(SplashADBean adBean) {
            clicked = adBean;
        }

        /**
         * Left empty because neither test drives a playback error.
         */
        @Override
        public void onAdVideoPlayError() {
        }
    }

    /**
     * Builds the ad bean from JSON and adds the fragment synchronously with commitNow. It then
     * idles the main looper so work posted during view creation has run before the test inspects
     * the view.
     */
    private static SplashAdFragment show(HostActivity host, String json) {
        SplashAdFragment fragment = SplashAdFragment.newInstance(new Gson().fromJson(json, SplashADBean.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void imageAdShowsAndATapMovesOn() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SplashAdFragment fragment = show(host, "{\"path\":\"https://img.example/splash/ad1.png\",\"showAdType\":1}");
        SplashADBean ad = fragment.adBean;

        assertEquals("https://img.example/splash/ad1.png", fragment.adBean.getPath());
        ImageView image = fragment.requireView().findViewById(R.id.iv_img);
        assertNotNull(image);
        fragment.requireView().performClick();
        assertEquals(ad.getPath(), host.clicked.getPath());
        // This checks the same instance, not just an equal path: the fragment hands the host its
        // own bean.
        assertSame(fragment.adBean, host.clicked);
    }

    /** A video ad plays its URL muted and tells the host its length, by which the splash times its end. */
    @Test
    public void videoAdReportsItsLength() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SplashAdFragment fragment = show(host, "{\"path\":\"https://video.example/splash/ad2.mp4\",\"showAdType\":2}");
        VideoView player = fragment.requireView().findViewById(R.id.player);
        assertEquals("https://video.example/splash/ad2.mp4", shadowOf(player).getVideoPath());
        // Registers 5000 ms as the length for the ad's URL, gives the player that source and marks
        // it PREPARED, so it answers the listener the way a prepared player would.
        MediaPlayer media = new MediaPlayer();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://video.example/splash/ad2.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        shadowOf(media).setDataSource(DataSource.toDataSource("https://video.example/splash/ad2.mp4"));
        shadowOf(media).setState(ShadowMediaPlayer.State.PREPARED);
        // Calls the prepared listener that the fragment set on the VideoView directly, passing the
        // prepared player.
        shadowOf(player).getOnPreparedListener().onPrepared(media);
        assertEquals(5000, host.duration);
        // A left volume of zero shows that the fragment muted the player once it was prepared.
        assertEquals(0f, shadowOf(media).getLeftVolume(), 0f);
    }
}
