/*
 * Carries a media id and a user id as request fields, each with a setter; only mediaId also has a
 * getter.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

public class FollowMediaParams extends BaseParam {
    public String mediaId;
    public String userId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
