package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zenbefen.android.util.ResourceUtils;

/** The Umeng statistics: started with the manifest's key and channel, where a key is given. */
public class ThirdStatisticsUtil {

    public static void initThirdStatistics(Context context) {
        String appkey = ResourceUtils.getMetaData("UMENG_APPKEY");
        if (TextUtils.isEmpty(appkey)) return;
        UMConfigure.init(context, appkey, ResourceUtils.getMetaData("UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /** A page comes to the front (its visit is counted from here). */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /** The page left the front. */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
