/*
 * Holds one list of leaders, exposed only through its getter.
 */
package com.dravator.basic.dao.model.response.main;

import java.util.List;

public class LeaderListResult {
    private List<LeaderBean> list;

    public List<LeaderBean> getList() {
        return list;
    }

}
