package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A slide of a special list, or a summary line of a topic: its id, title and content (an image url for a slide). */
public class Summary implements Serializable {
    private String content;
    private String id;
    private String moduleId;
    private String outLink;
    private String title;

    public void setContent(String content) { this.content = content; }
    public void setId(String id) { this.id = id; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public void setOutLink(String outLink) { this.outLink = outLink; }
    public void setTitle(String title) { this.title = title; }
}
