package com.zenbefen.android.factory.constants;

/** The fixed functions a module may list in its "solidify" (ConfigureUtils.readModuleSolidify). */
public class SolidifyData {
    /** Rating the app in the market. */
    public static final String pingfen = "pingfen";
    /** Recommending the app to friends (a share). */
    public static final String tuijian = "tuijian";
    public static final String versionUpdate = "versionUpdate";
    /** Cancelling the account. */
    public static final String Cancellation = "Cancellation";
}
