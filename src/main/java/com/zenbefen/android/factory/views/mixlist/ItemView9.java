package com.zenbefen.android.factory.views.mixlist;

import android.content.Context;

import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.views.BaseItemView;

/** The mixed list's style 9 row: a small picture beside the title. */
public class ItemView9 extends BaseItemView {

    private ItemView9(Context context) {
        super(context, R.layout.special_item_small, 0.3f, 0.75f);
    }

    public static ItemView9 getInstance(Context context) {
        return new ItemView9(context);
    }
}
