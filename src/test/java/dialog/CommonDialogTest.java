/*
 * Builds a CommonDialog on a Robolectric activity, shows it, taps its positive button, and checks
 * that only onConfirm ran and that the dialog is no longer showing. Each listener method appends
 * its own word to one shared builder, so a wrong or extra callback changes the recorded string.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.dravator.basic.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A tap on the confirm button closes the dialog and reaches the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonDialogTest {

    @Test
    public void confirmTapReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        CommonDialog dialog = new CommonDialog.Builder(activity)
                .setMessage("第一时间了解最新资讯")
                .setPositiveText("")
                .setListener(new CommonDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        calls.append("confirm");
                    }

                    @Override
                    public void onCancel() {
                        calls.append("cancel");
                    }

                    @Override
                    public void onInput(String text) {
                        calls.append("input");
                    }
                }).build();
        dialog.showDialog();
        TextView positive = dialog.findViewById(R.id.common_dialog_positive);
        assertEquals(activity.getString(R.string.common_dialog_confirm), positive.getText().toString());
        // performClick runs the click listener directly, so the builder can be checked straight
        // after, without idling the looper.
        positive.performClick();
        assertEquals("confirm", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
