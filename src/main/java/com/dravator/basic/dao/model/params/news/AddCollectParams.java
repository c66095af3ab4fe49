/*
 * Sends one field, contentId, which stays null until setContentId is called.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class AddCollectParams extends BaseParam {
    public String contentId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
