package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.LiveChannelBean;
import com.zenbefen.android.factory.player.bean.PlayBean;

/** The live play page as its channels' programme lists tell it what to play and show. */
public interface LivePlayProgramListener {
    /** Plays the programme of the channel. */
    void loadVideoHandler(PlayBean playBean, LiveChannelBean channelBean);

    /** The channel's and the programme's names, for the title bar and the player. */
    void setProgramText(String channel_name, String program_name);
}
