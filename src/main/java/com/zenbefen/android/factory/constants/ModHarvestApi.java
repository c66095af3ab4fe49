package com.zenbefen.android.factory.constants;

/** The harvest module's api names in its configuration. */
public class ModHarvestApi {
    /** The subscription sites ranked by their subscribers (paged by offset). */
    public static final String subscribe_ranking = "subscribe_ranking";
}
