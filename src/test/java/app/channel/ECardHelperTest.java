/*
 * Runs the e-card payment flow against a local StandInServer. Before each test the server starts
 * and RetrofitManager's redirect property is set to its loopback address and port; after each test
 * the property is cleared and the server stopped. The test opens payment from a bare activity and
 * polls the main looper until a dialog appears. It then checks that exactly one status request was
 * made and that the dialog shows a message with a single button.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/** The e-card's pay button: the server's payment check answers unpaid, so the pay prompt shows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ECardHelperTest {

    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        // The property is process-wide, so stopServer clears it before stopping the server rather
        // than leaving it for the next test class.
        System.setProperty(RetrofitManager.REDIRECT_PROPERTY, "127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        System.clearProperty(RetrofitManager.REDIRECT_PROPERTY);
        server.stop();
    }

    @Test
    public void unpaidCardShowsThePayPrompt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ECardHelper.INSTANCE.openPayment(activity, 1, "u1", "qr-1");
        // The reply arrives asynchronously, so each pass sleeps 50 ms and drains the main looper,
        // for up to 100 passes (about five seconds); the assertNotNull below fails if no dialog
        // appeared by then.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The server counts requests per path, so exactly one status check was sent for this
        // single openPayment call.
        assertEquals(1, server.count("api/index/checkPayStatus.html"));
        assertEquals("您暂未开通示例平台支付", ((TextView) dialog.findViewById(R.id.common_dialog_message)).getText().toString());
        assertEquals("确认", ((TextView) dialog.findViewById(R.id.common_dialog_positive)).getText().toString());
        // With the negative button hidden, the positive button is the dialog's only choice.
        assertEquals(View.GONE, dialog.findViewById(R.id.common_dialog_negative).getVisibility());
    }
}
