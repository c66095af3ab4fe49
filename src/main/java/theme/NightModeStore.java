package theme;

import android.content.Context;

import com.dravator.basic.common.utils.SpUtils;

/** The user's night-mode choice, stored so that it holds across restarts. */
public class NightModeStore {
    private static final String KEY_NIGHT_MODE = "NIGHT_MODE";

    public static boolean isNightMode(Context context) {
        return SpUtils.getBoolean(context, KEY_NIGHT_MODE, false);
    }

    public static void setNightMode(Context context, boolean nightMode) {
        SpUtils.putBoolean(context, KEY_NIGHT_MODE, nightMode);
    }
}
