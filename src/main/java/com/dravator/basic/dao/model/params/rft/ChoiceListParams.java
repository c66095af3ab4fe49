/*
 * Paged list query by type and channelId. The three ints, pageNum, pageSize and type, are always
 * sent, as "0" when unset, while an unset channelId is dropped by getMapNotNull.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

public class ChoiceListParams extends BaseParam {
    public int pageNum;
    public int pageSize;
    public int type;
    public String channelId;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
