/*
 * Holds one message of a live programme's interaction together with the reply attached to it, as
 * flat fields with bare getters and setters. Unlike most beans in this package it does not
 * implement Serializable, so it cannot be written by Java serialization or put where a
 * Serializable is required.
 */
package com.zenbefen.android.factory.bean;

/** A message of a live programme's interaction (text, pictures, audio, video, reply). */
public class LiveMessageBean {
    private String id;
    private String session_id;
    /**
     * The sender is given by send_uid, send_uname and send_uavatar; reply_uid and reply_uname name
     * the replier the same way.
     */
    private String send_uid;
    private String send_uname;
    /**
     * send_time and reply_time are strings with no format that the class checks, so a caller must
     * parse them before sorting or comparing.
     */
    private String send_time;
    private String message;
    /**
     * longitude and latitude are kept as text next to a readable location, so a map needs both
     * parsed to numbers first, and null or empty text must be handled.
     */
    private String longitude;
    private String latitude;
    private String location;
    private String send_uavatar;
    private String tag_url;
    /**
     * The message's pictures come as a list of strings, while reply_imgs, reply_audios and
     * reply_videos are single strings, so the two sides must be read differently.
     */
    private java.util.ArrayList<String> imgs;
    private String audio_url;
    /**
     * audio_duration is a string, and this class sets no unit for it.
     */
    private String audio_duration;
    private String video_url;
    private String video_pic_url;
    /**
     * isPraise and is_my are string flags and praise_num is a string count, so the caller must
     * compare or parse each one.
     */
    private String isPraise;
    private String praise_num;
    private String reply_uid;
    private String reply_uname;
    private String reply_message;
    private String reply_time;
    private String is_my;
    private String reply_imgs;
    private String reply_audios;
    private String reply_videos;
    /**
     * reply_video_img_url pairs with reply_videos as video_pic_url pairs with video_url.
     */
    private String reply_video_img_url;
    /**
     * Each getter returns its field as stored, so the imgs list handed out is the same list the
     * bean keeps, and edits to it change the message.
     */
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getSession_id() { return session_id; }
    public void setSession_id(String session_id) { this.session_id = session_id; }
    public String getSend_uid() { return send_uid; }
    public void setSend_uid(String send_uid) { this.send_uid = send_uid; }
    public String getSend_uname() { return send_uname; }
    public void setSend_uname(String send_uname) { this.send_uname = send_uname; }
    public String getSend_time() { return send_time; }
    public void setSend_time(String send_time) { this.send_time = send_time; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getSend_uavatar() { return send_uavatar; }
    public void setSend_uavatar(String send_uavatar) { this.send_uavatar = send_uavatar; }
    public String getTag_url() { return tag_url; }
    public void setTag_url(String tag_url) { this.tag_url = tag_url; }
    public java.util.ArrayList<String> getImgs() { return imgs; }
    public void setImgs(java.util.ArrayList<String> imgs) { this.imgs = imgs; }
    public String getAudio_url() { return audio_url; }
    public void setAudio_url(String audio_url) { this.audio_url = audio_url; }
    public String getAudio_duration() { return audio_duration; }
    public void setAudio_duration(String audio_duration) { this.audio_duration = audio_duration; }
    public String getVideo_url() { return video_url; }
    public void setVideo_url(String video_url) { this.video_url = video_url; }
    public String getVideo_pic_url() { return video_pic_url; }
    public void setVideo_pic_url(String video_pic_url) { this.video_pic_url = video_pic_url; }
    public String getIsPraise() { return isPraise; }
    public void setIsPraise(String isPraise) { this.isPraise = isPraise; }
    public String getPraise_num() { return praise_num; }
    public void setPraise_num(String praise_num) { this.praise_num = praise_num; }
    public String getReply_uid() { return reply_uid; }
    public void setReply_uid(String reply_uid) { this.reply_uid = reply_uid; }
    public String getReply_uname() { return reply_uname; }
    public void setReply_uname(String reply_uname) { this.reply_uname = reply_uname; }
    public String getReply_message() { return reply_message; }
    public void setReply_message(String reply_message) { this.reply_message = reply_message; }
    public String getReply_time() { return reply_time; }
    public void setReply_time(String reply_time) { this.reply_time = reply_time; }
    public String getIs_my() { return is_my; }
    public void setIs_my(String is_my) { this.is_my = is_my; }
    public String getReply_imgs() { return reply_imgs; }
    public void setReply_imgs(String reply_imgs) { this.reply_imgs = reply_imgs; }
    public String getReply_audios() { return reply_audios; }
    public void setReply_audios(String reply_audios) { this.reply_audios = reply_audios; }
    public String getReply_videos() { return reply_videos; }
    public void setReply_videos(String reply_videos) { this.reply_videos = reply_videos; }
    public String getReply_video_img_url() { return reply_video_img_url; }
    public void setReply_video_img_url(String reply_video_img_url) { this.reply_video_img_url = reply_video_img_url; }
}
