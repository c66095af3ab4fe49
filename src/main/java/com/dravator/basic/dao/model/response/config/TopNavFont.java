/*
 * Holds the top bar's default colour and the search box colours as Strings.
 */
package com.dravator.basic.dao.model.response.config;

public class TopNavFont {
    private String defaultColor;
    private String searchBgColor;
    private String searchFontColor;

    public String getDefaultColor() {
        return defaultColor;
    }

    public String getSearchBgColor() {
        return searchBgColor;
    }

    public String getSearchFontColor() {
        return searchFontColor;
    }

}
