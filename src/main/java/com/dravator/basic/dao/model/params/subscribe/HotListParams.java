/*
 * Carries a keyword, page number and page size for a list request, each with its own setter.
 */
package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseParam;

public class HotListParams extends BaseParam {
    public String keyword;
    public int pageNum;
    public int pageSize;
    /**
     * Transient, so Java serialization and Gson's default output skip it and it stays on this
     * object alone.
     */
    public transient boolean needCache;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }
}
