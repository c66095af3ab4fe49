/*
 * An article's details: id, title, link, channel, creation time, cover images, video path, price
 * and labels. Most fields are read-only; only title, mCoverImg_s and moVideoPath can be replaced
 * through setters.
 */
package com.dravator.basic.dao.model.response.news;

import com.google.gson.JsonObject;
import java.util.HashMap;

/** The article details of a news item. */
public class NewsArticleBean {
    private String id;
    private String title;
    private String url;
    private String channelId;
    private String channelName;
    private String createtime;
    private int linkType;
    private int isComment;
    private int duration;
    /**
     * Kept as a double, so a value such as 0.1 is stored only approximately, and exact equality
     * tests can miss.
     */
    private double payAmount;
    private String coverImg;
    private String coverImg_s;
    private String mCoverImg_s;
    /**
     * mCoverImg1_s to mCoverImg3_s are separate fields rather than a list, so code that reads all
     * covers calls each getter and handles each null on its own.
     */
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private String mCoverImg3_s;
    private String moVideoPath;
    /**
     * An int flag kept beside moVideoPath; the class does not check the two against each other.
     */
    private int containVideo;
    /**
     * Keys map to raw Gson JsonObject trees that the class leaves unparsed; the getter returns
     * this same HashMap, so edits made through it change the bean.
     */
    private HashMap<String,JsonObject> lables;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getDuration() {
        return duration;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getMCoverImg1_s() {
        return mCoverImg1_s;
    }

    public String getMCoverImg2_s() {
        return mCoverImg2_s;
    }

    public String getMCoverImg3_s() {
        return mCoverImg3_s;
    }

    public String getMoVideoPath() {
        return moVideoPath;
    }

    public void setMoVideoPath(String moVideoPath) {
        this.moVideoPath = moVideoPath;
    }

    public int getContainVideo() {
        return containVideo;
    }

    public HashMap<String,JsonObject> getLables() {
        return lables;
    }

}
