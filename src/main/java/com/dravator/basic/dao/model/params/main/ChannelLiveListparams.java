/*
 * Paged query for a column code. pageNum and pageSize are ints, so both are always sent, as "0"
 * when never set, even through getMapNotNull.
 */
package com.dravator.basic.dao.model.params.main;

import com.dravator.basic.dao.model.params.BaseParam;

public class ChannelLiveListparams extends BaseParam {
    public String columnCode;
    public int pageNum;
    public int pageSize;

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
