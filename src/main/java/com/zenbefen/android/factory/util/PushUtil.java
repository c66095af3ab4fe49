package com.zenbefen.android.factory.util;

import com.igexin.sdk.PushManager;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CoreUtils;

/** The Getui push: started, and switched on or off as the user set it. */
public class PushUtil {

    public static void initPush() {
        PushManager push = PushManager.getInstance();
        push.initialize(CoreUtils.getContext());
        if (Variable.IS_RECEIVE_NOTIFY) push.turnOnPush(CoreUtils.getContext());
        else push.turnOffPush(CoreUtils.getContext());
    }
}
