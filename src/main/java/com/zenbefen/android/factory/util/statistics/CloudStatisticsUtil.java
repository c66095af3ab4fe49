package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The cloud statistics of lives: an event (click, duration) of a content, and while it plays an
 * "online" beat each minute until it goes off line. Sent to the app's statistics url
 * (Variable.CLOUDSTATISTICURL); without one nothing is sent.
 */
public class CloudStatisticsUtil {
    private static final long ONLINE_BEAT_SECONDS = 60;

    public static void sendLiveContent(Context context, CloudStatisticsShareBean bean, String event) {
        send(context, bean, event);
    }

    /** Beats "online" each minute; the caller stops the returned pool (ThreadPoolUtil.releaseThreadPool). */
    public static ScheduledExecutorService sendLiveOnlineContent(final Context context, final CloudStatisticsShareBean bean) {
        ScheduledExecutorService pool = Executors.newSingleThreadScheduledExecutor();
        pool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                send(context, bean, "online");
            }
        }, 0, ONLINE_BEAT_SECONDS, TimeUnit.SECONDS);
        return pool;
    }

    public static void sendLiveOnDisContent(Context context, CloudStatisticsShareBean bean) {
        send(context, bean, "offline");
    }

    private static void send(Context context, CloudStatisticsShareBean bean, String event) {
        if (bean == null || TextUtils.isEmpty(Variable.CLOUDSTATISTICURL)) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("event", event);
        params.put("id", bean.getId());
        params.put("content_id", bean.getContent_id());
        params.put("title", bean.getTitle());
        params.put("bundle_id", bean.getBundle_id());
        params.put("content_type", bean.getContent_type());
        params.put("data_num", bean.getData_num());
        DataRequestUtil.getInstance(context).post(Variable.CLOUDSTATISTICURL, null, null, params);
    }
}
