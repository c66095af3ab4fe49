/*
 * Wraps a response status, an attend flag and a TopNewsInfo; isSuccess is true only for status
 * 200, so an unset status of 0 reads as failure.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.dao.model.response.main.TopNewsInfo;

public class NewsPropertiesResult {
    public int status;
    private int isAttend;
    private TopNewsInfo topNewsInfo;

    public int getIsAttend() {
        return isAttend;
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public boolean isSuccess() {
        return status == 200;
    }
}
