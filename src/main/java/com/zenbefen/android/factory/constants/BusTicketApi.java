/*
 * Names string keys for the bus-ticket feature as constants. Each key's value is the same text as
 * its own name, so callers can use a symbol instead of repeating the literal.
 */
package com.zenbefen.android.factory.constants;

public class BusTicketApi {
    public static final String bus_info = "bus_info";
    public static final String order_detail = "order_detail";
    public static final String get_city = "get_city";
    public static final String get_coupon_address = "get_coupon_address";
    public static final String get_ticket_ident_type = "get_ticket_ident_type";
    public static final String submit_order = "submit_order";
    public static final String order_pay = "order_pay";
    public static final String order_list = "order_list";
    /**
     * These four keys share names with constants in BusTicketModuleData, but the values there
     * carry an "attrs/" prefix, so the two sets are not interchangeable.
     */
    public static final String busticket_defaultdes = "busticket_defaultdes";
    public static final String busticket_personnum = "busticket_personnum";
    public static final String busticket_datenum = "busticket_datenum";
    public static final String showPayButton = "showPayButton";

}
