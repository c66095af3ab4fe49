package com.zenbefen.android.factory.bean;

/** A live programme's row kept in the database, by the content it belongs to. */
public class LiveDbBean {
    private String content_id;

    public String getContent_id() { return content_id; }
    public void setContent_id(String content_id) { this.content_id = content_id; }
}
