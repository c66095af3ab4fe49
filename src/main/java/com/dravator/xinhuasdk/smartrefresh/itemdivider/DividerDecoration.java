/*
 * Item decoration for linear lists. getItemOffsets reserves a gap of size pixels after each item
 * whose divider is shown, and before position 0 when showFirst is set. onDraw paints the drawable
 * into those same gaps, so both rely on hasDividerAfter and the showFirst check. Orientation is
 * read from the LayoutManager on every call. Instances are built only through Builder, which turns
 * resource ids into pixel sizes and drawables.
 */
package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers between the items of a vertical or horizontal list: a gap of the given size after each
 * item (before the first and after the last only when asked), filled with a colour or a drawable.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /** Says for an adapter position whether its divider is left out. */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    /**
     * size and margin are in pixels; every field is final and copied once from the Builder.
     */
    final int size;
    final int margin;
    final Drawable drawable;
    final boolean showFirst;
    final boolean showLast;
    final VisibilityProvider provider;

    DividerDecoration(Builder builder) {
        drawable = builder.drawable;
        // When a drawable is set but no size was given, the drawable's intrinsic height is used,
        // with a minimum of 1. A ColorDrawable reports -1, so a colour alone gives a 1-pixel
        // divider. With no drawable, size stays as given, and 0 means no gap.
        size = builder.size > 0 || drawable == null ? builder.size : Math.max(drawable.getIntrinsicHeight(), 1);
        margin = builder.margin;
        showFirst = builder.showFirst;
        showLast = builder.showLast;
        provider = builder.provider;
    }

    static boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any LayoutManager other than a LinearLayoutManager counts as vertical; for a
        // LinearLayoutManager or one of its subclasses, the orientation is read.
        return !(lm instanceof LinearLayoutManager)
                || ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
    }

    static int itemCount(RecyclerView parent) {
        return parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
    }

    private boolean hasDividerAfter(int position, RecyclerView parent) {
        // Example with 5 items and showLast off: positions 0 to 3 get a divider after them and
        // position 4 does not. A view with no adapter position never gets one, and the provider,
        // if set, can hide any other divider.
        if (position == RecyclerView.NO_POSITION || (position == itemCount(parent) - 1 && !showLast)) {
            return false;
        }
        return provider == null || !provider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with size 2, a vertical list and showFirst: position 0 gets top 2 and bottom 2,
        // while a middle item gets only bottom 2.
        int before = position == 0 && showFirst ? size : 0;
        int after = hasDividerAfter(position, parent) ? size : 0;
        if (isVertical(parent)) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Without a drawable or with zero size nothing is painted. Any gap that getItemOffsets
        // reserved then stays blank.
        if (drawable == null || size == 0) {
            return;
        }
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && showFirst) {
                // The first divider fills the gap above, or to the left of, position 0, so it ends
                // where that child begins.
                int start = vertical ? child.getTop() - size : child.getLeft() - size;
                drawAt(c, parent, start, vertical);
            }
            if (hasDividerAfter(position, parent)) {
                drawAt(c, parent, vertical ? child.getBottom() : child.getRight(), vertical);
            }
        }
    }

    private void drawAt(Canvas c, RecyclerView parent, int start, boolean vertical) {
        if (vertical) {
            // In a vertical list, the bar spans the list's width minus its padding and the margin
            // at each end. A horizontal list mirrors this across the height.
            drawable.setBounds(parent.getPaddingLeft() + margin, start,
                    parent.getWidth() - parent.getPaddingRight() - margin, start + size);
        } else {
            drawable.setBounds(start, parent.getPaddingTop() + margin, start + size,
                    parent.getHeight() - parent.getPaddingBottom() - margin);
        }
        drawable.draw(c);
    }

    public static class Builder {
        final Context context;
        int size;
        int margin;
        Drawable drawable;
        boolean showFirst;
        boolean showLast;
        VisibilityProvider provider;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Reads a dimension resource as whole pixels. size and color are aliases that take the
         * same resource ids as sizeResId and colorResId.
         */
        public Builder sizeResId(int dimenRes) {
            size = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder size(int dimenRes) {
            return sizeResId(dimenRes);
        }

        public Builder colorResId(int colorRes) {
            drawable = new ColorDrawable(ContextCompat.getColor(context, colorRes));
            return this;
        }

        public Builder color(int colorRes) {
            return colorResId(colorRes);
        }

        /**
         * Replaces any colour set earlier; whichever of colorResId and drawable is called last
         * wins.
         */
        public Builder drawable(int drawableRes) {
            drawable = ContextCompat.getDrawable(context, drawableRes);
            return this;
        }

        /** Space left free at both ends of each divider line. */
        public Builder marginResId(int dimenRes) {
            margin = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder showFirstDivider() {
            showFirst = true;
            return this;
        }

        public Builder showLastDivider() {
            showLast = true;
            return this;
        }

        public Builder visibilityProvider(VisibilityProvider provider) {
            this.provider = provider;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(this);
        }
    }
}
