/*
 * Serializable carrier for an order's header fields together with its list of
 * BusTicketBusItemBean. It holds the same header strings as BusTicketBusOrderBean plus pay_qn and
 * itemslist, but has no countdown fields. Fees, times and statuses are all strings kept exactly as
 * set, with no parsing or validation. Every field is null until it is set or deserialized.
 * Serializing an instance needs the nested trade-info bean and the item beans to be serializable
 * whenever they are present.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BusTicketOrderBean  implements Serializable{
    private String req_reserved;
    private String id;//订单id
    private String user_id;//用户id
    private String user_name;//用户名称
    private String trade_number;
    private String out_trade_number;
    /**
     * This nested bean is handed out and taken in by reference, never copied.
     */
    private BusTicketTradInfoBean out_trade_info;
    private String pay_trade_number;
    private String pay_qn;
    private String pre_pay_trade_number;//预支付交易号
    private String order_type;
    private String pay_type;
    /**
     * The timestamps are unformatted strings; any conversion to dates happens where they are read.
     */
    private String trade_create_time;
    private String trade_deal_time;
    private String trade_delivery_time;
    private String trade_confirm_time;
    private String trade_expire_time;
    /**
     * The trade status and the payment status are stored separately, and trade_status_text is not
     * derived from either.
     */
    private String trade_status;
    private String pay_trade_status;
    /**
     * The fees are strings, so no total is computed here; total_fee is only what was set.
     */
    private String delivery_fee;
    private String product_fee;
    private String integral_fee;
    private String total_fee;
    /**
     * The order's items. The getter and setter share the same ArrayList reference, so changes from
     * either side are visible to both. The field is null until it is set.
     */
    private ArrayList<BusTicketBusItemBean> itemslist;
    private String trade_status_text;

    public String getTrade_status_text() {
        return trade_status_text;
    }

    public void setTrade_status_text(String trade_status_text) {
        this.trade_status_text = trade_status_text;
    }

    public ArrayList<BusTicketBusItemBean> getItemslist() {
        return itemslist;
    }

    public void setItemslist(ArrayList<BusTicketBusItemBean> itemslist) {
        this.itemslist = itemslist;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTrade_number() {
        return trade_number;
    }

    public void setTrade_number(String trade_number) {
        this.trade_number = trade_number;
    }

    public String getOut_trade_number() {
        return out_trade_number;
    }

    public void setOut_trade_number(String out_trade_number) {
        this.out_trade_number = out_trade_number;
    }

    public BusTicketTradInfoBean getOut_trade_info() {
        return out_trade_info;
    }

    public void setOut_trade_info(BusTicketTradInfoBean out_trade_info) {
        this.out_trade_info = out_trade_info;
    }

    public String getPay_trade_number() {
        return pay_trade_number;
    }

    public void setPay_trade_number(String pay_trade_number) {
        this.pay_trade_number = pay_trade_number;
    }

    public String getPay_qn() {
        return pay_qn;
    }

    public void setPay_qn(String pay_qn) {
        this.pay_qn = pay_qn;
    }

    public String getPre_pay_trade_number() {
        return pre_pay_trade_number;
    }

    public void setPre_pay_trade_number(String pre_pay_trade_number) {
        this.pre_pay_trade_number = pre_pay_trade_number;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getTrade_create_time() {
        return trade_create_time;
    }

    public void setTrade_create_time(String trade_create_time) {
        this.trade_create_time = trade_create_time;
    }

    public String getTrade_deal_time() {
        return trade_deal_time;
    }

    public void setTrade_deal_time(String trade_deal_time) {
        this.trade_deal_time = trade_deal_time;
    }

    public String getTrade_delivery_time() {
        return trade_delivery_time;
    }

    public void setTrade_delivery_time(String trade_delivery_time) {
        this.trade_delivery_time = trade_delivery_time;
    }

    public String getTrade_confirm_time() {
        return trade_confirm_time;
    }

    public void setTrade_confirm_time(String trade_confirm_time) {
        this.trade_confirm_time = trade_confirm_time;
    }

    public String getTrade_expire_time() {
        return trade_expire_time;
    }

    public void setTrade_expire_time(String trade_expire_time) {
        this.trade_expire_time = trade_expire_time;
    }

    public String getReq_reserved() {
        return req_reserved;
    }

    public void setReq_reserved(String req_reserved) {
        this.req_reserved = req_reserved;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public String getPay_trade_status() {
        return pay_trade_status;
    }

    public void setPay_trade_status(String pay_trade_status) {
        this.pay_trade_status = pay_trade_status;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(String delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public String getProduct_fee() {
        return product_fee;
    }

    public void setProduct_fee(String product_fee) {
        this.product_fee = product_fee;
    }

    public String getIntegral_fee() {
        return integral_fee;
    }

    public void setIntegral_fee(String integral_fee) {
        this.integral_fee = integral_fee;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }
}
