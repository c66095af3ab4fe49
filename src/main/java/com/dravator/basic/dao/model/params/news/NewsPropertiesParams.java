/*
 * Sends one String field, contentIds, as set; for example "a1_1,b2_4" becomes the single entry
 * contentIds=a1_1,b2_4.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/** contentIds: "id_contentType" pairs joined by commas. */
public class NewsPropertiesParams extends BaseParam {
    public String contentIds;

    public String getContentIds() {
        return contentIds;
    }

    public void setContentIds(String contentIds) {
        this.contentIds = contentIds;
    }
}
