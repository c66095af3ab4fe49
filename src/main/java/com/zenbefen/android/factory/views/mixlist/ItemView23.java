package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.views.BaseItemView;

/** The mixed list's style 23 row: a small picture beside the title and brief. */
public class ItemView23 extends BaseItemView {

    private ItemView23(Context context) {
        super(context, R.layout.special_item_small, 0.3f, 0.75f);
    }

    public static ItemView23 getInstance(Context context) {
        return new ItemView23(context);
    }
}
