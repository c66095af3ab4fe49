/*
 * Share request from a client page, filled by Gson from the page's JSON through the bridge; its
 * fields are only read afterwards.
 */
package com.dravator.client.bridge.data;

/**
 * What a client page asks to share.
 */
public class ShareData {

    private String title;
    private String desc;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
