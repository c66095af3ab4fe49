package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.manager.FixedLinearLayoutManager;

/** The chat list's layout, which lets a change of the list during a layout pass go. */
public class ModXingXiuLiveChatLinearLayoutManager extends FixedLinearLayoutManager {

    public ModXingXiuLiveChatLinearLayoutManager(Context context) {
        super(context);
    }
}
