/*
 * Carries the detail of one channel: its streams and play url, size ratio, programmes now and
 * next, counts, images and share data. Every getter returns its field as stored and every setter
 * replaces it, with no checks, copies or defaults beyond Java's, so collections handed out can be
 * changed by the caller. It is Serializable, but writing it succeeds only if the AdBaseBean,
 * ShareBean and VideoRateBean values and the map in shareMap are serializable too, whenever they
 * are not null.
 */
package com.zenbefen.android.factory.bean;

/** A live channel's detail: streams, ratio, logos, programmes now and next, sharing. */
public class LiveChannelBean implements java.io.Serializable {
    /**
     * ratioWidth and ratioHeight are ints that read 0 until set, so a height worked out as width *
     * ratioHeight / ratioWidth must guard the 0 case; with 16 and 9, a 1080-wide view gives 607.
     */
    private int ratioWidth;
    private int ratioHeight;
    /**
     * channel_stream is a list of VideoRateBean entries kept apart from the single m3u8 string.
     */
    private java.util.ArrayList<VideoRateBean> channel_stream;
    private AdBaseBean adbean;
    private ShareBean shareBean;
    /**
     * shareMap is typed as the Map interface, so the implementation it holds is chosen by whoever
     * calls setShareMap, and the getter hands back that same map.
     */
    private java.util.Map<String, String> shareMap;
    /**
     * save_time is a plain string that the class never fills itself.
     */
    private String save_time;
    private String name;
    private String m3u8;
    /**
     * audio_only is text, not a boolean, as in LiveBean.
     */
    private String audio_only;
    private String content_url;
    private String share_url;
    private String brief;
    private String logo;
    private String id;
    private String cur_program_name;
    /**
     * logo and logo_square are two separate strings, so a caller picks which logo to show.
     */
    private String logo_square;
    private String channel_id;
    private String channel_name;
    /**
     * watch_num and click_num are strings, so any count shown or compared must be parsed by the
     * caller.
     */
    private String watch_num;
    private String click_num;
    private String snap;
    /**
     * Programme times are strings held beside their names, cur_program_name and next_program_name,
     * with no format that the class checks.
     */
    private String cur_program_time;
    private String next_program_time;
    private String next_program_name;
    private String background;
    private String copywriting_credit;
    private String listfid;
    public int getRatioWidth() { return ratioWidth; }
    public void setRatioWidth(int ratioWidth) { this.ratioWidth = ratioWidth; }
    public int getRatioHeight() { return ratioHeight; }
    public void setRatioHeight(int ratioHeight) { this.ratioHeight = ratioHeight; }
    public java.util.ArrayList<VideoRateBean> getChannel_stream() { return channel_stream; }
    public void setChannel_stream(java.util.ArrayList<VideoRateBean> channel_stream) { this.channel_stream = channel_stream; }
    public AdBaseBean getAdbean() { return adbean; }
    public void setAdbean(AdBaseBean adbean) { this.adbean = adbean; }
    public ShareBean getShareBean() { return shareBean; }
    public void setShareBean(ShareBean shareBean) { this.shareBean = shareBean; }
    public java.util.Map<String, String> getShareMap() { return shareMap; }
    public void setShareMap(java.util.Map<String, String> shareMap) { this.shareMap = shareMap; }
    public String getSave_time() { return save_time; }
    public void setSave_time(String save_time) { this.save_time = save_time; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getM3u8() { return m3u8; }
    public void setM3u8(String m3u8) { this.m3u8 = m3u8; }
    public String getAudio_only() { return audio_only; }
    public void setAudio_only(String audio_only) { this.audio_only = audio_only; }
    public String getContent_url() { return content_url; }
    public void setContent_url(String content_url) { this.content_url = content_url; }
    public String getShare_url() { return share_url; }
    public void setShare_url(String share_url) { this.share_url = share_url; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCur_program_name() { return cur_program_name; }
    public void setCur_program_name(String cur_program_name) { this.cur_program_name = cur_program_name; }
    public String getLogo_square() { return logo_square; }
    public void setLogo_square(String logo_square) { this.logo_square = logo_square; }
    public String getChannel_id() { return channel_id; }
    public void setChannel_id(String channel_id) { this.channel_id = channel_id; }
    public String getChannel_name() { return channel_name; }
    public void setChannel_name(String channel_name) { this.channel_name = channel_name; }
    public String getWatch_num() { return watch_num; }
    public void setWatch_num(String watch_num) { this.watch_num = watch_num; }
    public String getClick_num() { return click_num; }
    public void setClick_num(String click_num) { this.click_num = click_num; }
    public String getSnap() { return snap; }
    public void setSnap(String snap) { this.snap = snap; }
    public String getCur_program_time() { return cur_program_time; }
    public void setCur_program_time(String cur_program_time) { this.cur_program_time = cur_program_time; }
    public String getNext_program_time() { return next_program_time; }
    public void setNext_program_time(String next_program_time) { this.next_program_time = next_program_time; }
    public String getNext_program_name() { return next_program_name; }
    public void setNext_program_name(String next_program_name) { this.next_program_name = next_program_name; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    public String getCopywriting_credit() { return copywriting_credit; }
    public void setCopywriting_credit(String copywriting_credit) { this.copywriting_credit = copywriting_credit; }
    public String getListfid() { return listfid; }
    public void setListfid(String listfid) { this.listfid = listfid; }
}
