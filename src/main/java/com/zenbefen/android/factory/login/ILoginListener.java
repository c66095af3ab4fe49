package com.zenbefen.android.factory.login;

import android.content.Context;

/** Told when a sign-in that a page asked for ends. */
public interface ILoginListener {
    void onLoginSuccess(Context context);

    default void onLoginCancel(Context context) {
    }

    default void onLoginFailure(Context context) {
    }
}
