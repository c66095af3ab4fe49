/*
 * Stores one topic's ids, texts, times and links as strings plus an array of Summary, each through
 * a setter that keeps the value unchanged; the class is Serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A special topic (or a topic of its detail) as the special lists give it; image urls joined. */
public class SpecialBean implements Serializable {
    /**
     * Every id field here, such as bundle_id, column_id, content_id, origin_id, publish_id and
     * site_id, is a string, so compare them by equals.
     */
    private String brief;
    private String bundle_id;
    private String click_num;
    private String column_id;
    private String column_name;
    private String content_fromid;
    private String content_id;
    private String content_url;
    private String id;
    /**
     * imgUrl is a single string separate from indexpic; this class neither joins nor splits urls,
     * and neither field is filled from the other.
     */
    private String imgUrl;
    private String indexpic;
    private String module_id;
    private String origin_id;
    private String outlink;
    private String publish_id;
    private String publish_time;
    private String site_id;
    /**
     * setSummary keeps the caller's array itself, so later changes to its elements show in this
     * bean, and serializing the bean needs Summary to be serializable.
     */
    private Summary[] summary;
    private String title;
    private String trsThirdId;
    private String update_time;

    public void setBrief(String brief) { this.brief = brief; }
    public void setBundle_id(String bundle_id) { this.bundle_id = bundle_id; }
    public void setClick_num(String click_num) { this.click_num = click_num; }
    public void setColumn_id(String column_id) { this.column_id = column_id; }
    public void setColumn_name(String column_name) { this.column_name = column_name; }
    public void setContent_fromid(String content_fromid) { this.content_fromid = content_fromid; }
    public void setContent_id(String content_id) { this.content_id = content_id; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public void setId(String id) { this.id = id; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public void setOrigin_id(String origin_id) { this.origin_id = origin_id; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public void setPublish_id(String publish_id) { this.publish_id = publish_id; }
    public void setPublish_time(String publish_time) { this.publish_time = publish_time; }
    public void setSite_id(String site_id) { this.site_id = site_id; }
    public void setSummary(Summary[] summary) { this.summary = summary; }
    public void setTitle(String title) { this.title = title; }
    public void setTrsThirdId(String trsThirdId) { this.trsThirdId = trsThirdId; }
    public void setUpdate_time(String update_time) { this.update_time = update_time; }
}
