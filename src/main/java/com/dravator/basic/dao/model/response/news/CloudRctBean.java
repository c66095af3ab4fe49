package com.dravator.basic.dao.model.response.news;

/** An item of a cloud recommendation card, shown by its adapter. */
public class CloudRctBean {
    private String title;
    private String imgUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrl() {
        return url;
    }
}
