package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.View;

/** The push page's loading layer (its view in the layout), shown while the live starts. */
public class ModXXLiveLoading {
    private final View view;

    public ModXXLiveLoading(Context context, View view) {
        this.view = view;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        view.setVisibility(View.GONE);
    }
}
