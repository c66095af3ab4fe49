package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A picture card of a card module's grid: its image, title, subscription, time, comments, length and live state (1 preview, 2 live, 3 review). */
public class CardPicBean implements Serializable {
    private String url;
    private String title;
    private String subscribe_logo;
    private String subscribe_name;
    private String create_time;
    private String comment_num;
    /** The video's length in ms. */
    private String duration;
    private String live_status;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubscribe_logo() { return subscribe_logo; }
    public void setSubscribe_logo(String subscribe_logo) { this.subscribe_logo = subscribe_logo; }
    public String getSubscribe_name() { return subscribe_name; }
    public void setSubscribe_name(String subscribe_name) { this.subscribe_name = subscribe_name; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getComment_num() { return comment_num; }
    public void setComment_num(String comment_num) { this.comment_num = comment_num; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getLive_status() { return live_status; }
    public void setLive_status(String live_status) { this.live_status = live_status; }
}
