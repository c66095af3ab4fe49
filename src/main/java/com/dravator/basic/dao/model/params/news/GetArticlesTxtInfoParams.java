/*
 * Sends one String field, ids, exactly as set; this class does no joining itself.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/** ids: "contentId_contentType" pairs. */
public class GetArticlesTxtInfoParams extends BaseParam {
    public String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }
}
