/*
 * Sends contentId and resourceUrl under those names. Either one left unset is sent as "" by getMap
 * and dropped by getMapNotNull.
 */
package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

public class ReportResourceAccessParams extends BaseParam {
    public String contentId;
    public String resourceUrl;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }
}
