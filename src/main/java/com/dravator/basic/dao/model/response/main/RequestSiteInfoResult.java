/*
 * Holds a site's settings as read-only fields: names and links, several path strings, layout and
 * feature switches, and nested theme, extension, dark-mode, top-news, channel and micro-app data.
 * With no setters or constructor, its values come only from reflective filling such as JSON
 * parsing. Each getter hands back the stored value or nested object itself.
 */
package com.dravator.basic.dao.model.response.main;

import java.util.List;

/** The site information: its theme, its json paths, its agreements and its switches. */
public class RequestSiteInfoResult {
    private String id;
    private String name;
    private String version;
    private String logo;
    private String description;
    private String downloadUrl;
    private String adJsonPath;
    private String ejectJsonPath;
    private String floatJsonPath;
    private String versionJsonPath;
    private String agreementUrl;
    private String privacyStatementUrl;
    private String defaultShareDesc;
    private String lesseeId;
    private String hpbUrl;
    /**
     * Held as a string, so any use as a number needs parsing by the reader, which can fail on
     * malformed text.
     */
    private String listviewRatio;
    private String themeColor;
    /**
     * A long, while version and siteVersion are strings; nothing here compares or converts between
     * them.
     */
    private long siteStaticVersion;
    private String siteVersion;
    /**
     * Carousel, list and style choices are plain ints whose meanings are not defined in this
     * class.
     */
    private int carouselType;
    private int imageRadian;
    /**
     * Spelled as it stands; where JSON keys are matched to field names, renaming the field would
     * stop this value from being read.
     */
    private int isAndriodStoreCheck;
    private int isOpenHpb;
    private int isOpenPaiPai;
    private int listStyle;
    private int listviewType;
    /**
     * getOpenMarket returns this same list, not a copy, so edits made through it change this
     * object.
     */
    private List<String> openMarket;
    private int payAbility;
    private int playBtPosition;
    private int reporterCardStyle;
    private int splitLine;
    private String objectStorage;
    /**
     * Nested objects such as this stay null unless the filling step sets them, so readers check
     * before use.
     */
    private AppStyleData appStyle;
    private AppExtendConfigInfo extendConfigInfo;
    private ExpandInfoResponse expandInfo;
    private TopNewsInfo topNewsInfo;
    /**
     * Each ChannelJson is Parcelable and travels as its own JSON string when put in a Parcel.
     */
    private List<ChannelJson> channelsJson;
    private List<AppMicroData> microAppList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAdJsonPath() {
        return adJsonPath;
    }

    public String getEjectJsonPath() {
        return ejectJsonPath;
    }

    public String getFloatJsonPath() {
        return floatJsonPath;
    }

    public String getVersionJsonPath() {
        return versionJsonPath;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getPrivacyStatementUrl() {
        return privacyStatementUrl;
    }

    public String getDefaultShareDesc() {
        return defaultShareDesc;
    }

    public String getLesseeId() {
        return lesseeId;
    }

    public String getHpbUrl() {
        return hpbUrl;
    }

    public String getListviewRatio() {
        return listviewRatio;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public long getSiteStaticVersion() {
        return siteStaticVersion;
    }

    public String getSiteVersion() {
        return siteVersion;
    }

    public int getCarouselType() {
        return carouselType;
    }

    public int getImageRadian() {
        return imageRadian;
    }

    public int getIsAndriodStoreCheck() {
        return isAndriodStoreCheck;
    }

    public int getIsOpenHpb() {
        return isOpenHpb;
    }

    public int getIsOpenPaiPai() {
        return isOpenPaiPai;
    }

    public int getListStyle() {
        return listStyle;
    }

    public int getListviewType() {
        return listviewType;
    }

    public List<String> getOpenMarket() {
        return openMarket;
    }

    public int getPayAbility() {
        return payAbility;
    }

    public int getPlayBtPosition() {
        return playBtPosition;
    }

    public int getReporterCardStyle() {
        return reporterCardStyle;
    }

    public int getSplitLine() {
        return splitLine;
    }

    public String getObjectStorage() {
        return objectStorage;
    }

    public AppStyleData getAppStyle() {
        return appStyle;
    }

    public AppExtendConfigInfo getExtendConfigInfo() {
        return extendConfigInfo;
    }

    public ExpandInfoResponse getExpandInfo() {
        return expandInfo;
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public List<ChannelJson> getChannelsJson() {
        return channelsJson;
    }

    public List<AppMicroData> getMicroAppList() {
        return microAppList;
    }

}
