package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.main.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The splash shows the ad it is handed (as the server describes it) and a tap on it moves the host on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashAdFragmentTest {

    /** A splash screen: it moves on when the ad is tapped. */
    public static class HostActivity extends FragmentActivity implements SplashAdFragment.SplashAdListener {
        SplashADBean clicked;

        @Override
        public void onOnPrepared(long duration) {
        }

        @Override
        public void onAdClicked(SplashADBean adBean) {
            clicked = adBean;
        }

        @Override
        public void onAdVideoPlayError() {
        }
    }

    @Test
    public void imageAdShowsAndATapMovesOn() {
        SplashADBean ad = new Gson().fromJson("{\"path\":\"https://img.example/splash/ad1.png\",\"showAdType\":1}", SplashADBean.class);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SplashAdFragment fragment = SplashAdFragment.newInstance(ad);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://img.example/splash/ad1.png", fragment.adBean.getPath());
        ImageView image = fragment.requireView().findViewById(R.id.iv_img);
        assertNotNull(image);
        fragment.requireView().performClick();
        assertEquals(ad.getPath(), host.clicked.getPath());
        assertSame(fragment.adBean, host.clicked);
    }
}
