/*
 * Sends one String field, contentIds, set through setContentIds and sent as it stands.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class CancelCollectParams extends BaseParam {
    public String contentIds;

    public void setContentIds(String contentIds) {
        this.contentIds = contentIds;
    }
}
