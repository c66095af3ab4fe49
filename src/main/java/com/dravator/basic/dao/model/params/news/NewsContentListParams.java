/*
 * Paged content query; each setter fills one field, and both paging ints are always sent.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class NewsContentListParams extends BaseParam {
    public String channelId;
    public String jsonPath;
    public int pageNum;
    public int pageSize;
    /**
     * Has no setter, so unless it is assigned directly it goes out as "0"; it is never omitted.
     */
    public long currentTimeMillis;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
