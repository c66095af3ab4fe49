/*
 * Holds one guide entry as plain strings plus a list of VideoRateBean, each read and written
 * through a matching getter and setter pair with no checks or conversion; the class does not
 * implement Serializable itself.
 */
package com.zenbefen.android.factory.bean;

/** A programme of a live channel's guide. */
public class LiveProgramBean {
    /**
     * The setter keeps the caller's list object and the getter returns that same object, so edits
     * made through either show up here; the field stays null until set rather than starting empty.
     */
    private java.util.ArrayList<VideoRateBean> channel_stream;
    private String id;
    private String theme;
    private String display;
    private String zhi_play;
    private String m3u8;
    /**
     * Times, date and duration are held as raw strings and never parsed here, so a malformed value
     * is stored and returned unchanged.
     */
    private String start_time;
    private String end_time;
    private String dates;
    private String stime;
    private String duration;
    public java.util.ArrayList<VideoRateBean> getChannel_stream() { return channel_stream; }
    public void setChannel_stream(java.util.ArrayList<VideoRateBean> channel_stream) { this.channel_stream = channel_stream; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTheme() { return theme; }
    public void setTheme(String theme) { this.theme = theme; }
    public String getDisplay() { return display; }
    public void setDisplay(String display) { this.display = display; }
    public String getZhi_play() { return zhi_play; }
    public void setZhi_play(String zhi_play) { this.zhi_play = zhi_play; }
    public String getM3u8() { return m3u8; }
    public void setM3u8(String m3u8) { this.m3u8 = m3u8; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getDates() { return dates; }
    public void setDates(String dates) { this.dates = dates; }
    public String getStime() { return stime; }
    public void setStime(String stime) { this.stime = stime; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
}
