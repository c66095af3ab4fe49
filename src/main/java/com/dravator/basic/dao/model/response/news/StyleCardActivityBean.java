/*
 * Pairs a url with an activity cover, both readable only through their getters.
 */
package com.dravator.basic.dao.model.response.news;

public class StyleCardActivityBean {
    private String url;
    private String activityCover;

    public String getUrl() {
        return url;
    }

    public String getActivityCover() {
        return activityCover;
    }

}
