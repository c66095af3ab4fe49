/*
 * Holds the id, title, source, publish time, four cover image strings, a video flag and a pay
 * amount of one item; every field is read-only.
 */
package com.dravator.basic.dao.model.response.news;

/** A reading-and-reward news item. */
public class UarDataBean {
    private String id;
    private String title;
    private String sourceName;
    private String publishTime;
    private String mCoverImg_s;
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private String mCoverImg3_s;
    /**
     * containVideo is an int, not a boolean, so callers compare it to a value; it is 0 when unset.
     */
    private int containVideo;
    /**
     * payAmount is an int whose unit this class does not fix; it is 0 when unset.
     */
    private int payAmount;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getmCoverImg_s() {
        return mCoverImg_s;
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

    public int getContainVideo() {
        return containVideo;
    }

    public int getPayAmount() {
        return payAmount;
    }

}
