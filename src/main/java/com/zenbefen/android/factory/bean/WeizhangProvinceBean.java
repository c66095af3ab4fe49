/*
 * Pairs a province's code with its display name as two strings: the code identifies the province
 * and the name is the text a list shows.
 */
package com.zenbefen.android.factory.bean;

/** A province of the traffic violation lookup. */
public class WeizhangProvinceBean {
    private String province_code;
    private String province_name;

    public String getProvince_code() { return province_code; }
    public void setProvince_code(String province_code) { this.province_code = province_code; }
    public String getProvince_name() { return province_name; }
    public void setProvince_name(String province_name) { this.province_name = province_name; }
}
