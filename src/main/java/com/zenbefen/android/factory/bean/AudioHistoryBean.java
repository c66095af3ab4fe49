/*
 * Plain data holder with getters and setters only. It implements neither Serializable nor
 * Parcelable, so it cannot go into an Intent extra as it is. All fields start as null, zero or
 * false until set.
 */
package com.zenbefen.android.factory.bean;

/** The audio last played, kept for the floating quick entry (one row). */
public class AudioHistoryBean {
    /**
     * The only numeric id; the other ids below are strings.
     */
    private int id;
    /**
     * cid, audioid, content_id and content_fromid are kept as separate strings; nothing in this
     * class ties them together or checks them.
     */
    private String cid;
    private String audioid;
    private String indexPic;
    private String title;
    private String url;
    /**
     * False unless set, so a row whose setter was never called counts as not live.
     */
    private boolean liveAudio;
    private String f_indexPic;
    private String bundle_id;
    private String module_id;
    private String column_id;
    private String content_fromid;
    private String content_id;
    /**
     * A whole list held in one String; its format is whatever the writer stored, and readers must
     * parse it themselves.
     */
    private String audio_list;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getCid() { return cid; }
    public void setCid(String cid) { this.cid = cid; }
    public String getAudioid() { return audioid; }
    public void setAudioid(String audioid) { this.audioid = audioid; }
    public String getIndexPic() { return indexPic; }
    public void setIndexPic(String indexPic) { this.indexPic = indexPic; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isLiveAudio() { return liveAudio; }
    public void setLiveAudio(boolean liveAudio) { this.liveAudio = liveAudio; }
    public String getF_indexPic() { return f_indexPic; }
    public void setF_indexPic(String f_indexPic) { this.f_indexPic = f_indexPic; }
    public String getBundle_id() { return bundle_id; }
    public void setBundle_id(String bundle_id) { this.bundle_id = bundle_id; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getColumn_id() { return column_id; }
    public void setColumn_id(String column_id) { this.column_id = column_id; }
    public String getContent_fromid() { return content_fromid; }
    public void setContent_fromid(String content_fromid) { this.content_fromid = content_fromid; }
    public String getContent_id() { return content_id; }
    public void setContent_id(String content_id) { this.content_id = content_id; }
    public String getAudio_list() { return audio_list; }
    public void setAudio_list(String audio_list) { this.audio_list = audio_list; }
}
