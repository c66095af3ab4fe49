/*
 * Holds a live item's four cover image strings and an int state, each with only a getter.
 */
package com.dravator.basic.dao.model.response.live;

/** A live item of a news list. */
public class NewsLiveBean {
    private String mCoverImg_s;
    private String mCoverImg1_s;
    private String mCoverImg2_s;
    private String mCoverImg3_s;
    /**
     * state reads 0 when the JSON leaves it out.
     */
    private int state;

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public String getMCoverImg1_s() {
        return mCoverImg1_s;
    }

    public String getMCoverImg2_s() {
        return mCoverImg2_s;
    }

    public String getMCoverImg3_s() {
        return mCoverImg3_s;
    }

    public int getState() {
        return state;
    }

}
