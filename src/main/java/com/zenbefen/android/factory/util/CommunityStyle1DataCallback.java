package com.zenbefen.android.factory.util;

/** The answer of a community data request; fromCache tells the cached answer from the network's. */
public interface CommunityStyle1DataCallback {
    void onSuccess(String response, boolean fromCache);

    void onFail(String error);
}
