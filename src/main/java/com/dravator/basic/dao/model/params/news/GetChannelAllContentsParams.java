/*
 * Query that carries channelId, channelCode and channelSource, paging, a keyword with searchType,
 * a color and a date range, and each setter fills one field. The three int fields, pageNum,
 * pageSize and searchType, are always sent, so an unset searchType goes out as "0" even through
 * getMapNotNull.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

/** searchType 1 searches titles only. */
public class GetChannelAllContentsParams extends BaseParam {
    public String channelId;
    public String channelCode;
    public String channelSource;
    public int pageNum;
    public int pageSize;
    public String keyword;
    public int searchType;
    public String color;
    /**
     * Both dates are sent as the given Strings, unparsed, in whatever form the caller passes.
     */
    public String startDate;
    public String endDate;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
