/*
 * Adds "attrs/"-prefixed keys for bus-ticket settings to those inherited from ModuleData. Of
 * these, only hasTicketView has no same-named key in BusTicketApi.
 */
package com.zenbefen.android.factory.constants;

public class BusTicketModuleData extends ModuleData {
	public static final String busticket_defaultdes = "attrs/busticket_defaultdes";
	public static final String busticket_personnum = "attrs/busticket_personnum";
	public static final String busticket_datenum = "attrs/busticket_datenum";
	public static final String hasTicketView = "attrs/hasTicketView";
	public static final String showPayButton = "attrs/showPayButton";
}
