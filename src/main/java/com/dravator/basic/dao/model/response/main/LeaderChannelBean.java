package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class LeaderChannelBean implements Parcelable {
    /** The channel whose news the leader's page lists. */
    private String id;
    private String name;

    public LeaderChannelBean() {
    }

    public LeaderChannelBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LeaderChannelBean> CREATOR = new Creator<LeaderChannelBean>() {
        @Override
        public LeaderChannelBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), LeaderChannelBean.class);
        }

        @Override
        public LeaderChannelBean[] newArray(int size) {
            return new LeaderChannelBean[size];
        }
    };

}
