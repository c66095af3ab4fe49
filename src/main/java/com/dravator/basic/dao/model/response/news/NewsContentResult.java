package com.dravator.basic.dao.model.response.news;

import java.util.List;

/** A page of news items. */
public class NewsContentResult {
    public int status;
    public String msg;
    private int total;
    private int pages;
    private int pageNum;
    private long version;
    private List<NewsItemBean> list;

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public long getVersion() {
        return version;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsItemBean> list) {
        this.list = list;
    }

    public boolean isSuccess() {
        return status == 200;
    }

    /** True on the last page, or when the page came back empty. */
    public boolean noMoreData() {
        return list == null || list.isEmpty() || pageNum >= pages;
    }
}
