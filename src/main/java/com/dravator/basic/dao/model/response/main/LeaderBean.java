/*
 * Holds a leader's name, cover image and channel code, and crosses a Parcel as one Gson JSON
 * string that CREATOR parses back.
 */
package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class LeaderBean implements Parcelable {
    private String leaderName;
    private String coverImg;
    private String channelCode;

    public String getLeaderName() {
        return leaderName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getChannelCode() {
        return channelCode;
    }

    /**
     * Zero, since the Parcel receives only a string and no file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android finds this field by the name CREATOR, so it must stay public, static and named so;
     * it reads back the single string that writeToParcel wrote.
     */
    public static final Creator<LeaderBean> CREATOR = new Creator<LeaderBean>() {
        @Override
        public LeaderBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), LeaderBean.class);
        }

        @Override
        public LeaderBean[] newArray(int size) {
            // An array of nulls of the asked size, as Parcel array reads need.
            return new LeaderBean[size];
        }
    };

}
