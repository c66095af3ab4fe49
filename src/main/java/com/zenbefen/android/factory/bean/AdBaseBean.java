/*
 * Plain data holder for the advert's fields, with no logic; Serializable, so it can travel in an
 * Intent or Bundle.
 */
package com.zenbefen.android.factory.bean;

/** An advert shown before a stream plays. */
public class AdBaseBean implements java.io.Serializable {
    private String id;
    private String title;
    private String pic;
    private String link;
    /**
     * An int, while every other field here is text; the class gives it no unit.
     */
    private int duration;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
}
