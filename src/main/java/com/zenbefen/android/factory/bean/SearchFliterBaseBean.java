package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/** The filters of the search results: content types and time spans. */
public class SearchFliterBaseBean {
    private ArrayList<SearchFliterBean> type;
    private ArrayList<SearchFliterBean> time;

    public ArrayList<SearchFliterBean> getType() { return type; }
    public void setType(ArrayList<SearchFliterBean> type) { this.type = type; }
    public ArrayList<SearchFliterBean> getTime() { return time; }
    public void setTime(ArrayList<SearchFliterBean> time) { this.time = time; }
}
