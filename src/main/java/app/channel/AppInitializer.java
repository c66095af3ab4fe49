package app.channel;

import android.app.Activity;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.main.R;

import dialog.CommonDialog;

/**
 * The main screen's first step: until the user has agreed to the privacy terms, it asks with a
 * dialog that cannot be dismissed otherwise. Agreeing stores the consent and starts what waited
 * for it (BaseApplication.agreeSensitiveCheckSDK); disagreeing closes the app.
 */
public class AppInitializer {

    private final Activity activity;

    public AppInitializer(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        BaseApplication app = BaseApplication.instance();
        if (app == null || app.isDisableSensitiveApi()) return;
        new CommonDialog.Builder(activity)
                .setTitle(activity.getString(R.string.main_privacy_title))
                .setMessage(activity.getString(R.string.main_privacy_message))
                .setNegativeText(activity.getString(R.string.main_privacy_disagree))
                .setPositiveText(activity.getString(R.string.main_privacy_agree))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setListener(new CommonDialog.Listener() {
                    @Override
                    public void onConfirm() {
                        app.agreeSensitiveCheckSDK();
                    }

                    @Override
                    public void onCancel() {
                        activity.finish();
                    }

                    @Override
                    public void onInput(String text) {
                    }
                })
                .build()
                .show();
    }
}
