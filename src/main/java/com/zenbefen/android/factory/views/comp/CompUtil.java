package com.zenbefen.android.factory.views.comp;

import android.content.Context;

import com.zenbefen.android.factory.views.comp.web.CompWebBase;

/** The factory's components by kind. */
public class CompUtil {
    /** The web component (the system WebView here; no X5 kernel). */
    public static CompWebBase getX5WebView(Context context) {
        return new CompWebBase(context);
    }
}
