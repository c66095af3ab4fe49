package com.zenbefen.android.factory.bean;

/** A ticket type or an identity document type of the bus ticket module. */
public class BusTicketTypeBean {
    private String code;
    private String name;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
