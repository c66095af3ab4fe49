/*
 * Carries the channel list, the picked channel and an edit flag. The list is stored as passed, so
 * later changes the sender makes to it are visible to receivers. isChangeChannel is a public final
 * field; the other two are read through getters.
 */
package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.ChannelBean;
import java.util.List;

/** The channel list was edited (isChangeChannel) and/or a channel was picked. */
public class ChannelListChangeEvent {
    private final List<ChannelBean> channelList;
    private final ChannelBean selectChannel;
    public final boolean isChangeChannel;

    public ChannelListChangeEvent(List<ChannelBean> channelList, ChannelBean selectChannel, boolean isChangeChannel) {
        this.channelList = channelList;
        this.selectChannel = selectChannel;
        this.isChangeChannel = isChangeChannel;
    }

    public List<ChannelBean> getChannelList() {
        return channelList;
    }

    public ChannelBean getSelectChannel() {
        return selectChannel;
    }
}
