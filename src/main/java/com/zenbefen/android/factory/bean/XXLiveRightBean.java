/*
 * Gathers an applicant's real name, ID number, phone, attachments and reason for a live-right
 * application, each with a getter and setter.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** An application for the right to go live. */
public class XXLiveRightBean implements Serializable {
    private String realname;
    private String idnum;
    private String phone;
    /**
     * attachments is fastjson's untyped JSONArray, so this class fixes no shape for its entries,
     * and readers must check each entry's type themselves.
     */
    private com.alibaba.fastjson.JSONArray attachments;
    private String reason;

    public String getRealname() { return realname; }
    public void setRealname(String realname) { this.realname = realname; }
    public String getIdnum() { return idnum; }
    public void setIdnum(String idnum) { this.idnum = idnum; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public com.alibaba.fastjson.JSONArray getAttachments() { return attachments; }
    public void setAttachments(com.alibaba.fastjson.JSONArray attachments) { this.attachments = attachments; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
}
