package com.dravator.basic.dao.model.response.feedback;

/** A feedback of the user with its reply state. */
public class FeedbackBean {
    private String content;
    private String createtime;
    private int replyStatus;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

}
