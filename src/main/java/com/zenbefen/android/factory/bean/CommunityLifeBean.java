/*
 * Every list getter hands back the stored ArrayList itself, not a copy, and each list stays null
 * until its setter runs, so a screen must check before looping.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** The community index: the forum grid and the first posts of the newest and hot lists. */
public class CommunityLifeBean implements Serializable {
    private ArrayList<CommunityBBSBean> gridList;
    /**
     * Both post lists use CommunityDataBean, the same type as a single post, so their items carry
     * the full post fields.
     */
    private ArrayList<CommunityDataBean> goodPostList;
    private ArrayList<CommunityDataBean> hotPostList;

    public ArrayList<CommunityBBSBean> getGridList() { return gridList; }
    public void setGridList(ArrayList<CommunityBBSBean> gridList) { this.gridList = gridList; }
    public ArrayList<CommunityDataBean> getGoodPostList() { return goodPostList; }
    public void setGoodPostList(ArrayList<CommunityDataBean> goodPostList) { this.goodPostList = goodPostList; }
    public ArrayList<CommunityDataBean> getHotPostList() { return hotPostList; }
    public void setHotPostList(ArrayList<CommunityDataBean> hotPostList) { this.hotPostList = hotPostList; }
}
