/*
 * Sends id and contentType; the int contentType is always present, as "0" when setContentType was
 * never called.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class NewsDetailParams extends BaseParam {
    public String id;
    public int contentType;

    public void setId(String id) {
        this.id = id;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
