/*
 * Holds one media item of a post's videoList with getters and setters that pass values through;
 * is_audio is a string, so a "1".equals test reads null or other text as not audio.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A post's video or audio (is_audio "1") with its cover. */
public class CommunityVideoBean implements Serializable {
    private String url;
    private String is_audio;
    private ImageData videoImg;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getIs_audio() { return is_audio; }
    public void setIs_audio(String is_audio) { this.is_audio = is_audio; }
    public ImageData getVideoImg() { return videoImg; }
    public void setVideoImg(ImageData videoImg) { this.videoImg = videoImg; }
}
