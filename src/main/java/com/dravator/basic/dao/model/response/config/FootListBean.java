/*
 * Describes one bottom tab as parsed from the theme JSON: its label and two icons, the channel it
 * shows, the tool it opens as a String, and a TopNav holding the tab's navigation items. toolType
 * and channelShow have setters so code can retarget a tab after parsing; the other fields only
 * have getters.
 */
package com.dravator.basic.dao.model.response.config;

import java.util.List;

/** A bottom tab: its tool, its channel and its top navigation. */
public class FootListBean {
    private String name;
    private String icon;
    private String iconActive;
    private String channelId;
    /**
     * Kept as a String rather than AppTheme.ToolType, so a tool name that is not listed still
     * parses as text instead of becoming null.
     */
    private String toolType;
    private String outLinkCode;
    private int channelShow;
    private int footType;
    private int wemediaType;
    private List<String> tplAndTop;
    private TopNav topNav;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconActive() {
        return iconActive;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getOutLinkCode() {
        return outLinkCode;
    }

    public int getChannelShow() {
        return channelShow;
    }

    public void setChannelShow(int channelShow) {
        this.channelShow = channelShow;
    }

    public int getFootType() {
        return footType;
    }

    public int getWemediaType() {
        return wemediaType;
    }

    public List<String> getTplAndTop() {
        return tplAndTop;
    }

    public TopNav getTopNav() {
        return topNav;
    }


    /**
     * A wrapper that maps the JSON's topNav object and its navList array onto one field; navList
     * is null when the key is missing.
     */
    public static class TopNav {
        private List<NavListBean> navList;

        public List<NavListBean> getNavList() {
            return navList;
        }

        public void setNavList(List<NavListBean> navList) {
            this.navList = navList;
        }

    }
}
