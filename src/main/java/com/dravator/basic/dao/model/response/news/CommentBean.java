/*
 * A comment with its author, text fields, counts and a nested list of CommentBean replies, made
 * Serializable for Java serialization. For that to succeed, the reply list must be a Serializable
 * List implementation such as ArrayList.
 */
package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;
import java.util.List;

/** A comment of an article with its replies. */
public class CommentBean implements Serializable {
    private String id;
    private String firstCommentId;
    private String userId;
    private String username;
    private String content;
    private String txt;
    private int childNum;
    private int isPraise;
    private int praiseNum;
    /**
     * Replies of the same type, so a reply can carry its own replies; setList stores the given
     * list as is, without copying.
     */
    private List<CommentBean> list;
    /** The server's status and message, set when it refuses an action (no id then). */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

    public String getFirstCommentId() {
        return firstCommentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getTxt() {
        return txt;
    }

    public int getChildNum() {
        return childNum;
    }

    /**
     * Nothing here ties childNum to the size of list, so a caller that changes one must update the
     * other itself.
     */
    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    /**
     * Set directly with no bounds check; the caller keeps it in step with isPraise.
     */
    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }

}
