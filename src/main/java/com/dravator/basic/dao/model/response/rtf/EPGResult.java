/*
 * Wraps a status, a date-time string and the guide entries as a list of EPGBean.
 */
package com.dravator.basic.dao.model.response.rtf;

import java.util.List;

public class EPGResult {
    public int status;
    private String dateTime;
    private List<EPGBean> list;

    public String getDateTime() {
        return dateTime;
    }

    public List<EPGBean> getList() {
        return list;
    }

}
