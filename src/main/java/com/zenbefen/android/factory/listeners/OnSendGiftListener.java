package com.zenbefen.android.factory.listeners;

import com.zenbefen.android.factory.bean.XXGiftBean;

/** The user picked a gift to send, and how many. */
public interface OnSendGiftListener {
    void onSendGift(XXGiftBean giftBean, int attach);
}
