package com.zenbefen.android.factory.listeners;

/** The end of a notice's reservation or its cancelling: whether it succeeded. */
public interface ReverserCallbackListener {
    void onResult(boolean success);
}
