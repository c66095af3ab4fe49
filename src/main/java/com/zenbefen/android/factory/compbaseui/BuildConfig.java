package com.zenbefen.android.factory.compbaseui;

/** Build flags of the factory's base: a debug build sends the customer's id and key with each request. */
public final class BuildConfig {
    public static final boolean DEBUG_MODE = false;
}
