package com.dravator.basic.dao.utils.videopreload;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/** The app's one video cache proxy, made on first use with the application context. */
public class HttpProxyCacheUtils {

    private static HttpProxyCacheServer proxy;

    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}
