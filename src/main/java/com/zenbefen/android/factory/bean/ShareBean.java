/*
 * Holds the values a page hands to sharing, namely title, brief, pictures, link and mini programme
 * username and path, as plain strings with getter and setter pairs and no checks.
 */
package com.zenbefen.android.factory.bean;

/** What a page shares: title, brief, picture, link and mini programme. */
public class ShareBean implements java.io.Serializable {
    private String title;
    /**
     * smallprogram_pic and indexpic are separate picture fields; nothing here falls back from one
     * to the other when one is null.
     */
    private String smallprogram_pic;
    private String brief;
    private String content_url;
    private String indexpic;
    /**
     * miniprogram_username and miniprogram_path are set independently, so an instance may carry
     * one without the other.
     */
    private String miniprogram_username;
    private String miniprogram_path;
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSmallprogram_pic() { return smallprogram_pic; }
    public void setSmallprogram_pic(String smallprogram_pic) { this.smallprogram_pic = smallprogram_pic; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getContent_url() { return content_url; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public String getMiniprogram_username() { return miniprogram_username; }
    public void setMiniprogram_username(String miniprogram_username) { this.miniprogram_username = miniprogram_username; }
    public String getMiniprogram_path() { return miniprogram_path; }
    public void setMiniprogram_path(String miniprogram_path) { this.miniprogram_path = miniprogram_path; }
}
