package com.zenbefen.android.factory.listeners;

import com.zenbefen.android.factory.bean.XXUserBean;

/** What the anchor's top bar asks of the push page: the camera functions, a user's card, closing. */
public interface XXHorTopFuncListener {
    void anchorFunc();

    void showObjectInfoDialog(XXUserBean bean);

    void closeVideo();
}
