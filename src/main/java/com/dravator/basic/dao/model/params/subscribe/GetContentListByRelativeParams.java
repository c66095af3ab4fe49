/*
 * Carries a media id and a page number as public request fields.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

public class GetContentListByRelativeParams extends BaseParam {
    public String mediaId;
    public int pageNum;
}
