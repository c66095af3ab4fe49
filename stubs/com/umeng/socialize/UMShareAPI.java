// Stand-in for Umeng Share: the entry point that receives the platforms' activity results. No
// platform app is ever opened here, so there is never a result to route.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /** The mark of a Share SDK of 7.1.0 or later, which the common SDK (UMConfigure) looks up at start. */
    private static boolean isZyb;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
