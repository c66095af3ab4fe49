/*
 * Paged query for one id. pageNum and pageSize are sent even when unset, as "0", while a null id
 * becomes "" or is omitted.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class GetFirstCommentListParams extends BaseParam {
    public String id;
    public int pageNum;
    public int pageSize;

    public void setId(String id) {
        this.id = id;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
