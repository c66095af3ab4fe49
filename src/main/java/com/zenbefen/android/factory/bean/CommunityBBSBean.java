/*
 * Holds one forum entry with bare getters and setters that pass values through unchanged; since
 * ImageData is Serializable too, a whole entry can go through Java serialization.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A community forum (circle): its picture, brief and whether the user follows it (is_my_care "1"). */
public class CommunityBBSBean implements Serializable {
    private String id;
    private String title;
    private String brief;
    private ImageData picUrl;
    /**
     * is_my_care is a string flag rather than a boolean, so a "1".equals test reads null or any
     * other text as not followed.
     */
    private String is_my_care;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public ImageData getPicUrl() { return picUrl; }
    public void setPicUrl(ImageData picUrl) { this.picUrl = picUrl; }
    public String getIs_my_care() { return is_my_care; }
    public void setIs_my_care(String is_my_care) { this.is_my_care = is_my_care; }
}
