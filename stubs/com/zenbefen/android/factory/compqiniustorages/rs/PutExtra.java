// Stand-in for the Qiniu cloud storage component: an upload's extra parameters.
package com.zenbefen.android.factory.compqiniustorages.rs;

import java.util.HashMap;
import java.util.Map;

/** An upload's extra parameters (none are set by the callers). */
public class PutExtra {
    public Map<String, String> params = new HashMap<>();
}
