/*
 * Gathers one moment's data as scalar strings and as nested objects: lists of IndexPicBean,
 * CommentItemBean and PraiseItemBean plus one MomentsVideoBean, all behind getters and setters
 * that store and return the same objects. The class is Serializable, so writing an instance with
 * Java serialization also writes every nested object it holds, and each of those must then be
 * serializable; PraiseItemBean and MomentsVideoBean are.
 */
package com.zenbefen.android.factory.bean;

/** A moment: its author, text, pictures or video, praise and comments. */
public class MomentsBean implements java.io.Serializable {
    /**
     * The list setters and getters pass the ArrayList reference through unchanged, so adding to a
     * returned list changes this moment's pictures, comments or praise; each list is null until
     * set, not empty.
     */
    private java.util.ArrayList<IndexPicBean> pics;
    /**
     * videos holds a single MomentsVideoBean rather than a list, and is null until set.
     */
    private MomentsVideoBean videos;
    private java.util.ArrayList<CommentItemBean> comment;
    private java.util.ArrayList<PraiseItemBean> praise_user;
    private String avatar;
    /**
     * Yes/no values such as isVerify, is_praised, is_have_indexpic, is_have_video and my_post are
     * held as strings, so a reader compares text rather than testing a boolean.
     */
    private String isVerify;
    private String user_name;
    private String create_time;
    private String content;
    private String is_praised;
    private String is_have_indexpic;
    private String is_have_video;
    private String id;
    private String user_id;
    private String my_post;
    private String indexpic;
    private String content_url;
    /**
     * Counts such as num and pics_num are strings too; pics_num is stored apart from pics, so
     * nothing keeps it equal to the list's size.
     */
    private String num;
    private String forum_id;
    private String pics_num;
    public java.util.ArrayList<IndexPicBean> getPics() { return pics; }
    public void setPics(java.util.ArrayList<IndexPicBean> pics) { this.pics = pics; }
    public MomentsVideoBean getVideos() { return videos; }
    public void setVideos(MomentsVideoBean videos) { this.videos = videos; }
    public java.util.ArrayList<CommentItemBean> getComment() { return comment; }
    public void setComment(java.util.ArrayList<CommentItemBean> comment) { this.comment = comment; }
    public java.util.ArrayList<PraiseItemBean> getPraise_user() { return praise_user; }
    public void setPraise_user(java.util.ArrayList<PraiseItemBean> praise_user) { this.praise_user = praise_user; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getIsVerify() { return isVerify; }
    public void setIsVerify(String isVerify) { this.isVerify = isVerify; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getIs_praised() { return is_praised; }
    public void setIs_praised(String is_praised) { this.is_praised = is_praised; }
    public String getIs_have_indexpic() { return is_have_indexpic; }
    public void setIs_have_indexpic(String is_have_indexpic) { this.is_have_indexpic = is_have_indexpic; }
    public String getIs_have_video() { return is_have_video; }
    public void setIs_have_video(String is_have_video) { this.is_have_video = is_have_video; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getMy_post() { return my_post; }
    public void setMy_post(String my_post) { this.my_post = my_post; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public String getContent_url() { return content_url; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public String getNum() { return num; }
    public void setNum(String num) { this.num = num; }
    public String getForum_id() { return forum_id; }
    public void setForum_id(String forum_id) { this.forum_id = forum_id; }
    public String getPics_num() { return pics_num; }
    public void setPics_num(String pics_num) { this.pics_num = pics_num; }
}
