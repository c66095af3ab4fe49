package channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.dravator.basic.dao.model.response.ChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import web.ClientWebFragment;

/** A channel whose link is a client platform page shows it in ClientWebFragment; "nory=1" drops the login judge. */
@RunWith(RobolectricTestRunner.class)
public class ChannelFragmentFactoryTest {

    private static Fragment linkFragment(String link) {
        ChannelBean channel = new ChannelBean();
        channel.setLinkUrl(link);
        return ChannelFragmentFactory.createLinkFragment(RuntimeEnvironment.getApplication(), channel, new Bundle());
    }

    @Test
    public void clientPageLinkOpensClientWebFragment() {
        Fragment judged = linkFragment("https://h5.example/statics/cloud-application-o2o/index.html");
        assertTrue(judged instanceof ClientWebFragment);
        assertTrue(judged.getArguments().getBoolean("KEY_JUDGE"));
        assertFalse(linkFragment("https://h5.example/statics/cloud-application-mall/index.html?nory=1").getArguments().getBoolean("KEY_JUDGE"));
    }
}
