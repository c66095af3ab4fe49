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
    private final int firstLeft;
    private final int top;
    private final int right;
    private final int bottom;
    private final int left;
    private final int lastRight;

    public CardItemDecoration(Context context) {
        this(Math.round(12 * context.getResources().getDisplayMetrics().density), 0,
                Math.round(8 * context.getResources().getDisplayMetrics().density), 0, 0,
                Math.round(12 * context.getResources().getDisplayMetrics().density));
    }

    /** In pixels: the first card's left, every card's top, right, bottom and left, the last card's right. */
    public CardItemDecoration(int firstLeft, int top, int right, int bottom, int left, int lastRight) {
        this.firstLeft = firstLeft;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
        this.lastRight = lastRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.set(position == 0 ? firstLeft : left, top, position == count - 1 ? lastRight : right, bottom);
    }
}
