/*
 * Plain holder of one bus row of an order.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/** A bus of an order: its title, brief and passengers ("extend"). */
public class BusTicketBusItemBean {
    private String title;
    private String brief;
    /**
     * Null until set; getExtend hands back this very list, so changes made through it show here.
     */
    private ArrayList<BusTicketPassengerBean> extend;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public ArrayList<BusTicketPassengerBean> getExtend() { return extend; }
    public void setExtend(ArrayList<BusTicketPassengerBean> extend) { this.extend = extend; }
}
