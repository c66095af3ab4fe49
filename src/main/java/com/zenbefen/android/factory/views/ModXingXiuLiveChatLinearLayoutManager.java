package com.zenbefen.android.factory.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The chat list's layout, which lets a change of the list during a layout pass go (it is only logged). */
public class ModXingXiuLiveChatLinearLayoutManager extends LinearLayoutManager {

    public ModXingXiuLiveChatLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            android.util.Log.w("XXLiveChat", "list changed while laid out", e);
        }
    }
}
