package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces a horizontal list's items: a 12dp gap between two items, none before the first.
 */
public class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HorizontalSpaceDecoration(Context context) {
        space = Math.round(12 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
