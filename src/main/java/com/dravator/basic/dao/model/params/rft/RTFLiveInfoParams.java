/*
 * Sends one String field, channelId, set through setChannelId and null until then.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

public class RTFLiveInfoParams extends BaseParam {
    public String channelId;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
