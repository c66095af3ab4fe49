package com.zenbefen.android.factory.bean;

/** A tab of a tab bar: its title and what it stands for (a column's TagBean, an index, a day). */
public class TabData {
    private String title;
    private Object tag;

    public TabData(String title, Object tag) {
        this.title = title;
        this.tag = tag;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
