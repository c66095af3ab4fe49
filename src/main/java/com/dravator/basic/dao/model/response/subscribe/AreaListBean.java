package com.dravator.basic.dao.model.response.subscribe;

import java.util.List;

/** The areas, with the HTTP state of their request. */
public class AreaListBean {
    public boolean _success;
    public int _responseCode;
    public String _response;
    private List<AreaBean> areas;

    public void setAreas(List<AreaBean> areas) {
        this.areas = areas;
    }

    public void statusOK() {
        _success = true;
        _responseCode = 200;
    }
}
