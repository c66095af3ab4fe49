/*
 * Spaces the cells of a grid RecyclerView by size pixels and paints the inherited drawable into
 * those gaps. getItemOffsets splits each row's horizontal gap so that every cell gives up the same
 * width, and gives a top gap only to rows after the first. onDraw then paints two strips for each
 * visible child: one below it unless it is in the last row, and one to its right unless it is in
 * the last column. Both methods read the column count through spanCount.
 */
package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid, none along its outer edge.
 */
public class GridDividerDecoration extends DividerDecoration {

    GridDividerDecoration(Builder builder) {
        super(builder);
    }

    /**
     * Any layout manager other than GridLayoutManager, or none at all, counts as a single column.
     */
    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that is being removed has no adapter position, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        int spans = spanCount(parent);
        // With size 12 and 3 spans, column 0 gets left 0 and right 8, column 1 gets 4 and 4, and
        // column 2 gets 8 and 0. Each cell loses 8, and facing insets always add up to 12.
        int column = position % spans;
        // each cell gives up the same width, so the columns stay equal
        outRect.set(column * size / spans, position >= spans ? size : 0,
                size - (column + 1) * size / spans, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no drawable or a zero size there is nothing to paint, but the offsets still apply.
        if (drawable == null || size == 0) {
            return;
        }
        int spans = spanCount(parent);
        int count = itemCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // A cell has a row below it when the cell one row further on exists. With 3 spans and
            // 8 items, positions 0 to 4 get a bottom strip and 5 to 7 do not.
            if (position + spans < count) {
                // The strip reaches size pixels past the right edge to fill the crossing with the
                // vertical strip.
                drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size);
                drawable.draw(c);
            }
            // The last column has no right neighbour, so it gets no vertical strip.
            if (position % spans != spans - 1) {
                drawable.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
                drawable.draw(c);
            }
        }
    }

    public static class Builder extends DividerDecoration.Builder {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public GridDividerDecoration build() {
            return new GridDividerDecoration(this);
        }
    }
}
