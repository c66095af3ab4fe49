/*
 * Describes one bus trip as serializable strings: stations, date and times, prices, mileage, seats
 * and remaining tickets, each with a plain getter and setter. It computes nothing. Values are only
 * stored and returned, so any parsing, formatting or consistency between fields, such as the
 * depart and arrive times, is left to the code that sets and reads them.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

public class BusTicketResultBean implements Serializable {
    /**
     * Counts and prices below are strings too, so a missing value stays null and a malformed one
     * is not rejected here.
     */
    private String childsNumber;
    /**
     * The time is kept apart from departDate; this class never combines the two.
     */
    private String departTime;
    /**
     * Kept beside terminalStation; the class does not check that the code matches the station
     * name.
     */
    private String terminalStationCode;
    private String departDate;// 出发日期
    private String busCode;// 车次代码
    private String departStation;// 始发站
    private String arriveStation;// 到达站
    private String terminalStation;// 终点站
    private String takeTime;
    private String seats;
    /**
     * Same name and String type as the bus level in BusTicketReqReservedBean, so the value can be
     * copied across unchanged.
     */
    private String busLevel;
    /**
     * Comparing these as strings gives the wrong order: "10".compareTo("9") is negative, so parse
     * before ranking trips by tickets left.
     */
    private String remainTickets;// 车票数目
    private String startStation;// 起点站
    /**
     * The full and half prices are independent strings; nothing derives one from the other.
     */
    private String fullPrice;// 票额价格
    private String halfPrice;// 半票
    private String verifyMessage;
    private String mileages;// 里程
    private String arriveTime;
    /**
     * Stored and returned as given; this class does not read or interpret it.
     */
    private String passedFontColor;

    public String getChildsNumber() {
        return childsNumber;
    }

    public void setChildsNumber(String childsNumber) {
        this.childsNumber = childsNumber;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getTerminalStationCode() {
        return terminalStationCode;
    }

    public void setTerminalStationCode(String terminalStationCode) {
        this.terminalStationCode = terminalStationCode;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getBusCode() {
        return busCode;
    }

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public String getDepartStation() {
        return departStation;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public String getArriveStation() {
        return arriveStation;
    }

    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }

    public String getTerminalStation() {
        return terminalStation;
    }

    public void setTerminalStation(String terminalStation) {
        this.terminalStation = terminalStation;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getBusLevel() {
        return busLevel;
    }

    public void setBusLevel(String busLevel) {
        this.busLevel = busLevel;
    }

    public String getRemainTickets() {
        return remainTickets;
    }

    public void setRemainTickets(String remainTickets) {
        this.remainTickets = remainTickets;
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public String getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(String fullPrice) {
        this.fullPrice = fullPrice;
    }

    public String getHalfPrice() {
        return halfPrice;
    }

    public void setHalfPrice(String halfPrice) {
        this.halfPrice = halfPrice;
    }

    public String getVerifyMessage() {
        return verifyMessage;
    }

    public void setVerifyMessage(String verifyMessage) {
        this.verifyMessage = verifyMessage;
    }

    public String getMileages() {
        return mileages;
    }

    public void setMileages(String mileages) {
        this.mileages = mileages;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getPassedFontColor() {
        return passedFontColor;
    }

    public void setPassedFontColor(String passedFontColor) {
        this.passedFontColor = passedFontColor;
    }
}
