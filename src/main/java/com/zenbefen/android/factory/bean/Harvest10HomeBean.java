/*
 * Carries the whole harvest home answer in five lists; each getter returns the stored ArrayList
 * itself rather than a copy, and a list left unset stays null, so readers must check each one
 * before use.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** The harvest home in one answer: slides, categories, the top sites, hot contents and the first contents. */
public class Harvest10HomeBean implements Serializable {
    /**
     * slideList, hotContentList and contentList all hold Harvest10ItemBean, so an item's cssId,
     * not the list it comes from, carries its style; a cssId of 100 marks the subscribe footer.
     */
    private ArrayList<Harvest10ItemBean> slideList;
    private ArrayList<Harvest10SortBean> sortList;
    /**
     * hotSubscribeList holds sites, each with its own subscribe flag and subscriber count.
     */
    private ArrayList<Harvest10SubscribeBean> hotSubscribeList;
    private ArrayList<Harvest10ItemBean> hotContentList;
    private ArrayList<Harvest10ItemBean> contentList;

    public ArrayList<Harvest10ItemBean> getSlideList() { return slideList; }
    public void setSlideList(ArrayList<Harvest10ItemBean> slideList) { this.slideList = slideList; }
    public ArrayList<Harvest10SortBean> getSortList() { return sortList; }
    public void setSortList(ArrayList<Harvest10SortBean> sortList) { this.sortList = sortList; }
    public ArrayList<Harvest10SubscribeBean> getHotSubscribeList() { return hotSubscribeList; }
    public void setHotSubscribeList(ArrayList<Harvest10SubscribeBean> hotSubscribeList) { this.hotSubscribeList = hotSubscribeList; }
    public ArrayList<Harvest10ItemBean> getHotContentList() { return hotContentList; }
    public void setHotContentList(ArrayList<Harvest10ItemBean> hotContentList) { this.hotContentList = hotContentList; }
    public ArrayList<Harvest10ItemBean> getContentList() { return contentList; }
    public void setContentList(ArrayList<Harvest10ItemBean> contentList) { this.contentList = contentList; }
}
