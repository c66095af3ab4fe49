/*
 * Sends channelId and dateTime as given; the date String is not checked here, so the caller has to
 * format it.
 */
package com.dravator.basic.dao.model.params.rft;

import com.dravator.basic.dao.model.params.BaseParam;

/** dateTime: the day, yyyy-MM-dd. */
public class EPGParams extends BaseParam {
    public String channelId;
    public String dateTime;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
