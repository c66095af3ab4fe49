/*
 * Carries a topic between Android components as a Parcelable whose whole state is one JSON string.
 * writeToParcel turns the bean into JSON with Gson, and CREATOR parses that string back into a new
 * bean. The three NewsItemBean lists travel inside that JSON along with the other fields.
 */
package com.dravator.basic.dao.model.response.topic;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;
import java.util.List;

/** A topic: its covers, its timeline and its display options. */
public class NewsTopicBean implements Parcelable {
    private String id;
    private String title;
    private String mCoverImg_s;
    private String mCoverImg;
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private String mCoverImg3_s;
    private int coverScroll;
    private int coverStyle;
    private List<NewsItemBean> coverList;
    private List<NewsItemBean> timeLineList;
    private List<NewsItemBean> carouselList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public String getmCoverImg() {
        return mCoverImg;
    }

    public String getmCoverImg1_s() {
        return mCoverImg1_s;
    }

    public String getmCoverImg2_s() {
        return mCoverImg2_s;
    }

    public String getmCoverImg3_s() {
        return mCoverImg3_s;
    }

    public int getCoverScroll() {
        return coverScroll;
    }

    public int getCoverStyle() {
        return coverStyle;
    }

    public List<NewsItemBean> getCoverList() {
        return coverList;
    }

    public List<NewsItemBean> getTimeLineList() {
        return timeLineList;
    }

    public List<NewsItemBean> getCarouselList() {
        return carouselList;
    }

    /**
     * Returns the same field as getMCoverImg_s; the two getters differ only in the case of their
     * names.
     */
    public String getmCoverImg_s() {
        return mCoverImg_s;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors, which fits because only a string is
        // written.
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<NewsTopicBean> CREATOR = new Creator<NewsTopicBean>() {
        @Override
        public NewsTopicBean createFromParcel(Parcel in) {
            // Reads back the single string that writeToParcel wrote; the read and the write must
            // stay in step, or Gson gets the wrong text.
            return new Gson().fromJson(in.readString(), NewsTopicBean.class);
        }

        @Override
        public NewsTopicBean[] newArray(int size) {
            // Only sizes the array; its slots stay null until they are filled.
            return new NewsTopicBean[size];
        }
    };

}
