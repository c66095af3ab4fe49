package com.zenbefen.android.factory.listeners;

/** How a payment ended. */
public interface OrderPayCallBack {
    void paySuccessListener();

    void payFailListener();

    void payCancleListener();
}
