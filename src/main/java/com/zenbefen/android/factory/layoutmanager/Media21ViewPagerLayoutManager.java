/*
 * Adds page tracking to a horizontal LinearLayoutManager. onScrollStateChanged forwards every
 * state, and on each return to idle uses findCenterView to pick the child whose centre is closest
 * to the middle. It then reports that child's adapter position once. selected remembers the last
 * reported page, so settling on the same page again reports nothing; the two scroll methods fold
 * positions into range first when infinite is set.
 */
package com.zenbefen.android.factory.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal row of pages: when a scroll comes to rest the item nearest the middle is the
 * selected page, told to the listener; infinite, positions past either end wrap round.
 */
public class Media21ViewPagerLayoutManager extends LinearLayoutManager {

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private OnPageChangeListener listener;
    private boolean infinite;
    /**
     * Starts at NO_POSITION, so the first idle that finds a centred item reports it.
     */
    private int selected = RecyclerView.NO_POSITION;

    public Media21ViewPagerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    @Override
    public void scrollToPosition(int position) {
        // With 5 items, -1 becomes 4 and 7 becomes 2; an empty adapter is passed through as it is,
        // since floorMod by zero throws.
        super.scrollToPosition(infinite && getItemCount() > 0 ? Math.floorMod(position, getItemCount()) : position);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, infinite && getItemCount() > 0 ? Math.floorMod(position, getItemCount()) : position);
    }

    /** The item nearest the middle, or null where there is none. */
    public View findCenterView() {
        View nearest = null;
        int middle = getWidth() / 2, best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - middle);
            // Strict less-than keeps the earlier child on a tie.
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (listener != null) listener.onPageScrollStateChanged(state);
        // Only an idle scroller picks a page; dragging and settling states stop here.
        if (state != RecyclerView.SCROLL_STATE_IDLE) return;
        View center = findCenterView();
        int position = center == null ? RecyclerView.NO_POSITION : getPosition(center);
        // Finding no centre, or landing on the page already selected, reports nothing.
        if (position != RecyclerView.NO_POSITION && position != selected) {
            selected = position;
            if (listener != null) listener.onPageSelected(position);
        }
    }
}
