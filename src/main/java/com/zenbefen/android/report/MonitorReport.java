package com.zenbefen.android.report;

/** The monitor report of the HTTP client: each finished request is handed to the callback. */
public class MonitorReport {

    public interface ReportCallback {
        void report(ReportBean reportBean);
    }
}
