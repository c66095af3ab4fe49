/*
 * Holds a floating title and URL and an AdvertBean. None of the three has an initializer or setter
 * here, so each may be null independently and callers check each one.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.dao.model.response.advert.AdvertBean;

/** A popup or floating item of a channel. */
public class PopDataBean {
    private String floatTitle;
    private String floatUrl;
    private AdvertBean advertBean;

    public String getFloatTitle() {
        return floatTitle;
    }

    public String getFloatUrl() {
        return floatUrl;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

}
