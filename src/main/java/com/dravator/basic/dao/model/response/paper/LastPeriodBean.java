/*
 * Pairs a period name with its image string; both are read-only and null until set.
 */
package com.dravator.basic.dao.model.response.paper;

public class LastPeriodBean {
    private String name;
    private String periodImg;

    public String getName() {
        return name;
    }

    public String getPeriodImg() {
        return periodImg;
    }

}
