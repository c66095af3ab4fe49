/*
 * Sends four String fields under their own names, each filled by its setter. Any field left null
 * is sent as "" by getMap and omitted by getMapNotNull, so setting only txt and contentId gives
 * two entries.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class AddCommentParams extends BaseParam {
    public String txt;
    public String contentId;
    public String firstCommentId;
    public String replyId;

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFirstCommentId(String firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
