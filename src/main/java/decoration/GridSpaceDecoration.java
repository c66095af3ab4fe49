/*
 * Computes each cell's offsets from its column in a grid RecyclerView, so the outer columns keep
 * flush edges.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a grid's cells: half the horizontal space on each side of a cell, the vertical space
 * below each row.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;

    public GridSpaceDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any other layout manager counts as one column, so its items get no left or right offset.
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With 3 spans and horizontalSpace 10, column 0 gets left 0 and right 5, column 1 gets 5
        // and 5, and column 2 gets 5 and 0. An odd space such as 9 gives 4 per side, through
        // integer division.
        outRect.left = column == 0 ? 0 : horizontalSpace / 2;
        outRect.right = column == spanCount - 1 ? 0 : horizontalSpace / 2;
        outRect.bottom = verticalSpace;
    }
}
