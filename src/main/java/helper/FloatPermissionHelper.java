package helper;

import android.content.Context;
import android.provider.Settings;

/** Whether the app may draw its small player over other windows. */
public class FloatPermissionHelper {

    private FloatPermissionHelper() {
    }

    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
