package com.dravator.basic.dao.model.response.main;

/** A micro app of the site, kept by AppThemeInstance: its id, which links name, and its address. */
public class AppMicroData {
    private String appId;
    private String url;

    public String getAppId() {
        return appId;
    }

    public String getUrl() {
        return url;
    }
}
