package com.dravator.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import app.base.BaseCardAdapter;

/**
 * A horizontal pager of cards. The card adapter makes and binds the pages; when infinite, the
 * pages repeat without end in both directions.
 */
public class CarouselView2 extends FrameLayout {

    /** Loop rounds on each side of the first page when infinite. */
    private static final int ROUNDS = 1000;

    private final ViewPager2 pager;
    private final LoopAdapter loop = new LoopAdapter();
    private boolean infinite;

    public CarouselView2(Context context) {
        this(context, null);
    }

    public CarouselView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    /** Gives the pages to the card adapter and shows them from the first. */
    public <T> void bindAdapter(BaseCardAdapter<T> adapter, List<T> pages) {
        adapter.setList(pages);
        loop.cards = adapter;
        if (pager.getAdapter() == null) {
            pager.setAdapter(loop);
        } else {
            loop.notifyDataSetChanged();
        }
        pager.setCurrentItem(loop.getItemCount() > pages.size() ? ROUNDS * pages.size() : 0, false);
    }

    /** Shows the card adapter's pages, repeated when the carousel is infinite. */
    private final class LoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @SuppressWarnings("rawtypes")
        RecyclerView.Adapter cards;

        private int realCount() {
            return cards == null ? 0 : cards.getItemCount();
        }

        @Override
        public int getItemCount() {
            int n = realCount();
            return infinite && n > 1 ? n * ROUNDS * 2 : n;
        }

        @Override
        public int getItemViewType(int position) {
            return cards.getItemViewType(position % realCount());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return cards.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            cards.onBindViewHolder(holder, position % realCount());
        }
    }
}
