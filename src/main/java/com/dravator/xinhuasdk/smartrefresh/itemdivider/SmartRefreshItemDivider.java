package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;

/**
 * Dividers for the lists inside a refresh layout; see {@link DividerDecoration}.
 */
public final class SmartRefreshItemDivider {

    private SmartRefreshItemDivider() {
    }

    public static class Builder extends DividerDecoration.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
