/*
 * Carries a notification's id and title between Android components as a Parcelable. writeToParcel
 * writes id and then title, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.dravator.basic.dao.model.others;

import android.os.Parcel;
import android.os.Parcelable;

/** A notification the user opened, passed to the main screen as the "NotifyMessage" extra. */
public class NotifyMessage implements Parcelable {
    public String id;
    public String title;

    public NotifyMessage(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them; swapping either side would put
     * the title into id.
     */
    protected NotifyMessage(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotifyMessage> CREATOR = new Creator<NotifyMessage>() {
        @Override
        public NotifyMessage createFromParcel(Parcel in) {
            return new NotifyMessage(in);
        }

        @Override
        public NotifyMessage[] newArray(int size) {
            return new NotifyMessage[size];
        }
    };
}
