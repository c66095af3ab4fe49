/*
 * Holds a flat set of site style settings, mostly integer codes plus two strings, as parsed from
 * JSON. Every field has only a getter, so values come only from parsing. Any setting the JSON
 * leaves out reads as 0 or null, and a missing int cannot be told apart from an explicit 0.
 */
package com.dravator.basic.dao.model.response.main;

/** The site's style switches, read by AppThemeInstance. */
public class AppStyleData {
    /**
     * The int settings are codes chosen by the server; this class attaches no meaning or bounds to
     * them, so any int passes through unchanged.
     */
    private int bannerShowStyle;
    /**
     * cmtContent and homeTitleChannelBackground are Strings rather than int codes, so they read
     * null when absent.
     */
    private String cmtContent;
    private int homePageSpecialCarouselSetting;
    private String homeTitleChannelBackground;
    private int homeTitleChannelStyle;
    private int horizontalVideoChannelStyle;
    private int leaderStyle;
    private int navigationStyle;
    private int livePreviewStyle;
    private int openVideoRecommend;
    private int radioChannelStyle;
    private int regionLevel;
    private int showNewsListReadCount;
    private int showRegion;
    private int tfs1;
    private int topicDetailStyle;
    private int fullScreenStyle;

    public int getBannerShowStyle() {
        return bannerShowStyle;
    }

    public String getCmtContent() {
        return cmtContent;
    }

    public int getHomePageSpecialCarouselSetting() {
        return homePageSpecialCarouselSetting;
    }

    public String getHomeTitleChannelBackground() {
        return homeTitleChannelBackground;
    }

    public int getHomeTitleChannelStyle() {
        return homeTitleChannelStyle;
    }

    public int getHorizontalVideoChannelStyle() {
        return horizontalVideoChannelStyle;
    }

    public int getNavigationStyle() {
        return navigationStyle;
    }

    public int getLeaderStyle() {
        return leaderStyle;
    }

    public int getLivePreviewStyle() {
        return livePreviewStyle;
    }

    public int getOpenVideoRecommend() {
        return openVideoRecommend;
    }

    public int getRadioChannelStyle() {
        return radioChannelStyle;
    }

    public int getRegionLevel() {
        return regionLevel;
    }

    public int getShowNewsListReadCount() {
        return showNewsListReadCount;
    }

    public int getShowRegion() {
        return showRegion;
    }

    public int getTfs1() {
        return tfs1;
    }

    public int getTopicDetailStyle() {
        return topicDetailStyle;
    }

    public int getFullScreenStyle() {
        return fullScreenStyle;
    }

}
