package com.zenbefen.android.factory.Interface;

import com.zenbefen.android.factory.player.bean.PlayBean;

/** A programme of the guide was picked: the page plays it (live, or back from its start). */
public interface MixMedia21loadVideoListener {
    void loadVideoHandler(PlayBean playBean);
}
