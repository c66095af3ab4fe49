/*
 * Holds a site's configuration as parsed JSON: bottom tabs with their top navigation, a nested
 * Style of colour and font groups, and integer switches for carousel, list, image and guide
 * behaviour. The whole object crosses a Parcel as one Gson JSON string, so nested beans such as
 * FootListBean, Style, NavFont and PersonalCenterConfig travel with it without being Parcelable. A
 * few display values have setters so code can override what the server sent; the rest only have
 * getters. ToolType names the tools that a tab or navigation item can open.
 */
package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.response.main.PersonalCenterConfig;
import com.google.gson.Gson;
import java.util.List;

/** The site's theme and navigation: bottom tabs, their top navigation, colours and list styles. */
public class AppTheme implements Parcelable {
    private String siteId;
    private String baseUrl;
    private String version;
    private List<String> attrList;
    private List<FootListBean> footList;
    private Style style;
    private int footAcr;
    private int carouselType;
    private int imageRadian;
    private int isOpenGuide;
    private List<String> guidePageImg;
    private PersonalCenterConfig personalCenterConfig;
    private int listStyle;
    private String listviewRatio;
    private int listviewType;
    private int playBtPosition;
    private int splitLine;
    private int isOpenHpb;
    private String hpbUrl;
    /**
     * Transient, so Gson skips it in both directions: a theme whose hasUpdate is true arrives with
     * false after writeToParcel and createFromParcel.
     */
    public transient boolean hasUpdate;

    public String getSiteId() {
        return siteId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getAttrList() {
        return attrList;
    }

    public List<FootListBean> getFootList() {
        return footList;
    }

    public Style getStyle() {
        return style;
    }

    public int getFootAcr() {
        return footAcr;
    }

    public int getCarouselType() {
        return carouselType;
    }

    /**
     * The setters from here down override parsed values; since writeToParcel serializes the
     * current fields, an overridden value is what a parcel copy carries.
     */
    public void setCarouselType(int carouselType) {
        this.carouselType = carouselType;
    }

    public int getImageRadian() {
        return imageRadian;
    }

    public void setImageRadian(int imageRadian) {
        this.imageRadian = imageRadian;
    }

    public int getIsOpenGuide() {
        return isOpenGuide;
    }

    public List<String> getGuidePageImg() {
        return guidePageImg;
    }

    public PersonalCenterConfig getPersonalCenterConfig() {
        return personalCenterConfig;
    }

    public int getListStyle() {
        return listStyle;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }

    public String getListviewRatio() {
        return listviewRatio;
    }

    public void setListviewRatio(String listviewRatio) {
        this.listviewRatio = listviewRatio;
    }

    public int getListviewType() {
        return listviewType;
    }

    public void setListviewType(int listviewType) {
        this.listviewType = listviewType;
    }

    public int getPlayBtPosition() {
        return playBtPosition;
    }

    public void setPlayBtPosition(int playBtPosition) {
        this.playBtPosition = playBtPosition;
    }

    public int getSplitLine() {
        return splitLine;
    }

    public void setSplitLine(int splitLine) {
        this.splitLine = splitLine;
    }

    public int getIsOpenHpb() {
        return isOpenHpb;
    }

    public void setIsOpenHpb(int isOpenHpb) {
        this.isOpenHpb = isOpenHpb;
    }

    public String getHpbUrl() {
        return hpbUrl;
    }

    public void setHpbUrl(String hpbUrl) {
        this.hpbUrl = hpbUrl;
    }

    /** The tools a bottom tab or a navigation item opens, named as the server names them. */
    public enum ToolType {
        /**
         * Constants are lower case so that name() and valueOf match the server's spelling exactly;
         * valueOf throws IllegalArgumentException for any spelling not listed, and case counts, so
         * News would fail.
         */
        news, rft, wemedia, personal, outlink, service, search, navCenter,
        // the other tools that the main screen and its columns name
        channel, weather, epaper, livehood, wish, bbs, burst, community, lighthouse, paipai, qmp, scene, serve, showlive, topic, video,
        tool, scan, selectChannel
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so the contents mask is 0.
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Style, footList and PersonalCenterConfig are written inside the same string; null
        // members are left out of Gson's output and come back null.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android looks this field up by the exact name CREATOR, so it must stay public static final.
     */
    public static final Creator<AppTheme> CREATOR = new Creator<AppTheme>() {
        @Override
        public AppTheme createFromParcel(Parcel in) {
            // Gson builds the theme from the one string that writeToParcel wrote, so the two
            // methods must change together.
            return new Gson().fromJson(in.readString(), AppTheme.class);
        }

        @Override
        public AppTheme[] newArray(int size) {
            // Returns an array of null slots for the Parcel to fill.
            return new AppTheme[size];
        }
    };


    /**
     * Groups the style blocks: the top bar has its own TopNavFont shape, the serve area a
     * ServeFont, and the other six blocks share NavFont.
     */
    public static class Style {
        private TopNavFont topNav;
        private NavFont channelNav;
        private NavFont footNav;
        private NavFont rft;
        private NavFont wemedia;
        private NavFont newsList;
        private NavFont themeColor;
        private ServeFont serve;

        public TopNavFont getTopNav() {
            return topNav;
        }

        public NavFont getChannelNav() {
            return channelNav;
        }

        public NavFont getFootNav() {
            return footNav;
        }

        public NavFont getRft() {
            return rft;
        }

        public NavFont getWemedia() {
            return wemedia;
        }

        public NavFont getNewsList() {
            return newsList;
        }

        public NavFont getThemeColor() {
            return themeColor;
        }

        public ServeFont getServe() {
            return serve;
        }

    }

    /**
     * One shape shared by six style blocks; each block's JSON fills the keys it has, and keys it
     * leaves out read back as null.
     */
    public static class NavFont {
        private String defaultColor;
        private String defaultFont;
        private String tabDefaultColor;
        private String detailVoicePlay;
        private String esMatchFont;
        private String code;
        private String subChannelDefaultColor;
        private String subChannelDefaultBgColor;

        public String getDefaultColor() {
            return defaultColor;
        }

        public String getDefaultFont() {
            return defaultFont;
        }

        public String getTabDefaultColor() {
            return tabDefaultColor;
        }

        public String getDetailVoicePlay() {
            return detailVoicePlay;
        }

        public String getEsMatchFont() {
            return esMatchFont;
        }

        public String getCode() {
            return code;
        }

        public String getSubChannelDefaultColor() {
            return subChannelDefaultColor;
        }

        public String getSubChannelDefaultBgColor() {
            return subChannelDefaultBgColor;
        }

    }
}
