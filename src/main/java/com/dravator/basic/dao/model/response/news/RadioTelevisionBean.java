/*
 * Holds a channel name, a cover image, a creation time string and three more cover image strings
 * of one item, plus a live programme name that can only be written.
 */
package com.dravator.basic.dao.model.response.news;

/** A radio or television item of a news list (content types 22 and 23). */
public class RadioTelevisionBean {
    private String channelName;
    private String coverImg_s;
    private String createtime;
    /**
     * The three extra covers are separate fields with separate getters, so any one may be null
     * while the others are set.
     */
    private String mCoverImg1;
    private String mCoverImg2;
    private String mCoverImg3;
    private String liveProgramName;

    public String getChannelName() {
        return channelName;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getmCoverImg1() {
        return mCoverImg1;
    }

    public String getmCoverImg2() {
        return mCoverImg2;
    }

    public String getmCoverImg3() {
        return mCoverImg3;
    }

    public void setLiveProgramName(String liveProgramName) {
        this.liveProgramName = liveProgramName;
    }

}
