package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.ReflectUtil;

/** Statistics SDKs reached by reflection, skipped where they are not present. */
public class ThirdStatisticsReflectUtil {

    /** Baidu Mobile Statistics, told whether the user has agreed to be counted. */
    public static void initBaiduMTJ(Context context, boolean authorized) {
        ReflectUtil.invokeByStaticMethod("com.baidu.mobstat.StatService", "setAuthorizedState",
                new Class[]{Context.class, boolean.class}, new Object[]{context, authorized});
    }
}
