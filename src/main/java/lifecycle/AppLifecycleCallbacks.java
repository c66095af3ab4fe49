package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.core.CoreApplication;

/**
 * Counts the started activities to tell when the app comes back to the front: that is reported as
 * an app start, except for the return from the system settings page that the app itself opened.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int started;
    private boolean wasInBackground;

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0 && wasInBackground) {
            wasInBackground = false;
            CoreApplication app = CoreApplication.instance();
            if (app != null && app.isSystemSettingPageBackForStatistic()) {
                app.setSystemSettingPageBackForStatistic(false);
            } else {
                AppStatisticUtils.getInstance().reportAppStart();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
