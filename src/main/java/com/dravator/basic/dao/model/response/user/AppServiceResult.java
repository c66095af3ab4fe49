/*
 * Wraps the groups of the service page with a status; isSuccess is true only for status 200.
 */
package com.dravator.basic.dao.model.response.user;

import java.util.List;

public class AppServiceResult {
    public int status;
    private List<ServiceGroupBean> list;

    public List<ServiceGroupBean> getList() {
        return list;
    }

    public boolean isSuccess() {
        return status == 200;
    }
}
