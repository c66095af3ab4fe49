/*
 * Carries one subscription site as plain fields, with counts and flags all held as strings, set
 * one by one through setters and read back through the getters that exist. Nothing here parses or
 * checks a value, so a key absent from the source leaves its field null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A subscription site as the harvest lists give it (indexpic and background are urls). */
public class SubscribeBean implements Serializable {
    private String site_id;
    private String sort_id;
    private String type_id;
    private String name;
    private String brief;
    /**
     * is_subscribe is a text flag rather than a boolean, so callers compare strings and must
     * handle null when the key is missing.
     */
    private String is_subscribe;
    private String is_member;
    private String has_member;
    private String content_url;
    private String publish_time;
    /**
     * The counts fans_num, article_click_num and article_praise_num stay as strings, so a caller
     * doing arithmetic must parse them, and Integer.parseInt on an empty or null value throws
     * NumberFormatException.
     */
    private String fans_num;
    private String article_click_num;
    private String article_praise_num;
    private String mcrosite_url;
    private String is_outlink;
    private String app_uuid;
    private String area_name;
    private String indexpic;
    private String background;

    public String getSite_id() { return site_id; }
    public void setSite_id(String site_id) { this.site_id = site_id; }
    public String getSort_id() { return sort_id; }
    public void setSort_id(String sort_id) { this.sort_id = sort_id; }
    /**
     * Fields with a setter and no getter, such as type_id, are still written by Java serialization
     * because the class is Serializable and they are not transient.
     */
    public void setType_id(String type_id) { this.type_id = type_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getIs_subscribe() { return is_subscribe; }
    public void setIs_subscribe(String is_subscribe) { this.is_subscribe = is_subscribe; }
    public void setIs_member(String is_member) { this.is_member = is_member; }
    public void setHas_member(String has_member) { this.has_member = has_member; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public void setPublish_time(String publish_time) { this.publish_time = publish_time; }
    public void setFans_num(String fans_num) { this.fans_num = fans_num; }
    public void setArticle_click_num(String article_click_num) { this.article_click_num = article_click_num; }
    public void setArticle_praise_num(String article_praise_num) { this.article_praise_num = article_praise_num; }
    public String getMcrosite_url() { return mcrosite_url; }
    public void setMcrosite_url(String mcrosite_url) { this.mcrosite_url = mcrosite_url; }
    public String getIs_outlink() { return is_outlink; }
    public void setIs_outlink(String is_outlink) { this.is_outlink = is_outlink; }
    public String getApp_uuid() { return app_uuid; }
    public void setApp_uuid(String app_uuid) { this.app_uuid = app_uuid; }
    public void setArea_name(String area_name) { this.area_name = area_name; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public void setBackground(String background) { this.background = background; }
}
