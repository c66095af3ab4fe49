/*
 * A splash advert's path and display type, carried across a Parcel as one Gson JSON string.
 */
package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

public class SplashADBean implements Parcelable {
    private String path;
    /**
     * How the advert is shown, as a raw int the class itself does not interpret.
     */
    private int showAdType;

    public String getPath() {
        return path;
    }

    public int getShowAdType() {
        return showAdType;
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

    /**
     * Parses the single string written by writeToParcel into a new bean.
     */
    public static final Creator<SplashADBean> CREATOR = new Creator<SplashADBean>() {
        @Override
        public SplashADBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), SplashADBean.class);
        }

        @Override
        public SplashADBean[] newArray(int size) {
            // An array of nulls of the given size, as the Creator contract asks.
            return new SplashADBean[size];
        }
    };

}
