package com.zenbefen.android.factory.listeners;

import com.zenbefen.android.factory.bean.XXUserBean;

/** What the live room's top bar asks of its room: a user's card, and closing the room. */
public interface XXTopInformationListener {
    void showObjectInfoDialog(boolean isMyself, XXUserBean player);

    void closeVideo();
}
