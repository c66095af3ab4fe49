package com.zenbefen.android.statistics;

import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * The content statistics: each record (with the extra data set for the user) is posted to the
 * statistics domain's content path, when the configuration gives a domain.
 */
public class HGLNewsReport {
    private static Bundle settings = new Bundle();
    private static HGLNet net;
    private static final HashMap<String, Object> extraDatas = new HashMap<>();
    private static int starts;

    public static void onAppStart() {
        starts++;
    }

    public static void initStatistics(Context context, Bundle data) {
        settings = new Bundle(data);
        net = new HGLNet(context.getApplicationContext());
    }

    public static void setExtraDatas(HashMap<String, Object> extras) {
        extraDatas.putAll(extras);
    }

    /** A record for one statistics platform (named in the record). */
    public static void sendNewsReportByPlat(HashMap<String, Object> record, String plat) {
        HashMap<String, Object> params = record == null ? new HashMap<>() : new HashMap<>(record);
        params.put("plat", plat);
        sendNewsReportWithDict(params);
    }

    public static void sendNewsReportWithDict(HashMap<String, Object> record) {
        String url = settings.getString("statcollectDomain", "");
        if (net == null || !url.startsWith("http")) return;
        HashMap<String, Object> params = new HashMap<>(extraDatas);
        params.putAll(record);
        params.put("customer_id", settings.getString("customerId", ""));
        params.put("app_starts", starts);
        net.postWithProgress(null, url, null, null, null, null, params);
    }
}
