package com.zenbefen.android.factory.views.smartrefresh.header;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;

/** Refresh header style 3: the status alone, in the app's main colour. */
public class SmartRecyclerViewExtendHeaderStyle3 extends SmartRecyclerViewExtendBaseHeader {

    public SmartRecyclerViewExtendHeaderStyle3(Context context, int height) {
        super(context, height);
        statusText.setTextColor(Variable.MAIN_COLOR);
    }
}
