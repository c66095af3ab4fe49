// Stand-in for GSYVideoPlayer's NetInfoModule: while resumed, reports each change of the network type
// ("WIFI", "MOBILE", "NONE" or another type's name) from Android's connectivity broadcasts.
package com.shuyu.gsyvideoplayer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetInfoModule {
    public interface NetChangeListener {
        void changed(String name);
    }

    private final Context context;
    private final NetChangeListener listener;
    private String lastType;
    private boolean registered;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String type = currentType();
            if (!type.equals(lastType)) {
                lastType = type;
                if (listener != null) listener.changed(type);
            }
        }
    };

    public NetInfoModule(Context context, NetChangeListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
    private String currentType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return "MOBILE";
        return info.getTypeName();
    }

    @SuppressWarnings("deprecation")
    public void onHostResume() {
        if (registered) return;
        registered = true;
        lastType = currentType();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onHostPause() {
        if (!registered) return;
        registered = false;
        context.unregisterReceiver(receiver);
    }

    public void onHostDestroy() {
        onHostPause();
    }
}
