package com.zenbefen.android.factory.manager;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.library.rongim.RongIMEngine;
import com.zenbefen.android.library.rongim.RongIMEngineInterface;

/** The live module's one IM engine (RongIMEngine), set up for the app on first use. */
public class XXEngineManager {
    private static XXEngineManager instance;
    private RongIMEngineInterface imEngine;

    public static synchronized XXEngineManager get() {
        if (instance == null) instance = new XXEngineManager();
        return instance;
    }

    public synchronized RongIMEngineInterface getIMEngine() {
        if (imEngine == null) {
            imEngine = new RongIMEngine();
            imEngine.init(BaseApplication.getInstance());
        }
        return imEngine;
    }
}
