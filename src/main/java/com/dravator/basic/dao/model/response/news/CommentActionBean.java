/*
 * Collects the fields of an action on an article comment: an id, a list position, int flags, a
 * total, the comment and the article details. Most fields have only setters here; only
 * commentTotal and commentBean can be read back. The whole object, nested CommentBean and
 * ArticleDetailResult included, is written to a Parcel as one Gson JSON string and parsed back by
 * CREATOR.
 */
package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/** An action on a comment of an article, passed to and back from the comment screens. */
public class CommentActionBean implements Parcelable {
    private String id;
    /**
     * An index given by the caller; the class does not check its range.
     */
    private int position;
    private int isComment;
    private int ischeck;
    private int isShield;
    private int commentTotal;
    private CommentBean commentBean;
    private ArticleDetailResult articleDetailResult;

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public CommentBean getCommentBean() {
        return commentBean;
    }

    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
    }

    public void setArticleDetailResult(ArticleDetailResult articleDetailResult) {
        this.articleDetailResult = articleDetailResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The bean travels as its JSON form, so nested beans need no Parcelable of their own. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes commentBean and its reply list recursively, so a deep reply chain makes a
        // longer string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<CommentActionBean> CREATOR = new Creator<CommentActionBean>() {
        @Override
        public CommentActionBean createFromParcel(Parcel in) {
            // Returns a new object whose nested beans are new copies too, not the instances set
            // before parceling.
            return new Gson().fromJson(in.readString(), CommentActionBean.class);
        }

        @Override
        public CommentActionBean[] newArray(int size) {
            return new CommentActionBean[size];
        }
    };

}
