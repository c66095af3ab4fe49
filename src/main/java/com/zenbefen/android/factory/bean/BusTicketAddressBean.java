/*
 * Plain holder of one address's fields, with no logic.
 */
package com.zenbefen.android.factory.bean;

/** A contact address of the bus ticket module's user. */
public class BusTicketAddressBean {
    private String id;
    private String contact_name;
    private String mobile;
    /**
     * Text, not a boolean: readers compare it to whatever value was set, and it is null when
     * unset.
     */
    private String isdefault;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getContact_name() { return contact_name; }
    public void setContact_name(String contact_name) { this.contact_name = contact_name; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getIsdefault() { return isdefault; }
    public void setIsdefault(String isdefault) { this.isdefault = isdefault; }
}
