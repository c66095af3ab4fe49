package com.zenbefen.android.factory.bean;

/** A kept text (a detail, a history) under its key, as DBListBean keeps lists (see Util.save and Util.find). */
public class DBDetailBean {
    private String url;
    private String data;
    private String save_time;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getSave_time() { return save_time; }
    public void setSave_time(String save_time) { this.save_time = save_time; }
}
