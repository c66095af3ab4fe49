package com.dravator.client.auto;

/**
 * What a client page sends when it needs the user signed in: where to go afterwards.
 */
public class AutoLoginParams {

    private String ryredirect;

    public String getRyredirect() {
        return ryredirect;
    }
}
