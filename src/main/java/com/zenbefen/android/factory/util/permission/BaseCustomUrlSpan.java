package com.zenbefen.android.factory.util.permission;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

import com.zenbefen.android.factory.util.Go2Util;

/** A link in the privacy text that opens through the factory (Go2Util) rather than straight in a browser. */
public class BaseCustomUrlSpan extends URLSpan {
    private final Context context;

    public BaseCustomUrlSpan(Context context, String url) {
        super(url);
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Go2Util.goTo(context, "", getURL(), "", null);
    }
}
