/*
 * Shows a two-button dialog over the last activity BaseApplication holds, with the page URL as its
 * message, and turns the pressed button into the boolean the callback receives. With no usable
 * activity nothing is shown and the callback never runs.
 */
package channel;

import android.app.Activity;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;

import dialog.CommonDialog;

/** Asks which privacy page to open: the portal's statement (true) or the site's policy (false). */
public class PrivacyDialogHelper {

    public interface Callback {
        void onChoose(boolean isSecondary);
    }

    public static void showPrivacyDialog(String pageUrl, Callback callback) {
        Activity activity = BaseApplication.instance().getActivityLast();
        // A finishing activity cannot host a new dialog window, so the request is dropped without
        // telling the caller.
        if (activity == null || activity.isFinishing()) return;
        // The message is the raw pageUrl, so the user sees which address the choice is about.
        new CommonDialog.Builder(activity)
                .setTitle(activity.getString(R.string.privacy_dialog_title))
                .setMessage(pageUrl)
                .setNegativeText(activity.getString(R.string.privacy_dialog_site))
                .setPositiveText(activity.getString(R.string.privacy_dialog_portal))
                .setListener(new CommonDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        callback.onChoose(true);
                    }

                    @Override
                    public void onCancel() {
                        callback.onChoose(false);
                    }

                    @Override
                    public void onInput(String text) {
                    }
                })
                .build()
                .show();
    }
}
