/*
 * Gives every chat item a top offset of space pixels and no other margin, so the gap appears above
 * each item, including the first.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Space between the chat's messages. */
public class ModXingXiuChatRVDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ModXingXiuChatRVDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, space, 0, 0);
    }
}
