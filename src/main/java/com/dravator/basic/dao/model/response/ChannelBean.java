/*
 * Holds one channel's ids, list source paths and integer display flags, and moves it between
 * Android components as a Parcelable by writing the bean's Gson JSON as a single string.
 * writeToParcel and CREATOR must stay paired: one string goes out, and the same string is parsed
 * back into a fresh bean. clone gives callers a detached copy to adjust before use. Several fields
 * have only getters, so they get values only from JSON parsing or from a copied bean.
 */
package com.dravator.basic.dao.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/** A channel of the site: a tab of the news client, its list source and its display options. */
public class ChannelBean implements Parcelable, Cloneable {
    /**
     * No field is final, and every field is a String, int or boolean, so the shallow clone shares
     * nothing mutable with its source.
     */
    private String id;
    /**
     * pid has no setter, and neither do logoTwo, description, channelInfoJsonPath, the three
     * other* fields, isDefaultSub, isSubShowAll, isshow, subChannelShowStyle, openRecommend and
     * selected; in this class they get values only from Gson in createFromParcel or by being
     * copied in clone.
     */
    private String pid;
    private String name;
    private String alias;
    private String longCode;
    private String thumb;
    private String logoTwo;
    private String description;
    private String linkUrl;
    private String jsonPath;
    private String channelInfoJsonPath;
    private String sourceType;
    private String otherChannel;
    private String otherSite;
    private String otherChannelId;
    private String virtualName;
    private int channelType;
    private int contentType;
    private int rftType;
    private int index;
    private int isFixed;
    private int isDefaultSub;
    private int isShowSub;
    private int isSubShowAll;
    private int isshow;
    private int subChannelShowStyle;
    private boolean openRecommend;
    private boolean virtual;
    /**
     * Not transient, so Gson writes it into the parcel and a bean marked selected is still
     * selected after the round trip.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getLongCode() {
        return longCode;
    }

    public void setLongCode(String longCode) {
        this.longCode = longCode;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getLogoTwo() {
        return logoTwo;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getChannelInfoJsonPath() {
        return channelInfoJsonPath;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getOtherChannel() {
        return otherChannel;
    }

    public String getOtherSite() {
        return otherSite;
    }

    public String getOtherChannelId() {
        return otherChannelId;
    }

    public String getVirtualName() {
        return virtualName;
    }

    public void setVirtualName(String virtualName) {
        this.virtualName = virtualName;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getRftType() {
        return rftType;
    }

    public void setRftType(int rftType) {
        this.rftType = rftType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIsFixed() {
        return isFixed;
    }

    public void setIsFixed(int isFixed) {
        this.isFixed = isFixed;
    }

    public int getIsDefaultSub() {
        return isDefaultSub;
    }

    public int getIsShowSub() {
        return isShowSub;
    }

    public void setIsShowSub(int isShowSub) {
        this.isShowSub = isShowSub;
    }

    public int getIsSubShowAll() {
        return isSubShowAll;
    }

    public int getIsshow() {
        return isshow;
    }

    public int getSubChannelShowStyle() {
        return subChannelShowStyle;
    }

    public boolean isOpenRecommend() {
        return openRecommend;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Gson uses this no-arg constructor in createFromParcel, so fields missing from the JSON keep
     * their Java defaults: null, 0 or false.
     */
    public ChannelBean() {
    }

    /** A channel known by its id and name, a style card's channel for instance. */
    public ChannelBean(String id, String name) {
        // Every other field keeps its default, so for such a bean getJsonPath returns null and
        // getChannelType returns 0.
        this.id = id;
        this.name = name;
    }

    /** A channel opened by a link, an inner page link for instance. */
    public ChannelBean(String linkUrl) {
        // Only linkUrl is set; id and name stay null for a bean built this way.
        this.linkUrl = linkUrl;
    }

    /** A shallow copy: callers change the copy's id or type without touching the original. */
    @Override
    public ChannelBean clone() {
        // Object.clone copies every field; because the class implements Cloneable the catch cannot
        // run, and the AssertionError marks that path as unreachable.
        try {
            return (ChannelBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so the contents mask is 0.
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson's default output leaves out null fields, and parsing leaves them null again; a bean
        // with only id and name set comes back with just those two values.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparcelling, so it must stay
     * public static final.
     */
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel in) {
            // Reads back the one string that writeToParcel wrote; any further write added there
            // needs a matching read here, in the same order.
            return new Gson().fromJson(in.readString(), ChannelBean.class);
        }

        @Override
        public ChannelBean[] newArray(int size) {
            // Returns an array of null slots of the requested length for the Parcel to fill.
            return new ChannelBean[size];
        }
    };

}
