package com.zenbefen.android.lib;

import android.content.Context;

/**
 * The QQ sign-in. The QQ open SDK here is a stand-in with no sign-in (see README), so no QQ session
 * is ever open and signing out has nothing to end.
 */
public class HGQQLogin {

    public static void logout(Context context, String appId) {
    }
}
