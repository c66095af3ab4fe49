package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A search result (a content: its title, brief, picture, module and link), or the answer that
 * refuses a search: its masked words, status ("1" sensitive words, else the account is locked) and message.
 */
public class SearchResultBean implements Serializable {
    private String id;
    private String title;
    private String brief;
    private String indexpic;
    private String module_id;
    private String content_fromid;
    private String outlink;
    private String publish_time;
    private ArrayList<SearchResultBean> mask_word;
    private String search_status;
    private String search_msg;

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
}
