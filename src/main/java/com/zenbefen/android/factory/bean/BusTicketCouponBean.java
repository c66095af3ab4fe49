/*
 * Plain holder of one coupon's fields, with no logic or checks.
 */
package com.zenbefen.android.factory.bean;

/** A coupon that a bus ticket order may use. */
public class BusTicketCouponBean {
    private String id;
    private String title;
    private String brief;
    /**
     * required and price are text, so any sum or comparison needs parsing first, and a null or
     * non-numeric value is not caught here.
     */
    private String required;
    private String price;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBrief() { return brief; }
    public void setBrief(String brief) { this.brief = brief; }
    public String getRequired() { return required; }
    public void setRequired(String required) { this.required = required; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
