/*
 * Carries content, media and user ids as public request fields, each also settable through a
 * setter; none of them is checked for null here.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

public class MediaAddCollectParams extends BaseParam {
    public String contentId;
    public String mediaId;
    public String userId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
