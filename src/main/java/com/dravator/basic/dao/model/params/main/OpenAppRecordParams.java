/*
 * Sends one field, deviceNo, taken from the constructor; a null value becomes "" in getMap.
 */
package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

public class OpenAppRecordParams extends BaseParam {
    public String deviceNo;

    public OpenAppRecordParams(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}
