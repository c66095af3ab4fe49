/*
 * Puts a small floating window over the app that shows the title of the audio bean saved by
 * FloatViewUtil. The window is built and shown when the service is created and torn down when it
 * is destroyed. The service can only be started, not bound.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.TextView;

import com.yhao.floatwindow.FloatWindow;
import com.zenbefen.android.factory.bean.AudioHistoryBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;

/**
 * The floating quick entry of the audio last played (FloatViewUtil's saved bean): a small window
 * over the app with the audio's title while the service runs.
 */
public class FloatWindowService extends Service {
    private TextView entry;

    @Override
    public void onCreate() {
        super.onCreate();
        AudioHistoryBean bean = FloatViewUtil.getSavedBean();
        entry = new TextView(this);
        // With no saved bean the title is empty, but the window is still built and shown.
        entry.setText(bean != null ? bean.getTitle() : "");
        entry.setBackgroundColor(0xCC333333);
        entry.setTextColor(0xFFFFFFFF);
        // The window is built on the application context and is 160 by 40 dp, at the left edge,
        // 400 dp down. setDesktopShow(false) keeps it off the home screen.
        FloatWindow.with(getApplicationContext()).setView(entry).setWidth(Util.toDip(160)).setHeight(Util.toDip(40))
                .setX(0).setY(Util.toDip(400)).setMoveType(2).setDesktopShow(false).build();
        FloatWindow.get().show();
    }

    @Override
    public void onDestroy() {
        FloatWindow.destroy();
        if (entry.isAttachedToWindow()) ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(entry);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients cannot bind; the service runs only while started.
        return null;
    }
}
