package helper;

import android.content.Context;

import com.dravator.basic.common.utils.SpUtils;

/** The app's stored switches (the same store as SpUtils). */
public final class PrefsHelper {

    private PrefsHelper() {
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return SpUtils.getBoolean(context, key, def);
    }
}
