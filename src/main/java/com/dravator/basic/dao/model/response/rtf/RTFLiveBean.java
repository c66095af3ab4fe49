/*
 * Holds a live channel's id, title, name, cover, time, play and share URLs and three int settings.
 * Most fields have setters, so a channel can be built or changed locally. Parcelable is done by
 * writing the object as one Gson JSON string and rebuilding it with Gson.
 */
package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/** A live radio or television channel. */
public class RTFLiveBean implements Parcelable {
    private String id;
    private String title;
    private String channelName;
    private String coverImg;
    private String createtime;
    private String url;
    private String shareUrl;
    private int type;
    private int isBroadcastImg;
    /**
     * recordSwitch has no getter; it is read only through isOpenRecord.
     */
    private int recordSwitch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsBroadcastImg() {
        return isBroadcastImg;
    }

    public void setIsBroadcastImg(int isBroadcastImg) {
        this.isBroadcastImg = isBroadcastImg;
    }

    public void setRecordSwitch(int recordSwitch) {
        this.recordSwitch = recordSwitch;
    }

    /** Recording (the replay of past programmes) is on for the channel. */
    public boolean isOpenRecord() {
        // Only exactly 1 gives true; an unset 0 gives false, and so does 2.
        return recordSwitch == 1;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every non-transient field, including those set through the setters, is carried in the
        // one string.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Parcelable requires this static CREATOR; it reads back the single string written above, so
     * both sides must match.
     */
    public static final Creator<RTFLiveBean> CREATOR = new Creator<RTFLiveBean>() {
        @Override
        public RTFLiveBean createFromParcel(Parcel in) {
            // If the string read is null, fromJson returns null instead of a bean.
            return new Gson().fromJson(in.readString(), RTFLiveBean.class);
        }

        @Override
        public RTFLiveBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new RTFLiveBean[size];
        }
    };

}
