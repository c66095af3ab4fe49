/*
 * Plain Serializable holder, so it can be passed whole in an Intent or Bundle. It has getters and
 * setters only, and every field is a string. It carries the ids, column, module and type of one
 * content item.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** The content that a share, comment or live is about, as the cloud statistics count it. */
public class CloudStatisticsShareBean implements Serializable {
    /**
     * id, content_id and content_fromid are three separate strings; the class neither relates nor
     * checks them.
     */
    private String id;
    private String content_id;
    private String site_id;
    private String content_fromid;
    private String title;
    /**
     * A time kept as text, in whatever form it was set.
     */
    private String publish_time;
    private String column_id;
    private String column_name;
    private String bundle_id;
    private String module_id;
    /**
     * Spelled stsatis_sign; renaming it also renames getStsatis_sign and setStsatis_sign, which
     * callers use.
     */
    private String stsatis_sign;
    private String content_type;
    /**
     * A number kept as text; callers parse it before any arithmetic.
     */
    private String data_num;
    /**
     * Stored as given; the class does not build or check this URL.
     */
    private String share_url;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent_id() { return content_id; }
    public void setContent_id(String content_id) { this.content_id = content_id; }
    public String getSite_id() { return site_id; }
    public void setSite_id(String site_id) { this.site_id = site_id; }
    public String getContent_fromid() { return content_fromid; }
    public void setContent_fromid(String content_fromid) { this.content_fromid = content_fromid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPublish_time() { return publish_time; }
    public void setPublish_time(String publish_time) { this.publish_time = publish_time; }
    public String getColumn_id() { return column_id; }
    public void setColumn_id(String column_id) { this.column_id = column_id; }
    public String getColumn_name() { return column_name; }
    public void setColumn_name(String column_name) { this.column_name = column_name; }
    public String getBundle_id() { return bundle_id; }
    public void setBundle_id(String bundle_id) { this.bundle_id = bundle_id; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getStsatis_sign() { return stsatis_sign; }
    public void setStsatis_sign(String stsatis_sign) { this.stsatis_sign = stsatis_sign; }
    public String getContent_type() { return content_type; }
    public void setContent_type(String content_type) { this.content_type = content_type; }
    public String getData_num() { return data_num; }
    public void setData_num(String data_num) { this.data_num = data_num; }
    public String getShare_url() { return share_url; }
    public void setShare_url(String share_url) { this.share_url = share_url; }
}
