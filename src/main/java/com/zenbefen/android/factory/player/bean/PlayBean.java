/*
 * A mutable carrier between the parsers and VideoPlayerBase: parsers fill it, and setPlayBean
 * reads canplay, vertical, m3u8 and title to decide whether and what to play.
 * MixMediaJsonParse.parseProgramData copies theme into title and uses zhi_play to find the
 * programme on now. Fields start null, false or 0, except canplay, which starts true.
 */
package com.zenbefen.android.factory.player.bean;

import com.zenbefen.android.factory.bean.VideoRateBean;

import java.util.ArrayList;

/** What a player plays: a programme's or a channel's stream and how it is shown. */
public class PlayBean {
    private String id;
    private String title;
    private String name;
    private String brief;
    /**
     * The stream to play: when empty, VideoPlayerBase.setPlayBean does not play but passes it to
     * the page's loadVideoUrl.
     */
    private String m3u8;
    private String logo;
    /**
     * Both setImg and setIndexpic write this field, so the last call wins.
     */
    private String indexpic;
    private String channel_id;
    private String channel_name;
    /**
     * The stream rates of a channel; the getter hands back this same list, and
     * VideoPlayerBase.getCurrentRateUrl picks the one marked is_main with a url, else the first.
     */
    private ArrayList<VideoRateBean> channel_stream;
    private String stream_name;
    private String start_time;
    private String end_time;
    private String dates;
    private String content_url;
    private String share_url;
    private String module_id;
    private boolean live;
    /**
     * True by default so a bean is playable unless told otherwise; false makes setPlayBean return
     * at once, before even vertical is read.
     */
    private boolean canplay = true;
    /** A vertical (portrait) video: its full-screen button fills the page instead of turning it. */
    private boolean vertical;
    /**
     * 0 until set; VideoPlayerBase.setVideoLayoutBaseData treats a non-positive width or height as
     * 16:9.
     */
    private int ratioWidth;
    private int ratioHeight;
    /**
     * A guide entry's theme, copied into title by parseProgramData so the player names the
     * programme by it.
     */
    private String theme;
    private String display;
    /**
     * "1" marks the programme on now; parseProgramData keeps the index of the last such entry as
     * nowPosition, -1 where none is "1".
     */
    private String zhi_play;
    private String stime;
    private String duration;
    private String startTimeStamp;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    /**
     * An empty title leaves the player's shown name as it was when setPlayBean plays this bean.
     */
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getM3u8() { return m3u8; }
    public void setM3u8(String m3u8) { this.m3u8 = m3u8; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    /** The picture shown before playing (the index picture). */
    public void setImg(String img) { this.indexpic = img; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public String getChannel_id() { return channel_id; }
    public void setChannel_id(String channel_id) { this.channel_id = channel_id; }
    public String getChannel_name() { return channel_name; }
    public void setChannel_name(String channel_name) { this.channel_name = channel_name; }
    public ArrayList<VideoRateBean> getChannel_stream() { return channel_stream; }
    public void setChannel_stream(ArrayList<VideoRateBean> channel_stream) { this.channel_stream = channel_stream; }
    public String getStream_name() { return stream_name; }
    public void setStream_name(String stream_name) { this.stream_name = stream_name; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public String getDates() { return dates; }
    public void setDates(String dates) { this.dates = dates; }
    public String getContent_url() { return content_url; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public String getShare_url() { return share_url; }
    public void setShare_url(String share_url) { this.share_url = share_url; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public boolean isLive() { return live; }
    public void setLive(boolean live) { this.live = live; }
    public boolean isVertical() { return vertical; }
    public void setVertical(boolean vertical) { this.vertical = vertical; }
    public boolean isCanplay() { return canplay; }
    public void setCanplay(boolean canplay) { this.canplay = canplay; }
    public int getRatioWidth() { return ratioWidth; }
    public void setRatioWidth(int ratioWidth) { this.ratioWidth = ratioWidth; }
    public int getRatioHeight() { return ratioHeight; }
    public void setRatioHeight(int ratioHeight) { this.ratioHeight = ratioHeight; }
    public String getTheme() { return theme; }
    public void setTheme(String theme) { this.theme = theme; }
    public String getDisplay() { return display; }
    public void setDisplay(String display) { this.display = display; }
    public String getZhi_play() { return zhi_play; }
    public void setZhi_play(String zhi_play) { this.zhi_play = zhi_play; }
    public String getStime() { return stime; }
    public void setStime(String stime) { this.stime = stime; }
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    public String getStartTimeStamp() { return startTimeStamp; }
    public void setStartTimeStamp(String startTimeStamp) { this.startTimeStamp = startTimeStamp; }
}
