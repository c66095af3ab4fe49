package com.zenbefen.android.factory.util.newsfeed;

import android.app.Application;
import android.text.TextUtils;

import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;

/** Starts the third-party news feed SDK where it is present and the configuration gives its keys. */
public class HogeNewsFeedUtil {
    static final String SDK = "com.zenbefen.android.factory.newsfeed.NewsFeedsSDK";

    public static void initNewsFeeds(Application app, String appKey, String appSecret) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            LogUtil.d("HogeNewsFeedUtil", "no news feed keys");
            return;
        }
        ReflectUtil.invokeByStaticMethod(SDK, "init", new Class[]{Application.class, String.class, String.class},
                new Object[]{app, appKey, appSecret});
    }
}
