/*
 * The constructor is private, so rows come only from getInstance. It passes the big-item layout
 * and the pair 1f, 0.5625f, the same as style 39.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.views.BaseItemView;

/** The mixed list's style 10 row: a wide picture. */
public class ItemView10 extends BaseItemView {

    private ItemView10(Context context) {
        super(context, R.layout.special_item_big, 1f, 0.5625f);
    }

    public static ItemView10 getInstance(Context context) {
        return new ItemView10(context);
    }
}
