/*
 * Plain data holder for one page as the statistics report it. Each field has a getter and a setter
 * that read and write it unchanged, with no checks or conversions. Strings that were never set are
 * null and ints are 0.
 */
package com.dravator.module_uar.bean.param;

/**
 * The page a user is on, as reported to the statistics (page enter, leave and duration).
 */
public class PageInfoBean {

    private String id;
    private String title;
    private String url;
    /**
     * createTime and publishTime are kept as strings; nothing here parses or checks their format.
     */
    private String createTime;
    /**
     * type and contentType default to 0 when never set, so a 0 cannot be told apart from an unset
     * value.
     */
    private int type;
    private String contentId;
    private String publishTime;
    private int contentType;
    private String siteId;
    private String channelId;
    private String channelName;
    private String appId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContentId() { return contentId; }
    public void setContentId(String contentId) { this.contentId = contentId; }
    public String getPublishTime() { return publishTime; }
    public void setPublishTime(String publishTime) { this.publishTime = publishTime; }
    public int getContentType() { return contentType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public String getSiteId() { return siteId; }
    public void setSiteId(String siteId) { this.siteId = siteId; }
    public String getChannelId() { return channelId; }
    public void setChannelId(String channelId) { this.channelId = channelId; }
    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }

    /**
     * coverImage stands apart from the other fields but follows the same get/set pattern and is
     * null until set.
     */
    private String coverImage;

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }
}
