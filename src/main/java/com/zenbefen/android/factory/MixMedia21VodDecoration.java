/*
 * Gives grid cells gaps of space pixels: equal gaps between columns and along the left and right
 * edges, a top gap on the first row only, and a bottom gap on every row.
 */
package com.zenbefen.android.factory;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The gaps of mix media 21's grids: space (px) at the edges and between the cells. */
public class MixMedia21VodDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public MixMedia21VodDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int spans = parent.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = position % spans;
        // With space 12 and 3 spans, the columns get left/right insets of 12/4, 8/8 and 4/12.
        // Facing insets add up to 12, and so do both outer edges.
        outRect.left = space - column * space / spans;
        outRect.right = (column + 1) * space / spans;
        outRect.top = position < spans ? space : 0;
        outRect.bottom = space;
    }
}
