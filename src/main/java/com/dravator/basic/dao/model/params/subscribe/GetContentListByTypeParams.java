/*
 * Carries a media id, an isOwner int, content types as one String, a page number and a user id.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

public class GetContentListByTypeParams extends BaseParam {
    public String mediaId;
    public int isOwner;
    public String contentTypes;
    public int pageNum;
    public String userId;
}
