/*
 * Holds one passenger's details for a bus ticket as six plain strings, each with a getter and
 * setter. Nothing is validated or defaulted, so every field starts as null. No serialVersionUID is
 * declared, so Java serialization uses a computed one, and changing the fields breaks reading
 * older serialized copies.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class BusTicketPassengerBean implements Serializable {
	private String mdid;
    private String realname;
    private String idnum;
    /**
     * The proof type and ticket type are free-form strings, not enums, so any allowed value set
     * must be enforced by the code that fills them.
     */
    private String provetype;
    private String tickettype;
    private String mobile;
	public String getMdid() {
		return mdid;
	}
	public void setMdid(String mdid) {
		this.mdid = mdid;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getIdnum() {
		return idnum;
	}
	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}
	public String getProvetype() {
		return provetype;
	}
	public void setProvetype(String provetype) {
		this.provetype = provetype;
	}
	public String getTickettype() {
		return tickettype;
	}
	public void setTickettype(String tickettype) {
		this.tickettype = tickettype;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
