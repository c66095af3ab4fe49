package com.zenbefen.android.factory.layoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Scrolls a row so that one of its items comes to the middle. */
public class Media21ScrollHelper {

    public static void smoothScrollToTargetView(RecyclerView recyclerView, View target) {
        if (recyclerView == null || target == null) return;
        int dx = (target.getLeft() + target.getRight()) / 2 - recyclerView.getWidth() / 2;
        recyclerView.smoothScrollBy(dx, 0);
    }
}
