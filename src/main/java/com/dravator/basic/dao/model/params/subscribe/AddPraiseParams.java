/*
 * Sends contentId and userId, each set by its own setter; this class does not fill userId itself.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

public class AddPraiseParams extends BaseParam {
    public String contentId;
    public String userId;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
