package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/** The subscription sites that a search finds, under their title. */
public class Search10SubscribeResult {
    private String title;
    private ArrayList<Search10SubscribeBean> list;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public ArrayList<Search10SubscribeBean> getList() { return list; }
    public void setList(ArrayList<Search10SubscribeBean> list) { this.list = list; }
}
