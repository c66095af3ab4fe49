/*
 * Holds an on-demand programme's ids, title, summary, cover, play and share URLs, time, room,
 * period, type and chat settings, plus a select flag. Title, summary, shareUrl and select have
 * setters; the rest are read-only. Parcelable is done by writing the object as one Gson JSON
 * string. Because select is an ordinary field, it goes into that JSON and survives a parcel round
 * trip.
 */
package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/** A programme on demand (type 1 video, 2 audio). */
public class VodProgramBean implements Parcelable {
    private String id;
    private String programId;
    private String channelId;
    private String title;
    private String summary;
    private String coverImg;
    private String playUrl;
    private String shareUrl;
    private String createtime;
    private String roomId;
    private String period;
    /**
     * type has no range check; values other than the documented ones pass through unchanged, and
     * it is 0 when unset.
     */
    private int type;
    /**
     * chatType and chatRoomType are plain ints with no range check.
     */
    private int chatType;
    private int chatRoomType;
    /** Whether the item is the one playing (its list shows it selected). */
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    /**
     * Sets only this item's flag; to keep exactly one item selected, the caller must clear the
     * previous one.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getId() {
        return id;
    }

    public String getProgramId() {
        return programId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getPeriod() {
        return period;
    }

    public int getType() {
        return type;
    }

    public int getChatType() {
        return chatType;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string includes select as well as the fields from the response, so the selection
        // state is parcelled too.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Parcelable requires this static CREATOR; it must read exactly the one string that
     * writeToParcel writes.
     */
    public static final Creator<VodProgramBean> CREATOR = new Creator<VodProgramBean>() {
        @Override
        public VodProgramBean createFromParcel(Parcel in) {
            // If the string read is null, fromJson returns null instead of a bean.
            return new Gson().fromJson(in.readString(), VodProgramBean.class);
        }

        @Override
        public VodProgramBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new VodProgramBean[size];
        }
    };

}
