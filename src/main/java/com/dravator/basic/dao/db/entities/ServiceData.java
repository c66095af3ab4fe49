package com.dravator.basic.dao.db.entities;

import com.dravator.basic.dao.model.response.user.ServiceBean;

/**
 * A home service stored locally: the row id and the service.
 */
public class ServiceData {

    private long id;
    private ServiceBean serviceBean;

    public ServiceData(ServiceBean serviceBean) {
        this.serviceBean = serviceBean;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ServiceBean getServiceBean() {
        return serviceBean;
    }
}
