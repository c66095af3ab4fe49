/*
 * Describes one top-navigation item: its name, icon, code, tool and how its channels are shown.
 * Name and icon can be set after construction; the other fields come from parsing or from the
 * toolType constructor.
 */
package com.dravator.basic.dao.model.response.config;

/** An item of a tab's top navigation. */
public class NavListBean {
    private String name;
    private String icon;
    private String longCode;
    private String toolType;
    private String outLinkCode;
    private ChannelType channelType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLongCode() {
        return longCode;
    }

    public String getToolType() {
        return toolType;
    }

    public String getOutLinkCode() {
        return outLinkCode;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    public NavListBean() {
    }

    /**
     * Builds an item for a tool alone; name and icon stay null until their setters run, and
     * channelType stays null.
     */
    public NavListBean(String toolType) {
        this.toolType = toolType;
    }

    /** How the top navigation shows the channels. */
    public enum ChannelType {
        /**
         * Gson matches these by exact name; a value that is not listed leaves channelType null.
         */
        title, logo, level, pull
    }
}
