/*
 * Sends contentId and contentType, both Strings from the constructor, so the type goes out exactly
 * as the caller formatted it.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class AddShareCountParams extends BaseParam {
    public String contentId;
    public String contentType;

    public AddShareCountParams(String contentId, String contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }
}
