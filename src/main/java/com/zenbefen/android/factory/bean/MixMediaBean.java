package com.zenbefen.android.factory.bean;

/** A TV channel of the mix media module: the live channel (its programme now and next, logo) with its stream, page, how many hours may be played back (save_time) and its picture's ratio. */
public class MixMediaBean extends LiveBean {
    private String m3u8;
    private String content_url;
    private String save_time;
    private int ratioWidth;
    private int ratioHeight;

    public String getM3u8() { return m3u8; }
    public void setM3u8(String m3u8) { this.m3u8 = m3u8; }
    public String getContent_url() { return content_url; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public String getSave_time() { return save_time; }
    public void setSave_time(String save_time) { this.save_time = save_time; }
    public int getRatioWidth() { return ratioWidth; }
    public void setRatioWidth(int ratioWidth) { this.ratioWidth = ratioWidth; }
    public int getRatioHeight() { return ratioHeight; }
    public void setRatioHeight(int ratioHeight) { this.ratioHeight = ratioHeight; }
}
