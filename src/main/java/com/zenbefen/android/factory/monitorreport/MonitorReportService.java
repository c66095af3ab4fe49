/*
 * Runs as queued JobIntentService work: each run takes the kept reports from the FinalDb, posts
 * them in one request and, on success, deletes just the rows it sent.
 */
package com.zenbefen.android.factory.monitorreport;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import java.util.HashMap;
import java.util.List;

/**
 * Uploads the kept request reports (MonitorReportBean) to the statistics domain's monitor path, and
 * forgets them once the upload is accepted. Without a statistics domain they stay kept.
 */
public class MonitorReportService extends JobIntentService {
    public static final String MONITOR_REPORT_URL = "/log/v1/monitor/";

    public static void enqueueWork(Context context, Intent work, int jobId) {
        enqueueWork(context, MonitorReportService.class, jobId, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Without a statistics domain the run ends before touching the database, so reports wait
        // for a later run.
        if (TextUtils.isEmpty(Variable.STATCOLLECT_DOMAIN)) return;
        final FinalDb fdb = Util.getFinalDb();
        final List<MonitorReportBean> beans = fdb.findAll(MonitorReportBean.class);
        if (beans.isEmpty()) return;
        HashMap<String, Object> params = new HashMap<>();
        // The whole list goes as one JSON text under the "data" parameter.
        params.put("data", JsonUtil.getJsonFromObject(beans));
        // No error listener is given, so a failed post deletes nothing and the same rows are sent
        // again on the next run.
        DataRequestUtil.getInstance(getApplicationContext()).post(Variable.STATCOLLECT_DOMAIN + MONITOR_REPORT_URL,
                new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String response) {
                        // Deletes by the ids read above, so rows kept while the post was in flight
                        // stay for the next run.
                        for (MonitorReportBean bean : beans) fdb.deleteByWhere(MonitorReportBean.class, "id = ?", String.valueOf(bean.getId()));
                    }
                }, null, params);
    }
}
