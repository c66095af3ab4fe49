/*
 * Sends one String field, channelIds, unchanged from setChannelIds.
 */
package com.dravator.basic.dao.model.params.news;

import com.dravator.basic.dao.model.params.BaseParam;

public class NewsLiveProgramParams extends BaseParam {
    public String channelIds;

    public void setChannelIds(String channelIds) {
        this.channelIds = channelIds;
    }
}
