package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/** A channel json of the site, kept by AppThemeInstance. */
public class ChannelJson implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ChannelJson> CREATOR = new Creator<ChannelJson>() {
        @Override
        public ChannelJson createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ChannelJson.class);
        }

        @Override
        public ChannelJson[] newArray(int size) {
            return new ChannelJson[size];
        }
    };

}
