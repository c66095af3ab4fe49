/*
 * Search query: type and keyword come from the constructor, while paging and color come from
 * setters. pageNum and pageSize are ints and always sent, as "0" if unset, while an unset color is
 * dropped by getMapNotNull.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class ClassifySearchNewsParam extends BaseParam {
    public String type;
    public String keyword;
    public int pageNum;
    public int pageSize;
    public String color;

    public ClassifySearchNewsParam(String type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
