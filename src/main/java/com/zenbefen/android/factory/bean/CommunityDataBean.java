/*
 * Carries one community post between the api answer and the screens that list or open it. Each
 * field has a bare getter and setter with no checks, defaults or conversions, so null and any text
 * pass through unchanged. Every nested type shown here (ImageData, CommunityVideoBean) is
 * Serializable, so a whole post with its lists can go through Java serialization.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A community post as the bbs api gives it: its author, forum, counts, marks ("1" set) and media; create_time in seconds. */
public class CommunityDataBean implements Serializable {
    private String id;
    private String title;
    private String css_id;
    /**
     * The is_ flags are strings, not booleans, so a test such as "1".equals(flag) treats null and
     * any other text as not set.
     */
    private String is_activity;
    private String is_essence;
    private String is_hot;
    private String is_top;
    private String is_manager;
    private String username;
    /**
     * The author is given by username, avatar and user_info_user_id; the avatar is an ImageData,
     * so its pixel size comes along with its url.
     */
    private ImageData avatar;
    private String user_info_user_id;
    /**
     * create_time and the counts below are strings, so a caller needing numbers must parse them
     * and handle null or non-digit text itself; for example "120" seconds becomes 120000 millis
     * once multiplied by 1000.
     */
    private String create_time;
    private String comment_num;
    private String praise_num;
    private String forum_id;
    private String forum_title;
    private String address;
    private String outlink;
    private String source;
    /**
     * The lists are null until set, and their getters return the stored list itself, not a copy,
     * so edits made by a caller change this post.
     */
    private ArrayList<String> tag;
    private ArrayList<ImageData> images;
    private ArrayList<CommunityVideoBean> videoList;
    /**
     * videoImg sits at the post level, apart from the per-video covers inside each
     * CommunityVideoBean of videoList.
     */
    private ImageData videoImg;
    private String join_num;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCss_id() { return css_id; }
    public void setCss_id(String css_id) { this.css_id = css_id; }
    public String getIs_activity() { return is_activity; }
    public void setIs_activity(String is_activity) { this.is_activity = is_activity; }
    public String getIs_essence() { return is_essence; }
    public void setIs_essence(String is_essence) { this.is_essence = is_essence; }
    public String getIs_hot() { return is_hot; }
    public void setIs_hot(String is_hot) { this.is_hot = is_hot; }
    public String getIs_top() { return is_top; }
    public void setIs_top(String is_top) { this.is_top = is_top; }
    public String getIs_manager() { return is_manager; }
    public void setIs_manager(String is_manager) { this.is_manager = is_manager; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public ImageData getAvatar() { return avatar; }
    public void setAvatar(ImageData avatar) { this.avatar = avatar; }
    public String getUser_info_user_id() { return user_info_user_id; }
    public void setUser_info_user_id(String user_info_user_id) { this.user_info_user_id = user_info_user_id; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public String getComment_num() { return comment_num; }
    public void setComment_num(String comment_num) { this.comment_num = comment_num; }
    public String getPraise_num() { return praise_num; }
    public void setPraise_num(String praise_num) { this.praise_num = praise_num; }
    public String getForum_id() { return forum_id; }
    public void setForum_id(String forum_id) { this.forum_id = forum_id; }
    public String getForum_title() { return forum_title; }
    public void setForum_title(String forum_title) { this.forum_title = forum_title; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public ArrayList<String> getTag() { return tag; }
    public void setTag(ArrayList<String> tag) { this.tag = tag; }
    public ArrayList<ImageData> getImages() { return images; }
    public void setImages(ArrayList<ImageData> images) { this.images = images; }
    public ArrayList<CommunityVideoBean> getVideoList() { return videoList; }
    public void setVideoList(ArrayList<CommunityVideoBean> videoList) { this.videoList = videoList; }
    public ImageData getVideoImg() { return videoImg; }
    public void setVideoImg(ImageData videoImg) { this.videoImg = videoImg; }
    public String getJoin_num() { return join_num; }
    public void setJoin_num(String join_num) { this.join_num = join_num; }
}
