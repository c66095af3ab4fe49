package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Bundle;

/** The content statistics: its settings (collect domain and key) and the app's starts. */
public class HGLNewsReport {
    private static Bundle settings = new Bundle();
    private static int starts;

    public static void onAppStart() {
        starts++;
    }

    public static void initStatistics(Context context, Bundle data) {
        settings = new Bundle(data);
    }
}
