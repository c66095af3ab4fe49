/*
 * Holds the details of one completed bus ticket trade as serializable strings with snake_case
 * names and matching accessors. It covers ticket number and password, stations, date and times,
 * seat and gate, and several price fields. No value is computed or checked, and renaming a field
 * also changes its accessor names and the Java-serialized form.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class BusTicketTradInfoBean implements Serializable {
    /**
     * Stored beside depart_date and depart_time; this class does not derive the formatted time
     * from them.
     */
    private String format_depart_time;
    private String full_price;
    /**
     * The name is used as it stands in both the field and its accessors, so a rename must change
     * all three together.
     */
    private String trade_numberk;
    private String ticket_number;
    private String ticket_pwd;
    private String on_station;
    private String start_station;
    private String train_number;
    private String depart_date;
    private String dest;
    private String depart_time;
    private String seat_number;
    /**
     * The full_price, price, take_ticket_fee and total_price values are set independently, so the
     * total is not checked against the other fees.
     */
    private String price;
    private String gate_number;
    private String take_ticket_fee;
    /**
     * A count kept as a string; parse it before doing arithmetic.
     */
    private String free_children_num;
    private String total_price;

    public String getFormat_depart_time() {
        return format_depart_time;
    }

    public void setFormat_depart_time(String format_depart_time) {
        this.format_depart_time = format_depart_time;
    }

    public String getFull_price() {
        return full_price;
    }

    public void setFull_price(String full_price) {
        this.full_price = full_price;
    }

    public String getTrade_numberk() {
        return trade_numberk;
    }

    public void setTrade_numberk(String trade_numberk) {
        this.trade_numberk = trade_numberk;
    }

    public String getTicket_number() {
        return ticket_number;
    }

    public void setTicket_number(String ticket_number) {
        this.ticket_number = ticket_number;
    }

    public String getTicket_pwd() {
        return ticket_pwd;
    }

    public void setTicket_pwd(String ticket_pwd) {
        this.ticket_pwd = ticket_pwd;
    }

    public String getOn_station() {
        return on_station;
    }

    public void setOn_station(String on_station) {
        this.on_station = on_station;
    }

    public String getStart_station() {
        return start_station;
    }

    public void setStart_station(String start_station) {
        this.start_station = start_station;
    }

    public String getTrain_number() {
        return train_number;
    }

    public void setTrain_number(String train_number) {
        this.train_number = train_number;
    }

    public String getDepart_date() {
        return depart_date;
    }

    public void setDepart_date(String depart_date) {
        this.depart_date = depart_date;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getDepart_time() {
        return depart_time;
    }

    public void setDepart_time(String depart_time) {
        this.depart_time = depart_time;
    }

    public String getSeat_number() {
        return seat_number;
    }

    public void setSeat_number(String seat_number) {
        this.seat_number = seat_number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGate_number() {
        return gate_number;
    }

    public void setGate_number(String gate_number) {
        this.gate_number = gate_number;
    }

    public String getTake_ticket_fee() {
        return take_ticket_fee;
    }

    public void setTake_ticket_fee(String take_ticket_fee) {
        this.take_ticket_fee = take_ticket_fee;
    }

    public String getFree_children_num() {
        return free_children_num;
    }

    public void setFree_children_num(String free_children_num) {
        this.free_children_num = free_children_num;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
