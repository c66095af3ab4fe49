/*
 * Carries a named group of ServiceBean entries as a Parcelable. The whole bean is written to one
 * JSON string with Gson, and CREATOR parses that string back, so the nested service list travels
 * inside the string.
 */
package com.dravator.basic.dao.model.response.user;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/** A group of services. */
public class ServiceGroupBean implements Parcelable {
    private String id;
    private String groupname;
    /**
     * isHaveChild has only a setter, but it is still written into the JSON with the other fields,
     * so it survives the parcel round trip.
     */
    private int isHaveChild;
    private List<ServiceBean> serviceList;

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setIsHaveChild(int isHaveChild) {
        this.isHaveChild = isHaveChild;
    }

    public List<ServiceBean> getServiceList() {
        return serviceList;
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

    public static final Creator<ServiceGroupBean> CREATOR = new Creator<ServiceGroupBean>() {
        @Override
        public ServiceGroupBean createFromParcel(Parcel in) {
            // Gson builds a new bean from the string each time, so the receiver gets its own
            // object, not the sender's.
            return new Gson().fromJson(in.readString(), ServiceGroupBean.class);
        }

        @Override
        public ServiceGroupBean[] newArray(int size) {
            return new ServiceGroupBean[size];
        }
    };

}
