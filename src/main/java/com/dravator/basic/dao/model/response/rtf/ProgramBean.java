/*
 * Holds a programme's ids, name, covers, room and share data, chat settings and a living flag, all
 * read-only. Parcelable is done by writing the object as one Gson JSON string and rebuilding it
 * with Gson.
 */
package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/** A programme of the choice list. */
public class ProgramBean implements Parcelable {
    private String id;
    private String cover_s;
    private String channelId;
    private String programName;
    private String cover;
    private String roomId;
    private String shareUrl;
    /**
     * chatType and chatRoomType are plain ints with no range check.
     */
    private int chatType;
    private int chatRoomType;
    /**
     * isLiving is an int flag with no boolean accessor; it is 0 when unset.
     */
    private int isLiving;

    public String getId() {
        return id;
    }

    public String getCover_s() {
        return cover_s;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getCover() {
        return cover;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getChatType() {
        return chatType;
    }

    public int getChatRoomType() {
        return chatRoomType;
    }

    public int getIsLiving() {
        return isLiving;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every non-transient field goes into the string, so a new field is parcelled without
        // further code.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Parcelable requires this static CREATOR; it must read exactly the one string that
     * writeToParcel writes.
     */
    public static final Creator<ProgramBean> CREATOR = new Creator<ProgramBean>() {
        @Override
        public ProgramBean createFromParcel(Parcel in) {
            // If the string read is null, fromJson returns null instead of a bean.
            return new Gson().fromJson(in.readString(), ProgramBean.class);
        }

        @Override
        public ProgramBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new ProgramBean[size];
        }
    };

}
