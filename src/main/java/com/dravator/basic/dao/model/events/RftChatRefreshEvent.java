package com.dravator.basic.dao.model.events;

/** Asks the chat of this channel and programme to reconnect. */
public class RftChatRefreshEvent {
    public final String channelId;
    public final String programId;
    public final int rtfType;

    public RftChatRefreshEvent(String channelId, String programId, int rtfType) {
        this.channelId = channelId;
        this.programId = programId;
        this.rtfType = rtfType;
    }
}
