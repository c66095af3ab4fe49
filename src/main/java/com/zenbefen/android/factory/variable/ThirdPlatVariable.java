/*
 * Static holders for third-party platform keys and ids. Each starts as "", which readers should
 * treat as not configured.
 */
package com.zenbefen.android.factory.variable;

/** The third-party platforms' keys, from the configuration's "thirdparty" (see SystemPropertyUtil). */
public class ThirdPlatVariable {
    public static String THIRD_PARTY_CONFIG = "";
    public static String WEIXIN_APP_ID = "";
    public static String TENCENT_ZONE_APP_ID = "";
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_REDIRECT_URL = "";
    public static String YOUZAN_APPID = "";
    public static String GEYAN_APPID = "";
    public static String GEYAN_APPKEY = "";
}
