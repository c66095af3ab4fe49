package com.zenbefen.android.factory.interfaces;

/** A module's page that decides itself whether the back key leaves it. */
public interface ModuleBackEvent {
    void goBack();
}
