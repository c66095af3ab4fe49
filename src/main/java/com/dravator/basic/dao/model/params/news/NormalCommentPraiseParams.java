/*
 * Sends commentId and commentUserId under those names. Each is null until its setter runs, and
 * null ones are dropped by getMapNotNull.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class NormalCommentPraiseParams extends BaseParam {
    public String commentId;
    public String commentUserId;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentUserId(String commentUserId) {
        this.commentUserId = commentUserId;
    }
}
