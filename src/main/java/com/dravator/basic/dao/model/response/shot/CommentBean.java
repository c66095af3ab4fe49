/*
 * Holds a comment's content, its creation time string and a shoot title string, all read-only and
 * null until set.
 */
package com.dravator.basic.dao.model.response.shot;

public class CommentBean {
    private String content;
    private String createtime;
    private String shootTitle;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getShootTitle() {
        return shootTitle;
    }

}
