package com.dravator.basic.dao.model.response.user;

/** The user's information, kept by UserManager. */
public class UserInfoBean {
    private String id;
    private String token;
    /** The user's key that ServerConfig encrypts for the web pages. */
    private String us;
    private String headimg;
    private String mobile;
    /** The media account the user runs, if any. */
    private String mediaId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUs() {
        return us;
    }

    public void setUs(String us) {
        this.us = us;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
