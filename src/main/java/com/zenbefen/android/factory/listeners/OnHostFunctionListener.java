package com.zenbefen.android.factory.listeners;

import android.view.View;

/** The anchor picked a camera function: 0 beauty, 1 switch camera, 2 mirror, 3 mute, 4 flash. */
public interface OnHostFunctionListener {
    void OnFunction(View v, int id);
}
