/*
 * Sets equal outer and inner gaps for a grid. Each item gets a share of the gap on its left and
 * right, chosen by its column, so neighbouring shares add up to the full spacing. The first row
 * also gets a top gap, and every row gets a bottom gap.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Equal gaps (px) around and between the items of a grid, whose span count the layout manager gives. */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A manager that is not a grid counts as one column, so each item gets the full spacing on
        // both sides.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        if (position < 0) return;
        int column = position % spanCount;
        // Example with spacing 12 and 3 columns: column 0 gets left 12, right 4; column 1 gets 8
        // and 8; column 2 gets 4 and 12. Each inner gap is 4+8=12. Integer division can lose a
        // pixel when spacing is not a multiple of spanCount.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top offset; every later row relies on the bottom offset of the
        // row above it.
        if (position < spanCount) outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
