/*
 * Holds a module's tag as independent string fields, read and written through matching getter and
 * setter pairs, with no logic tying one field to another.
 */
package com.zenbefen.android.factory.bean;

/** A tag of a module: a column, category or tab, with its picture and link. */
public class TagBean {
    private String id;
    /**
     * name and title are separate fields with no fallback between them here, so a reader cannot
     * assume both are filled.
     */
    private String name;
    private String title;
    private String sign;
    private String brief;
    private String column_id;
    private String indexpic;
    /**
     * outlink is kept as a plain string, and nothing here checks that it is a valid link or that
     * it is non-empty.
     */
    private String outlink;
    /** The keyword of a search kept as a column. */
    private String keyword;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getColumn_id() { return column_id; }
    public void setColumn_id(String column_id) { this.column_id = column_id; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
    public String getOutlink() { return outlink; }
    public void setOutlink(String outlink) { this.outlink = outlink; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
}
