/*
 * Data holder for one card. The id and Serializable come from BaseBean, so it can travel in an
 * Intent or Bundle together with its id. All of its own fields are strings set as received, with
 * no logic.
 */
package com.zenbefen.android.factory.bean;

/** A video card of the card module's picture grid, with its subscription (media account). */
public class CardPicBean extends BaseBean {
    private String title;
    private String url;
    /**
     * Text here, while AdBaseBean keeps its duration as an int.
     */
    private String duration;
    private String live_status;
    private String create_time;
    /**
     * A count held as text; arithmetic needs parsing first.
     */
    private String comment_num;
    /**
     * The two subscribe_ fields describe the card's subscription and are set independently of each
     * other.
     */
    private String subscribe_name;
    private String subscribe_logo;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getLive_status() { return live_status; }
    public void setLive_status(String live_status) { this.live_status = live_status; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getComment_num() { return comment_num; }
    public void setComment_num(String comment_num) { this.comment_num = comment_num; }
    public String getSubscribe_name() { return subscribe_name; }
    public void setSubscribe_name(String subscribe_name) { this.subscribe_name = subscribe_name; }
    public String getSubscribe_logo() { return subscribe_logo; }
    public void setSubscribe_logo(String subscribe_logo) { this.subscribe_logo = subscribe_logo; }
}
