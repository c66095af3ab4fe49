package com.zenbefen.android.factory.callback;

/** Told when the sign-out is done. */
public interface LoginOutListener {
    void loginOutSuccess();
}
