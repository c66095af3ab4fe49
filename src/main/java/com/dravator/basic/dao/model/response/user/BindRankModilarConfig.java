/*
 * Holds a rank module configuration: an int enabled flag and a cover layer image string.
 */
package com.dravator.basic.dao.model.response.user;

public class BindRankModilarConfig {
    private int enabled;
    private String coverLayerImage;

    public int getEnabled() {
        return enabled;
    }

    public String getCoverLayerImage() {
        return coverLayerImage;
    }

}
