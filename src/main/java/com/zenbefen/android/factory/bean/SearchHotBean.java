package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A hot search word and its place in the list. */
public class SearchHotBean implements Serializable {
    private String name;
    private int index;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
}
