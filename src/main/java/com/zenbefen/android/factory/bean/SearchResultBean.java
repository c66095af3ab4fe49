/*
 * Holds either one found content or a refused search in a single Serializable bean, so which
 * fields are filled depends on the answer; unset String and object fields stay null and the int
 * field stays 0. Every field has a plain getter and setter that store and return the value, list
 * references included, without copying or checking.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A search result (a content: its title, brief, picture, module and link), or the answer that
 * refuses a search: its masked words, status ("1" sensitive words, else the account is locked) and message.
 */
public class SearchResultBean implements Serializable {
    /**
     * Content fields are raw strings, publish_time included, and nothing here parses or formats
     * them.
     */
    private String id;
    private String title;
    private String brief;
    private String indexpic;
    private String module_id;
    private String content_fromid;
    private String outlink;
    private String publish_time;
    /**
     * mask_word holds further objects of this same class, one per masked word; the list reference
     * is kept as given and is null when unset.
     */
    private ArrayList<SearchResultBean> mask_word;
    /**
     * search_status is a string, so the check for "1" must use equals rather than a numeric
     * comparison; search_msg holds the refusal's message text.
     */
    private String search_status;
    private String search_msg;
    // posts (type "post") and live spots (type "spot")
    private String user_name;
    private String column_name;
    private String content_type_info_name;
    private String is_reply;
    private String time;
    /**
     * postAvatar, images and postVideoPic are ImageData objects; serializing this bean also
     * serializes them, so that succeeds only if ImageData is serializable.
     */
    private ImageData postAvatar;
    private String is_anonymous;
    private String comment_num;
    private String is_have_content_video;
    private ArrayList<ImageData> images;
    /**
     * Counts such as tuji_num, comment_num and click_num are strings, kept exactly as set.
     */
    private String tuji_num;
    private ImageData postVideoPic;
    private String click_num;
    /**
     * time_status is the only int field, so an unset value reads as 0 rather than null and a
     * reader cannot tell unset from an explicit 0.
     */
    private int time_status;
    private String live_status;
    /**
     * start_time and starttime are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    private String start_time;
    private String starttime;
    /**
     * img_url is its own string, separate from indexpic and images; none of them is derived from
     * another.
     */
    private String img_url;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getContent_fromid() { return content_fromid; }
    public void setContent_fromid(String content_fromid) { this.content_fromid = content_fromid; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public String getPublish_time() { return publish_time; }
    public void setPublish_time(String publish_time) { this.publish_time = publish_time; }
    public ArrayList<SearchResultBean> getMask_word() { return mask_word; }
    public void setMask_word(ArrayList<SearchResultBean> mask_word) { this.mask_word = mask_word; }
    public String getSearch_status() { return search_status; }
    public void setSearch_status(String search_status) { this.search_status = search_status; }
    public String getSearch_msg() { return search_msg; }
    public void setSearch_msg(String search_msg) { this.search_msg = search_msg; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String user_name) { this.user_name = user_name; }
    public String getColumn_name() { return column_name; }
    public void setColumn_name(String column_name) { this.column_name = column_name; }
    public String getContent_type_info_name() { return content_type_info_name; }
    public void setContent_type_info_name(String content_type_info_name) { this.content_type_info_name = content_type_info_name; }
    public String getIs_reply() { return is_reply; }
    public void setIs_reply(String is_reply) { this.is_reply = is_reply; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public ImageData getPostAvatar() { return postAvatar; }
    public void setPostAvatar(ImageData postAvatar) { this.postAvatar = postAvatar; }
    public String getIs_anonymous() { return is_anonymous; }
    public void setIs_anonymous(String is_anonymous) { this.is_anonymous = is_anonymous; }
    public String getComment_num() { return comment_num; }
    public void setComment_num(String comment_num) { this.comment_num = comment_num; }
    public String getIs_have_content_video() { return is_have_content_video; }
    public void setIs_have_content_video(String is_have_content_video) { this.is_have_content_video = is_have_content_video; }
    public ArrayList<ImageData> getImages() { return images; }
    public void setImages(ArrayList<ImageData> images) { this.images = images; }
    public String getTuji_num() { return tuji_num; }
    public void setTuji_num(String tuji_num) { this.tuji_num = tuji_num; }
    public ImageData getPostVideoPic() { return postVideoPic; }
    public void setPostVideoPic(ImageData postVideoPic) { this.postVideoPic = postVideoPic; }
    public String getClick_num() { return click_num; }
    public void setClick_num(String click_num) { this.click_num = click_num; }
    public int getTime_status() { return time_status; }
    public void setTime_status(int time_status) { this.time_status = time_status; }
    public String getLive_status() { return live_status; }
    public void setLive_status(String live_status) { this.live_status = live_status; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getStarttime() { return starttime; }
    public void setStarttime(String starttime) { this.starttime = starttime; }
    public String getImg_url() { return img_url; }
    public void setImg_url(String img_url) { this.img_url = img_url; }
}
