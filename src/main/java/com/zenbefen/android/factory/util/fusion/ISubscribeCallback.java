package com.zenbefen.android.factory.util.fusion;

/** The steps of a subscribe (or unsubscribe) request; subscribe is the state asked for. */
public interface ISubscribeCallback {
    void startSubscribe(boolean subscribe);

    void subscribeSuccess(boolean subscribe, String des);

    void subscribeError(boolean subscribe, String des);
}
