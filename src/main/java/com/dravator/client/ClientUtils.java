package com.dravator.client;

import android.text.TextUtils;

/**
 * Tells the client platform's H5 pages (the cloud applications, O2O among them) from other links.
 */
public class ClientUtils {

    private static final String CLIENT_PATH = "/statics/cloud-application-";
    private static final String O2O_PATH = "/statics/cloud-application-o2o";

    /** Host of the site's own O2O pages, set at start from the site configuration. */
    private static String scanO2OHost;

    public static void setScan020Host(String host) {
        scanO2OHost = host;
    }

    /** True for a page of the client platform, which ClientWebFragment opens. */
    public static boolean isClientUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains(CLIENT_PATH) || isClientO2OUrl(url));
    }

    /** True for an O2O (local life) page: the platform's O2O app or the site's O2O host. */
    public static boolean isClientO2OUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.contains(O2O_PATH)
                || (!TextUtils.isEmpty(scanO2OHost) && url.startsWith(scanO2OHost)));
    }
}
