// Stand-in for Umeng Share: keeps the platforms' app keys and file providers the app configures.
package com.umeng.socialize;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformConfig {
    /**
     * Nothing in this stub reads these values back, whereas Umeng Share's platform handlers use
     * the configured keys.
     */
    private static final Map<String, String> values = new ConcurrentHashMap<>();

    public static void setQQZone(String appId, String appKey) {
        put("qq.appId", appId);
        put("qq.appKey", appKey);
    }

    public static void setQQFileProvider(String authority) {
        put("qq.fileProvider", authority);
    }

    public static void setWeixin(String appId, String appSecret) {
        put("weixin.appId", appId);
        put("weixin.appSecret", appSecret);
    }

    public static void setWXFileProvider(String authority) {
        put("weixin.fileProvider", authority);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put("sina.appKey", appKey);
        put("sina.appSecret", appSecret);
        put("sina.redirectUrl", redirectUrl);
    }

    public static void setSinaFileProvider(String authority) {
        put("sina.fileProvider", authority);
    }

    private static void put(String name, String value) {
        if (value == null) values.remove(name);
        else values.put(name, value);
    }
}
