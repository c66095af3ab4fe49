package com.zenbefen.android.factory.Interface;

import com.zenbefen.android.factory.player.bean.PlayBean;

import java.util.List;

/** A programme of an audio channel's guide was picked (or the one on now came): the page plays it; continuePlay: it goes on playing what plays. */
public interface MixMedia21AudioListener {
    void loadVideoHandler(List<PlayBean> programList, int position, boolean continuePlay);
}
