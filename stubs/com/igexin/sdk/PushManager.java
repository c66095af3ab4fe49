// Stand-in for the Getui push SDK: keeps the switches the app sets; there is no push service, so nothing is ever delivered.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private boolean pushOn = true;
    private boolean iccIdEnabled = true;
    private boolean scenePush;
    private boolean individuationPush;
    private boolean linkMerge;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only sets the flag and logs; the Getui SDK starts its push service here and registers the
     * device for a client id.
     */
    public synchronized void initialize(Context context) {
        initialized = true;
        Log.d(TAG, "initialize: stand-in, no push service; nothing will be received");
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    public synchronized void setIccIdEnable(Context context, boolean enable) {
        iccIdEnabled = enable;
    }

    public synchronized void setScenePush(Context context, boolean enable) {
        scenePush = enable;
    }

    public synchronized void setIndividuationPush(Context context, boolean enable) {
        individuationPush = enable;
    }

    public synchronized void setLinkMerge(Context context, boolean enable) {
        linkMerge = enable;
    }
}
