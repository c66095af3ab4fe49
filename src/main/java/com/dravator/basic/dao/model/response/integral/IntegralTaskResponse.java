/*
 * Wraps the list of IntegralTaskData; the list is null when the JSON lacks it.
 */
package com.dravator.basic.dao.model.response.integral;

import java.util.List;

public class IntegralTaskResponse {
    private List<IntegralTaskData> list;

    public List<IntegralTaskData> getList() {
        return list;
    }

}
