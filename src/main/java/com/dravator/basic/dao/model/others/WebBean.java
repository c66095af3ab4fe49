/*
 * Carries a web page's opening type, title and url between Android components as an immutable
 * Parcelable. CREATOR rebuilds it through the Parcel constructor, which reads an int and two
 * strings in the order writeToParcel writes them.
 */
package com.dravator.basic.dao.model.others;

import android.os.Parcel;
import android.os.Parcelable;

/** A web page to open in the URL screen ("web_bean"): what opens it (type), its title and url. */
public class WebBean implements Parcelable {
    public final int type;
    public final String title;
    public final String url;

    public WebBean(int type, String title, String url) {
        this.type = type;
        this.title = title;
        this.url = url;
    }

    /**
     * The read order must match writeToParcel: type first as an int, then title, then url, or the
     * stream is misread.
     */
    protected WebBean(Parcel in) {
        type = in.readInt();
        title = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebBean> CREATOR = new Creator<WebBean>() {
        @Override
        public WebBean createFromParcel(Parcel in) {
            return new WebBean(in);
        }

        @Override
        public WebBean[] newArray(int size) {
            return new WebBean[size];
        }
    };
}
