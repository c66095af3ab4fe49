/*
 * Holds a vod column's id, name, grade, brief and picture as strings with matching getters and
 * setters.
 */
package com.zenbefen.android.factory.bean;

/** A vod column's own information: its name, grade, brief and picture. */
public class VodDetailInfoBean {
    private String id;
    private String name;
    /**
     * grade is text rather than a number, so ordering or averaging grades needs a parse, which
     * fails on empty input.
     */
    private String grade;
    private String brief;
    private String indexpic;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getIndexpic() { return indexpic; }
    public void setIndexpic(String indexpic) { this.indexpic = indexpic; }
}
