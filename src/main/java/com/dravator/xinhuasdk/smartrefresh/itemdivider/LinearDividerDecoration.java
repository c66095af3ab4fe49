package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;

/**
 * Dividers between the items of a linear list; see {@link DividerDecoration}.
 */
public final class LinearDividerDecoration {

    private LinearDividerDecoration() {
    }

    public static class Builder extends DividerDecoration.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
