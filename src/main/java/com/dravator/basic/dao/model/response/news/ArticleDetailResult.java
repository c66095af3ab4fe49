/*
 * An article's identity, link, channel, int switches and counts, most of them replaceable through
 * setters. praiseCount has no setter and changes only through addPraise, which keeps it from going
 * below zero. The whole object crosses a Parcel as one Gson JSON string written by writeToParcel
 * and parsed back by CREATOR into a new instance.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/** The details of an article: its page, its counts and its switches. */
public class ArticleDetailResult implements Parcelable {
    private String id;
    private String title;
    private String url;
    private String mCoverImg_s;
    private String channelId;
    private String channelName;
    /**
     * No setter, unlike most fields here, so it keeps whatever value was filled in.
     */
    private String publishTime;
    private int contentType;
    private int linkType;
    /**
     * These switches are ints, not booleans, and this class never reads them itself; getters
     * return the raw value for callers to judge.
     */
    private int isComment;
    private int isShield;
    private int isCollect;
    private int isPraise;
    private int openPraise;
    private int footShow;
    /**
     * Changed only through addPraise, since there is no setter for it.
     */
    private int praiseCount;
    private int commentCount;
    private int shareCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsShield() {
        return isShield;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public int getFootShow() {
        return footShow;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    /** Counts a praise in (true) or out (false). */
    public void addPraise(boolean add) {
        // Example: with praiseCount 3, addPraise(true) gives 4 and addPraise(false) gives 2; at 0,
        // a removal stays 0 through Math.max instead of becoming -1.
        praiseCount = add ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    @Override
    public int describeContents() {
        // Zero, since the Parcel gets only a string and no file descriptor.
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson leaves out null fields by default, so unset strings are absent from the JSON and
        // come back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ArticleDetailResult> CREATOR = new Creator<ArticleDetailResult>() {
        @Override
        public ArticleDetailResult createFromParcel(Parcel in) {
            // Builds a fresh object from the JSON, so later changes to the sender's instance do
            // not reach this copy.
            return new Gson().fromJson(in.readString(), ArticleDetailResult.class);
        }

        @Override
        public ArticleDetailResult[] newArray(int size) {
            // An array of nulls of the given size, for Parcel array reads.
            return new ArticleDetailResult[size];
        }
    };

}
