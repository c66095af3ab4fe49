package channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dravator.basic.core.widget.TestFragment;
import com.dravator.basic.dao.model.response.ChannelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import web.ClientWebFragment;

/** A channel's page by its source type, under the manifest's Application (ARouter's tables registered). */
@RunWith(RobolectricTestRunner.class)
public class ChannelFragmentFactoryTest {

    private static Fragment pageOf(String sourceType) {
        Context context = RuntimeEnvironment.getApplication();
        ChannelBean channel = new ChannelBean();
        channel.setId("7");
        channel.setSourceType(sourceType);
        return ChannelFragmentFactory.createFragment(context, channel);
    }

    @Test
    public void aTypeWithoutPageGetsThePlaceholderNamedAfterIt() {
        Fragment unknown = pageOf("hologram");
        assertTrue(unknown instanceof TestFragment);
        assertEquals("hologram", unknown.getArguments().getString("text"));

        // a known type whose screen is in no route table: the caller still gets a page
        Fragment party = pageOf("party");
        assertTrue(party instanceof TestFragment);
        assertEquals("unsupport party", party.getArguments().getString("text"));
    }

    /** A channel whose link is a client platform page shows it in ClientWebFragment; "nory=1" drops the login judge. */
    @Test
    public void clientPageLinkOpensClientWebFragment() {
        Fragment judged = linkFragment("https://h5.example/statics/cloud-application-o2o/index.html");
        assertTrue(judged instanceof ClientWebFragment);
        assertTrue(judged.getArguments().getBoolean("KEY_JUDGE"));
        assertFalse(linkFragment("https://h5.example/statics/cloud-application-mall/index.html?nory=1").getArguments().getBoolean("KEY_JUDGE"));
    }

    private static Fragment linkFragment(String link) {
        ChannelBean channel = new ChannelBean();
        channel.setLinkUrl(link);
        return ChannelFragmentFactory.createLinkFragment(RuntimeEnvironment.getApplication(), channel, new Bundle());
    }
}
