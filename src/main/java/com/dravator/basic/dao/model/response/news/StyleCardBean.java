/*
 * Holds a card's identity, display settings and one list for each kind of nested content. Only
 * title, logoRes, cardType and contentList have setters; the rest are read-only here. Parcelable
 * is done by writing the whole object as one Gson JSON string and rebuilding it with Gson from
 * that string. As a result, a round trip keeps whatever Gson serialises and needs no per-field
 * parcel code.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/** A style card of a news list: a titled group of items in one of the card types. */
public class StyleCardBean implements Parcelable {
    private String id;
    private String title;
    private String logo;
    private String channelId;
    private String channelCode;
    private String fromChannelName;
    private String picRatio;
    private String description;
    private String headImg;
    private String jsonPath;
    /**
     * cardType, styleType, isShowTitle, roll and showMore are plain ints with no range check; each
     * is 0 when unset.
     */
    private int cardType;
    private int styleType;
    private int isShowTitle;
    private int roll;
    private int showMore;
    /**
     * Each nested list is null until set, so callers null-check before iterating.
     */
    private List<NewsItemBean> contentList;
    private List<MultiTvChannelBean> broatcastBeanList;
    private List<CloudRctBean> cloudRctmentBeans;
    private List<PhotoCarouselCardBean> photoCarouselCardBeans;
    private List<StyleCardActivityBean> activityList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A logo from the app's drawables, for cards the app makes itself (not parcelled). */
    private int logoRes;

    public int getLogoRes() {
        return logoRes;
    }

    public void setLogoRes(int logoRes) {
        this.logoRes = logoRes;
    }

    public String getLogo() {
        return logo;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getFromChannelName() {
        return fromChannelName;
    }

    public String getPicRatio() {
        return picRatio;
    }

    public String getDescription() {
        return description;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getIsShowTitle() {
        return isShowTitle;
    }

    public int getRoll() {
        return roll;
    }

    public int getShowMore() {
        return showMore;
    }

    public List<NewsItemBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<NewsItemBean> contentList) {
        this.contentList = contentList;
    }

    public List<MultiTvChannelBean> getBroatcastBeanList() {
        return broatcastBeanList;
    }

    public List<CloudRctBean> getCloudRctmentBeans() {
        return cloudRctmentBeans;
    }

    public List<PhotoCarouselCardBean> getPhotoCarouselCardBeans() {
        return photoCarouselCardBeans;
    }

    public List<StyleCardActivityBean> getActivityList() {
        return activityList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson per call keeps the method stateless; the string holds every non-transient
        // field, nested lists included, so the parcel grows with the card's content.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Parcelable requires this static CREATOR; it reads back the single string written above, so
     * reader and writer must stay symmetric.
     */
    public static final Creator<StyleCardBean> CREATOR = new Creator<StyleCardBean>() {
        @Override
        public StyleCardBean createFromParcel(Parcel in) {
            // Gson fills fields straight from the JSON without a Parcel constructor; if the string
            // read is null, fromJson returns null instead of a bean.
            return new Gson().fromJson(in.readString(), StyleCardBean.class);
        }

        @Override
        public StyleCardBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new StyleCardBean[size];
        }
    };

}
