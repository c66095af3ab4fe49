package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A notice of a coming live. */
public class XXNoticesBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String time;
    private XXUserBean user;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public XXUserBean getUser() { return user; }
    public void setUser(XXUserBean user) { this.user = user; }
}
