package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The spacing of the cards in a row that scrolls sideways: the card margin before the first and
 * after the last, a narrower gap between two.
 */
public class CardItemDecoration extends RecyclerView.ItemDecoration {
    private final int edge;
    private final int gap;

    public CardItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        this.edge = Math.round(12 * density);
        this.gap = Math.round(8 * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = position == 0 ? edge : 0;
        outRect.right = position == count - 1 ? edge : gap;
    }
}
