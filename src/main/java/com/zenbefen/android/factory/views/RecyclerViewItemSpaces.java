package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The same space around each of a list's rows (half on each side, so two rows are one space apart). */
public class RecyclerViewItemSpaces extends RecyclerView.ItemDecoration {
    private final int space;

    public RecyclerViewItemSpaces(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
