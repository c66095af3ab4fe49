/*
 * Shows the elder-edition offer once through CommonDialog, and routes to that edition's main
 * activity with ARouter when the user agrees.
 */
package dialog;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.SpUtils;

/** The one-time offer of the elder edition: agreeing opens it; either way it is not offered again. */
public class ElderGuideDialog {

    private final Activity activity;

    public ElderGuideDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // The flag is cleared before the dialog shows, so the offer is not repeated however the
        // dialog is closed: by either button, by back or by a tap outside.
        SpUtils.putBoolean(activity, "KEY_SHOW_ELDER_GUILD_DIALOG", false);
        new CommonDialog.Builder(activity)
                .setMessage("试试大字体、简洁的长辈版？")
                .setPositiveText("去看看")
                .setNegativeText("不用了")
                .setListener(new CommonDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        ARouter.getInstance().build("/main/ElderEditionMainActivity").navigation(activity);
                    }

                    // Declining needs no action here, because the flag is already cleared.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onInput(String text) {
                    }
                })
                .build()
                .show();
    }
}
