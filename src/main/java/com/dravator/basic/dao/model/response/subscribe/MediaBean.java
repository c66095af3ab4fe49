/*
 * Holds the details of a news item's media account as values read through getters. isSubScribe
 * alone has a setter, so a caller can change the follow flag on this same object, and every
 * reference to it sees the change. Unset int fields read 0 and unset String fields read null, so a
 * missing flag such as isPraise looks the same as 0.
 */
package com.dravator.basic.dao.model.response.subscribe;

/** The media (self-media account) details of a news item. */
public class MediaBean {
    private String id;
    private String mediaId;
    private String mediaName;
    private String mediaHeadImg;
    private String title;
    private String coverImg;
    /**
     * coverImg_s and the three numbered coverImgN_s fields are separate image strings, each with
     * its own getter; nothing in this class ties them together or picks one.
     */
    private String coverImg_s;
    private String coverImg1_s;
    private String coverImg2_s;
    private String coverImg3_s;
    private String lastpublishTime;
    private int castState;
    private int containVideo;
    private int duration;
    private int linkType;
    private int isPraise;
    private int isSubScribe;
    private int isVipAuthentication;
    private int praiseCount;
    /**
     * price is a double, so it holds fractional amounts, and it reads 0.0 when unset.
     */
    private double price;

    public String getId() {
        return id;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaHeadImg() {
        return mediaHeadImg;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public String getCoverImg1_s() {
        return coverImg1_s;
    }

    public String getCoverImg2_s() {
        return coverImg2_s;
    }

    public String getCoverImg3_s() {
        return coverImg3_s;
    }

    public String getLastpublishTime() {
        return lastpublishTime;
    }

    public int getCastState() {
        return castState;
    }

    public int getContainVideo() {
        return containVideo;
    }

    public int getDuration() {
        return duration;
    }

    public int getLinkType() {
        return linkType;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsSubScribe() {
        return isSubScribe;
    }

    /**
     * This is the only setter in the class; it changes the value in place on the shared object.
     */
    public void setIsSubScribe(int isSubScribe) {
        this.isSubScribe = isSubScribe;
    }

    public int getIsVipAuthentication() {
        return isVipAuthentication;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public double getPrice() {
        return price;
    }

}
