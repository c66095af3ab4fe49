package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** An item of a mixed list: its title and where it opens (its module, id and source, or an outlink). */
public class ItemBaseBean implements Serializable {
    private String id;
    private String title;
    private String module_id;
    private String content_fromid;
    private String outlink;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getModule_id() { return module_id; }
    public void setModule_id(String module_id) { this.module_id = module_id; }
    public String getContent_fromid() { return content_fromid; }
    public void setContent_fromid(String content_fromid) { this.content_fromid = content_fromid; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
}
