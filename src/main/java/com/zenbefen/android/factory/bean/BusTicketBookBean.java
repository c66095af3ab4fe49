/*
 * Serializable data holder for a list of coupon beans and a list of address beans. The setters
 * store the given list references, and neither list is initialized, so each stays null until it is
 * set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BusTicketBookBean  implements Serializable{
    private ArrayList<BusTicketCouponBean> couponlist ;
    private ArrayList<BusTicketAddressBean> addresslist;

    public ArrayList<BusTicketCouponBean> getCouponlist() {
        return couponlist;
    }

    public void setCouponlist(ArrayList<BusTicketCouponBean> couponlist) {
        this.couponlist = couponlist;
    }

    public ArrayList<BusTicketAddressBean> getAddresslist() {
        return addresslist;
    }

    public void setAddresslist(ArrayList<BusTicketAddressBean> addresslist) {
        this.addresslist = addresslist;
    }
}
