/*
 * Carries category, media and user ids and a page number as public request fields.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

public class GetContentListByCategoryParams extends BaseParam {
    public String categoryId;
    public String mediaId;
    public String userId;
    public int pageNum;
}
