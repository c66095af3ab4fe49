/*
 * Paged query for a channel with a time value, where every field has a setter. The three numeric
 * fields are always sent; for example, currentTimeMillis goes out as its decimal text, or "0" if
 * unset.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

public class RftActivityParams extends BaseParam {
    public String channelId;
    public int pageNum;
    public int pageSize;
    public long currentTimeMillis;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }
}
