/*
 * Plain holder of one city or station row, with no logic.
 */
package com.zenbefen.android.factory.bean;

/** A city (or station) of the bus ticket module. */
public class BusTicketCityBean {
    private String id;
    /**
     * city and name are separate fields; the class keeps both as given and picks neither.
     */
    private String city;
    private String province_id;
    private String name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getProvince_id() { return province_id; }
    public void setProvince_id(String province_id) { this.province_id = province_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
