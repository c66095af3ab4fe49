package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A keyword searched before, kept in the database (its id orders the list). */
public class SearchHistoryBean implements Serializable {
    private int id;
    private String keyword;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
}
