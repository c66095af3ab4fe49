package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row's spacing given item by item: the subclass says the space before and after each item
 * (horizontal rows) or above and below it (vertical lists).
 */
public abstract class ItemDecorationHelper extends RecyclerView.ItemDecoration {

    /** The space around one item, in pixels. */
    public abstract static class Offsets {
        public int startOffset;
        public int endOffset;
    }

    public static class OffsetsImpl extends Offsets {
    }

    public abstract Offsets getItemOffsets(int itemPosition, RecyclerView parent);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Offsets offsets = getItemOffsets(parent.getChildAdapterPosition(view), parent);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager != null && manager.canScrollHorizontally()) {
            outRect.set(offsets.startOffset, 0, offsets.endOffset, 0);
        } else {
            outRect.set(0, offsets.startOffset, 0, offsets.endOffset);
        }
    }
}
