/*
 * Holds a file's url and ratio, both Strings that read null when absent.
 */
package com.dravator.basic.dao.model.response.advert;

public class AdvertFileBean {
    private String url;
    private String ratio;

    public String getUrl() {
        return url;
    }

    public String getRatio() {
        return ratio;
    }

}
