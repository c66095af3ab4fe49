/*
 * Adds a right offset to every item except the adapter's last one. The dp value is converted to
 * pixels once, in the constructor.
 */
package com.zenbefen.android.factory.views.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.Util;

/** Room (dp) after each row but the last. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int spaceDp) {
        space = Util.toDip(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Example with 5 items: positions 0 to 3 get the space and position 4 gets none. With no
        // adapter, no item gets an offset.
        if (adapter != null && position < adapter.getItemCount() - 1) outRect.right = space;
    }
}
