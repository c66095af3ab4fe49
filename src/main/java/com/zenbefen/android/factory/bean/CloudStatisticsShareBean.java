package com.zenbefen.android.factory.bean;

/** What the cloud statistics count for a live or a content. */
public class CloudStatisticsShareBean implements java.io.Serializable {
    private String bundle_id;
    private String stsatis_sign;
    private String id;
    private String content_id;
    private String title;
    private String content_type;
    private String data_num;
    public String getBundle_id() { return bundle_id; }
    public void setBundle_id(String bundle_id) { this.bundle_id = bundle_id; }
    public String getStsatis_sign() { return stsatis_sign; }
    public void setStsatis_sign(String stsatis_sign) { this.stsatis_sign = stsatis_sign; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContent_id() { return content_id; }
    public void setContent_id(String content_id) { this.content_id = content_id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent_type() { return content_type; }
    public void setContent_type(String content_type) { this.content_type = content_type; }
    public String getData_num() { return data_num; }
    public void setData_num(String data_num) { this.data_num = data_num; }
}
