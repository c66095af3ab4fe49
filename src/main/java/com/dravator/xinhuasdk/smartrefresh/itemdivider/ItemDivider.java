package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;

/**
 * Drawable dividers between list items, as thick as the drawable is high; see
 * {@link DividerDecoration}.
 */
public final class ItemDivider {

    private ItemDivider() {
    }

    public static class DividerBuilder extends DividerDecoration.Builder {
        public DividerBuilder(Context context) {
            super(context);
        }

        public DividerBuilder setDrawable(int drawableRes) {
            drawable(drawableRes);
            return this;
        }
    }
}
