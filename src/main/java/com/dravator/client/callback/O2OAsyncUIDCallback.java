package com.dravator.client.callback;

/**
 * Hands the signed-in user's id back to the client page that asked for it.
 */
public interface O2OAsyncUIDCallback {

    void setUserId(String userId);
}
