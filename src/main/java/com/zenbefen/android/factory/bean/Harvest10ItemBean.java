package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A content item of the harvest module: an article of a subscription site, with its pictures and clicks. */
public class Harvest10ItemBean implements Serializable {
    private String id;
    private String title;
    /** The sign of the module that opens it. */
    private String moduleId;
    private String outlink;
    private ArrayList<Harvest10IndexPic> pics;
    /** Its style; 100 is the footer that invites to subscribe. */
    private int cssId;
    private int clickNum;
    private String source;
    private String publishTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public ArrayList<Harvest10IndexPic> getPics() { return pics; }
    public void setPics(ArrayList<Harvest10IndexPic> pics) { this.pics = pics; }
    public int getCssId() { return cssId; }
    public void setCssId(int cssId) { this.cssId = cssId; }
    public int getClickNum() { return clickNum; }
    public void setClickNum(int clickNum) { this.clickNum = clickNum; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getPublishTime() { return publishTime; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
}
