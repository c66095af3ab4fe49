/*
 * Holds a vod programme as a flat set of string and int fields, each with a getter and setter and
 * no logic between them. Text fields default to null and the two ratio ints default to 0 when the
 * source leaves them out. The class does not implement Serializable.
 */
package com.zenbefen.android.factory.bean;

/** A video (or audio) programme of a vod module. */
public class VodBean {
    private String id;
    /**
     * title and name are separate fields with no fallback between them here, so a reader cannot
     * assume both are filled.
     */
    private String title;
    private String name;
    private String brief;
    private String column_id;
    private String column_name;
    private String indexpic;
    /**
     * m3u8 and video are separate strings, and nothing in this class picks which one a player
     * uses.
     */
    private String m3u8;
    /**
     * duration is kept as text in whatever unit and format the source gives, and parsing it is
     * left to the reader.
     */
    private String duration;
    private String content_url;
    private String share_url;
    private String outlink;
    /**
     * publish_time and publish_time_stamp are kept side by side as strings, and neither is derived
     * from the other here, so updating one does not change the other.
     */
    private String publish_time;
    private String click_num;
    private String source;
    private String publish_time_stamp;
    private String publish_id;
    private String module_id;
    private String video;
    /**
     * is_audio is a text flag, and a missing key leaves null.
     */
    private String is_audio;
    /** The kind of item: "svideo" for a vertical short video. */
    private String infoType;
    private String updated_at;
    private String logo;
    private String icon;
    /**
     * ratioWidth and ratioHeight give the frame's proportion as two ints, both 0 when unset. With
     * 9 and 16, a 360-pixel-wide view works out to 360 * 16 / 9 = 640 pixels tall, and a width of
     * 0 must be checked before dividing.
     */
    private int ratioWidth;
    private int ratioHeight;
    /**
     * bundle_id, content_fromid and content_id are identifiers held apart from id, and nothing
     * here relates them to it.
     */
    private String bundle_id;
    private String content_fromid;
    private String content_id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getColumn_id() { return column_id; }
    public void setColumn_id(String column_id) { this.column_id = column_id; }
    public String getColumn_name() { return column_name; }
    public void setColumn_name(String column_name) { this.column_name = column_name; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public String getM3u8() { return m3u8; }
    public void setM3u8(String m3u8) { this.m3u8 = m3u8; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getContent_url() { return content_url; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public String getShare_url() { return share_url; }
    public void setShare_url(String share_url) { this.share_url = share_url; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public String getPublish_time() { return publish_time; }
    public void setPublish_time(String publish_time) { this.publish_time = publish_time; }
    public String getClick_num() { return click_num; }
    public void setClick_num(String click_num) { this.click_num = click_num; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getPublish_time_stamp() { return publish_time_stamp; }
    public void setPublish_time_stamp(String publish_time_stamp) { this.publish_time_stamp = publish_time_stamp; }
    public String getPublish_id() { return publish_id; }
    public void setPublish_id(String publish_id) { this.publish_id = publish_id; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }
    public String getIs_audio() { return is_audio; }
    public void setIs_audio(String is_audio) { this.is_audio = is_audio; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getRatioWidth() { return ratioWidth; }
    public void setRatioWidth(int ratioWidth) { this.ratioWidth = ratioWidth; }
    public int getRatioHeight() { return ratioHeight; }
    public void setRatioHeight(int ratioHeight) { this.ratioHeight = ratioHeight; }
    public String getBundle_id() { return bundle_id; }
    public void setBundle_id(String bundle_id) { this.bundle_id = bundle_id; }
    public String getContent_fromid() { return content_fromid; }
    public void setContent_fromid(String content_fromid) { this.content_fromid = content_fromid; }
    public String getContent_id() { return content_id; }
    public void setContent_id(String content_id) { this.content_id = content_id; }
    public String getInfoType() { return infoType; }
    public void setInfoType(String infoType) { this.infoType = infoType; }
    public String getUpdated_at() { return updated_at; }
    public void setUpdated_at(String updated_at) { this.updated_at = updated_at; }
}
