package com.zenbefen.android.factory.constants;

/** The settings entries a module fixes in its "solidify" list (ConfigureUtils.readModuleSolidify). */
public class SolidifyData {
    /** Rating the app in the market. */
    public static final String pingfen = "pingfen";
    /** Recommending the app by a share. */
    public static final String tuijian = "tuijian";
    /** Checking for a new version. */
    public static final String versionUpdate = "versionUpdate";
    /** Cancelling the account. */
    public static final String Cancellation = "Cancellation";
}
