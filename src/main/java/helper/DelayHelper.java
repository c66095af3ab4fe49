package helper;

import android.app.Activity;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.AppStatisticUtils;

/**
 * The main screen's startup tasks that wait until it has settled: after the delay, with the
 * user's consent given, the statistics start.
 */
public final class DelayHelper {

    private DelayHelper() {
    }

    public static void schedule(Activity activity, long delayMs) {
        activity.getWindow().getDecorView().postDelayed(() -> {
            BaseApplication app = BaseApplication.instance();
            if (!activity.isFinishing() && app != null && app.isDisableSensitiveApi()) {
                AppStatisticUtils.getInstance().initStatistics(activity);
            }
        }, delayMs);
    }
}
