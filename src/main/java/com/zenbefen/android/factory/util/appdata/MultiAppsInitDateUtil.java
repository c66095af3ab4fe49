package com.zenbefen.android.factory.util.appdata;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;

/** Back from another app of the family: the app's own configuration again. */
public class MultiAppsInitDateUtil {

    public static void resetAppConfig(Context context) {
        MultiAppsConfigureUtil.IS_MAIN_MODULE = true;
        ConfigureUtils.init(context);
    }
}
