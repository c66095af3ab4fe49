/*
 * Holds one found site's ids, name, brief, picture and links as strings, each with a getter and
 * setter that store and return the value unchanged; the class is Serializable.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A subscription site that a search finds. */
public class Search10SubscribeBean implements Serializable {
    /**
     * site_id, sort_id and type_id are ids kept as strings, so compare them with equals, not
     * numerically.
     */
    private String site_id;
    private String sort_id;
    private String type_id;
    private String name;
    private String brief;
    private String mcrosite_url;
    /**
     * is_outlink is a string flag kept beside outlink and mcrosite_url; the class itself does not
     * choose between the two links.
     */
    private String is_outlink;
    private String app_uuid;
    private String outlink;
    private String indexpic;

    public String getSite_id() { return site_id; }
    public void setSite_id(String site_id) { this.site_id = site_id; }
    public String getSort_id() { return sort_id; }
    public void setSort_id(String sort_id) { this.sort_id = sort_id; }
    public String getType_id() { return type_id; }
    public void setType_id(String type_id) { this.type_id = type_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getMcrosite_url() { return mcrosite_url; }
    public void setMcrosite_url(String mcrosite_url) { this.mcrosite_url = mcrosite_url; }
    public String getIs_outlink() { return is_outlink; }
    public void setIs_outlink(String is_outlink) { this.is_outlink = is_outlink; }
    public String getApp_uuid() { return app_uuid; }
    public void setApp_uuid(String app_uuid) { this.app_uuid = app_uuid; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
}
