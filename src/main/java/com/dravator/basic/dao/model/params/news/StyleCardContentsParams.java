/*
 * Paged query for a style card's contents in a channel, where each setter fills one field.
 * styleCardType, pageNum and pageSize are ints and always sent: calling only setChannelId("7")
 * still yields channelId=7, styleCardType=0, pageNum=0 and pageSize=0 through getMapNotNull.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class StyleCardContentsParams extends BaseParam {
    public String channelId;
    public String styleCardId;
    public int styleCardType;
    public int pageNum;
    public int pageSize;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setStyleCardId(String styleCardId) {
        this.styleCardId = styleCardId;
    }

    public void setStyleCardType(int styleCardType) {
        this.styleCardType = styleCardType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
