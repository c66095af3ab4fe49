/*
 * The constructor is private, so rows come only from getInstance. It uses the big-item layout like
 * styles 10 and 39, but with 0.6f in place of 0.5625f.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.views.BaseItemView;

/** The mixed list's style 5 row: a picture set. */
public class ItemView5 extends BaseItemView {

    private ItemView5(Context context) {
        super(context, R.layout.special_item_big, 1f, 0.6f);
    }

    public static ItemView5 getInstance(Context context) {
        return new ItemView5(context);
    }
}
