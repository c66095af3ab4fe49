/*
 * Stores one content item's display and routing values, mostly strings plus a list of strings and
 * one int, through setters that keep values unchanged and getters that return them. It is
 * Serializable, so child_datas and every other field are written along with it by Java
 * serialization.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A content of a special topic's column, shown by the item view of its cssid. */
public class SpecialContent implements Serializable {
    private String aspect;
    private String brief;
    /**
     * child_datas keeps the caller's ArrayList itself and stays null until set rather than
     * starting empty.
     */
    private ArrayList<String> child_datas;
    private String click_num;
    /**
     * columnId and column_id are two separate fields: getColumnId returns only columnId, so a
     * value given to setColumn_id is not seen through it.
     */
    private String columnId;
    private String column_id;
    private String column_name;
    /**
     * column_num and comment_num are counts kept as strings; unlike list_num they are not int, so
     * an unset one reads as null, not 0.
     */
    private String column_num;
    private String comment_num;
    private String content_fromid;
    private String content_url;
    /**
     * cssid is held as a raw string; this class does no mapping from it to a view.
     */
    private String cssid;
    private String duration;
    private String id;
    private String imgUrl;
    /**
     * is_svideo is a string flag, so it is checked as text.
     */
    private String is_svideo;
    private String module_id;
    private String outlink;
    private String publish_time;
    private String source;
    /**
     * specialContentColumn, special_column_url and topic_column_id are independent strings; none
     * is derived from column_id or columnId.
     */
    private String specialContentColumn;
    private String special_column_url;
    private String title;
    private String topic_column_id;
    private String trsThirdId;
    private String tuji_num;
    private String video;
    /**
     * list_num is the only int field, so an item whose setList_num was never called reports 0.
     */
    private int list_num;

    public void setAspect(String aspect) { this.aspect = aspect; }
    public void setBrief(String brief) { this.brief = brief; }
    public void setChild_datas(ArrayList<String> child_datas) { this.child_datas = child_datas; }
    public void setClick_num(String click_num) { this.click_num = click_num; }
    public String getColumnId() { return columnId; }
    public void setColumnId(String columnId) { this.columnId = columnId; }
    public void setColumn_id(String column_id) { this.column_id = column_id; }
    public String getColumn_name() { return column_name; }
    public void setColumn_name(String column_name) { this.column_name = column_name; }
    public String getColumn_num() { return column_num; }
    public void setColumn_num(String column_num) { this.column_num = column_num; }
    public void setComment_num(String comment_num) { this.comment_num = comment_num; }
    public void setContent_fromid(String content_fromid) { this.content_fromid = content_fromid; }
    public String getContent_url() { return content_url; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public String getCssid() { return cssid; }
    public void setCssid(String cssid) { this.cssid = cssid; }
    public void setDuration(String duration) { this.duration = duration; }
    public void setId(String id) { this.id = id; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public void setIs_svideo(String is_svideo) { this.is_svideo = is_svideo; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public void setPublish_time(String publish_time) { this.publish_time = publish_time; }
    public void setSource(String source) { this.source = source; }
    public void setSpecialContentColumn(String specialContentColumn) { this.specialContentColumn = specialContentColumn; }
    public void setSpecial_column_url(String special_column_url) { this.special_column_url = special_column_url; }
    public void setTitle(String title) { this.title = title; }
    public void setTopic_column_id(String topic_column_id) { this.topic_column_id = topic_column_id; }
    public void setTrsThirdId(String trsThirdId) { this.trsThirdId = trsThirdId; }
    public void setTuji_num(String tuji_num) { this.tuji_num = tuji_num; }
    public void setVideo(String video) { this.video = video; }
    public int getList_num() { return list_num; }
    public void setList_num(int list_num) { this.list_num = list_num; }
    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getBrief() { return brief; }
    public String getImgUrl() { return imgUrl; }
    public String getOutlink() { return outlink; }
    public String getContent_fromid() { return content_fromid; }
}
