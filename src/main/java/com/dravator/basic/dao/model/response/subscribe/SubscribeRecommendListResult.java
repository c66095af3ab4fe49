/*
 * Wraps a list of SubscribeBean with a status; isSuccess is true only when status equals 200.
 */
package com.dravator.basic.dao.model.response.subscribe;

import java.util.List;

public class SubscribeRecommendListResult {
    public int status;
    private List<SubscribeBean> list;

    public List<SubscribeBean> getList() {
        return list;
    }

    public boolean isSuccess() {
        return status == 200;
    }
}
