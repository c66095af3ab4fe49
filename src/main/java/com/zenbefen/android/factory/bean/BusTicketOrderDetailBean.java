/*
 * Serializable bundle for one order's detail: the order header as a BusTicketBusOrderBean, its
 * item list, one address and a list of payment-type beans. Each is exposed through a get/set pair
 * that stores and returns the same references without copying.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BusTicketOrderDetailBean  implements Serializable{
    private BusTicketBusOrderBean order;
    private ArrayList<BusTicketBusItemBean> item;
    private BusTicketAddressBean address;
    /**
     * This is a list of BusTicketBusOrderPayBean, separate from the String pay_type held inside
     * order.
     */
    private ArrayList<BusTicketBusOrderPayBean> pay_type;

    public BusTicketBusOrderBean getOrder() {
        return order;
    }

    public void setOrder(BusTicketBusOrderBean order) {
        this.order = order;
    }

    public ArrayList<BusTicketBusItemBean> getItem() {
        return item;
    }

    public void setItem(ArrayList<BusTicketBusItemBean> item) {
        this.item = item;
    }

    public BusTicketAddressBean getAddress() {
        return address;
    }

    public void setAddress(BusTicketAddressBean address) {
        this.address = address;
    }

    public ArrayList<BusTicketBusOrderPayBean> getPay_type() {
        return pay_type;
    }

    public void setPay_type(ArrayList<BusTicketBusOrderPayBean> pay_type) {
        this.pay_type = pay_type;
    }
}
