/*
 * Sends the type and serviceId given to the constructor; type goes out as its decimal text, for
 * example "2".
 */
package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

/** type 1 is a service, 2 a service group. */
public class ServiceVisitRecordParams extends BaseParam {
    public int type;
    public String serviceId;

    public ServiceVisitRecordParams(int type, String serviceId) {
        this.type = type;
        this.serviceId = serviceId;
    }
}
