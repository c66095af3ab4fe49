package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/** A city of a province in the traffic violation lookup. */
public class WeiZhangCityBean implements Serializable {
    private String city_code;
    private String city_name;

    public String getCity_code() { return city_code; }
    public void setCity_code(String city_code) { this.city_code = city_code; }
    public String getCity_name() { return city_name; }
    public void setCity_name(String city_name) { this.city_name = city_name; }
}
