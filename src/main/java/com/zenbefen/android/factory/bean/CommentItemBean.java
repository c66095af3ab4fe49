/*
 * Plain Serializable holder of one comment, so it can be passed whole in an Intent or Bundle. It
 * has getters and setters only, and every field is a string that starts as null.
 */
package com.zenbefen.android.factory.bean;

/** A comment (or a reply to one) of a moment or post. */
public class CommentItemBean implements java.io.Serializable {
    /**
     * comment_id and id are separate fields; the class keeps both and relates neither.
     */
    private String comment_id;
    private String avatar;
    /**
     * A flag kept as text, compared against whatever value was set rather than read as a boolean.
     */
    private String isVerify;
    private String noticetype;
    private String username;
    /**
     * post_content and content are two separate texts, each set on its own.
     */
    private String post_content;
    private String create_time;
    /**
     * reply_uname pairs with reply_uid; both stay null on a comment whose setters for them were
     * never called.
     */
    private String reply_uname;
    private String content;
    private String id;
    private String userid;
    private String reply_uid;
    public String getComment_id() { return comment_id; }
    public void setComment_id(String comment_id) { this.comment_id = comment_id; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getIsVerify() { return isVerify; }
    public void setIsVerify(String isVerify) { this.isVerify = isVerify; }
    public String getNoticetype() { return noticetype; }
    public void setNoticetype(String noticetype) { this.noticetype = noticetype; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPost_content() { return post_content; }
    public void setPost_content(String post_content) { this.post_content = post_content; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getReply_uname() { return reply_uname; }
    public void setReply_uname(String reply_uname) { this.reply_uname = reply_uname; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getReply_uid() { return reply_uid; }
    public void setReply_uid(String reply_uid) { this.reply_uid = reply_uid; }
}
