/*
 * Extends BaseBean with a live's title, cover, room and group ids, stream url, audience and follow
 * state, and nests the anchor as an XXUserBean. All scalar values are strings, so counts and flags
 * reach callers as text.
 */
package com.zenbefen.android.factory.bean;

/** A live or a recorded video of the live api, with its anchor. */
public class XXContentBean extends BaseBean {
    private String type;
    private String title;
    private String cover;
    /**
     * room_id and group_id are kept as separate fields. XXRoomInfo carries the same pair as roomId
     * and groupId, so moving values between the two classes is a field-by-field copy.
     */
    private String room_id;
    private String group_id;
    private String live_url;
    private String push_md5;
    private String audience_num;
    private String create_time;
    /**
     * is_following is text here, while XXUserBean keeps following as a boolean, so code that reads
     * both must convert one side.
     */
    private String is_following;
    private XXUserBean user;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getRoom_id() { return room_id; }
    public void setRoom_id(String room_id) { this.room_id = room_id; }
    public String getGroup_id() { return group_id; }
    public void setGroup_id(String group_id) { this.group_id = group_id; }
    public String getLive_url() { return live_url; }
    public void setLive_url(String live_url) { this.live_url = live_url; }
    public String getPush_md5() { return push_md5; }
    public void setPush_md5(String push_md5) { this.push_md5 = push_md5; }
    public String getAudience_num() { return audience_num; }
    public void setAudience_num(String audience_num) { this.audience_num = audience_num; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getIs_following() { return is_following; }
    public void setIs_following(String is_following) { this.is_following = is_following; }
    public XXUserBean getUser() { return user; }
    public void setUser(XXUserBean user) { this.user = user; }
}
