/*
 * Holds one praising user's avatar, id, name and post id as strings behind plain accessors, and is
 * Serializable so it can be written inside a serialized MomentsBean.
 */
package com.zenbefen.android.factory.bean;

/** A user who praised a moment. */
public class PraiseItemBean implements java.io.Serializable {
    private String avatar;
    private String user_id;
    private String user_name;
    /**
     * post_id is stored as given and is not checked against the moment that holds this entry.
     */
    private String post_id;
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getPost_id() { return post_id; }
    public void setPost_id(String post_id) { this.post_id = post_id; }
}
