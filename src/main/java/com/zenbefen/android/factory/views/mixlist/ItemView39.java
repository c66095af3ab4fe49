/*
 * The constructor is private, so rows come only from getInstance. It passes the big-item layout
 * and 1f, 0.5625f, the same values as style 10.
 */
package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.views.BaseItemView;

/** The mixed list's style 39 row: a video's cover. */
public class ItemView39 extends BaseItemView {

    private ItemView39(Context context) {
        super(context, R.layout.special_item_big, 1f, 0.5625f);
    }

    public static ItemView39 getInstance(Context context) {
        return new ItemView39(context);
    }
}
