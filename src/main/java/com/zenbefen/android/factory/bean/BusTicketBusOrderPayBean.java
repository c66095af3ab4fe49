/*
 * Plain holder of one payment option's fields.
 */
package com.zenbefen.android.factory.bean;

/** A way to pay a bus ticket order. */
public class BusTicketBusOrderPayBean {
    private String uniqueid;
    private String title;
    /**
     * Stored as given; the class neither checks nor builds this URL.
     */
    private String notify_url;

    public String getUniqueid() { return uniqueid; }
    public void setUniqueid(String uniqueid) { this.uniqueid = uniqueid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getNotify_url() { return notify_url; }
    public void setNotify_url(String notify_url) { this.notify_url = notify_url; }
}
