package com.zenbefen.android.factory.util.appdata;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.util.CustomToast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Another app of the same family: its configuration ships as the asset configure_&lt;uuid&gt;.json;
 * switching to it reads that configuration and opens its main page.
 */
public class MultiAppsConfigureUtil {
    /** Whether the app's own configuration is in use (not another app's). */
    public static boolean IS_MAIN_MODULE = true;

    public static void getAppConfigures(Context context, String uuid) {
        String file = "configure_" + uuid + ".json";
        try (InputStream ignored = context.getAssets().open(file)) {
            ConfigureUtils.init(context, file);
            Go2Util.goMainPage(context);
        } catch (IOException e) {
            IS_MAIN_MODULE = true;
            CustomToast.showToast(context, "该应用暂未开放");
        }
    }
}
