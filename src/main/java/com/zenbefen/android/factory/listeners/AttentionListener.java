package com.zenbefen.android.factory.listeners;

/** The end of a follow or unfollow request: whether it succeeded. */
public interface AttentionListener {
    void next(boolean success);
}
