/*
 * Holds a coming live's id, title, cover and start time as strings, and nests its anchor as an
 * XXUserBean.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A notice of a coming live. */
public class XXNoticesBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    /**
     * start_time is text in whatever format the api sends, and nothing here parses it. user stays
     * null if it is never set.
     */
    private String start_time;
    private XXUserBean user;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public XXUserBean getUser() { return user; }
    public void setUser(XXUserBean user) { this.user = user; }
}
