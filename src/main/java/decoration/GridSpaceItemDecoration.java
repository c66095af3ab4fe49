package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The same space between the cells of a grid: half of it on each side of every cell. */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int half;

    public GridSpaceItemDecoration(int space) {
        this.half = space / 2;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
