package com.zenbefen.android.factory.interfaces;

/** A page that can take the user back to the app's home. */
public interface HomeEvent {
    void toHome();
}
