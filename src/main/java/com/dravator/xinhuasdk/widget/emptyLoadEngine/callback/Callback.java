package com.dravator.xinhuasdk.widget.emptyLoadEngine.callback;

import android.view.View;

/**
 * A state page of the empty/load engine; a tap on it asks for a reload.
 */
public interface Callback {

    interface OnReloadListener {
        void onReload(View v);
    }
}
