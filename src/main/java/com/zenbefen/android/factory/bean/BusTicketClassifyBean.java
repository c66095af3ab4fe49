package com.zenbefen.android.factory.bean;

/** A choice of the bus ticket module's drop-down lists: its title. */
public class BusTicketClassifyBean {
    private String title;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
