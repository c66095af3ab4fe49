/*
 * Holds the changed ChannelBean in a final field, so receivers get the very instance the sender
 * passed, not a copy.
 */
package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.ChannelBean;

/** A channel was renamed or changed. */
public class ChangeChannel {
    private final ChannelBean channelBean;

    public ChangeChannel(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    public ChannelBean getChannelBean() {
        return channelBean;
    }
}
