/*
 * Wraps a ViewPager2 that fills the frame and shows one full-size page per item, inflated from the
 * CarouselAdapter's layout and filled by its bindView. setup replaces the pager's adapter each
 * time, so the pager starts again from the first item. Page scrolls, selections and scroll-state
 * changes are passed to the one OnPageChangeListener, if set, with the pager's own positions.
 */
package com.dravator.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;

import java.util.ArrayList;
import java.util.List;

import banner.CarouselAdapter;

/**
 * A pager of pages made by a {@link CarouselAdapter}, one per item, in the item's order. The
 * pager (id viewPager2_carousel) holds its pages in its RecyclerView, its first child.
 */
public class CarouselView extends FrameLayout {

    private final ViewPager2 pager;
    /**
     * One listener at a time; setting another replaces it, and null silences the callbacks.
     */
    private OnPageChangeListener listener;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        // A fixed id lets the pager's state be saved and restored with the view hierarchy.
        pager.setId(R.id.viewPager2_carousel);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Registered once here and reads listener on each event, so a listener set later still
        // hears every change.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /** The pages' gap to the carousel's edges, in dp. */
    public void setMarginToParent(float dp) {
        // Converts dp to px with the screen density, rounded; e.g. 16 dp at density 2.75 is 44 px
        // on each side.
        int px = Math.round(dp * getResources().getDisplayMetrics().density);
        // Sets left and right only; any top or bottom padding on the pager is reset to 0.
        pager.setPadding(px, 0, px, 0);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Shows one page per item, from the first. */
    public <T> void setup(CarouselAdapter<T> adapter, List<T> items) {
        // A null list shows no pages instead of failing in getItemCount.
        pager.setAdapter(new PageAdapter<>(adapter, items == null ? new ArrayList<>() : items));
    }

    private static final class PageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final CarouselAdapter<T> pages;
        private final List<T> items;

        PageAdapter(CarouselAdapter<T> pages, List<T> items) {
            this.pages = pages;
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(pages.getLayoutId(), parent, false);
            // Forces each page to fill the pager whatever the layout file says, because ViewPager2
            // requires match-parent pages.
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Anonymous subclass because ViewHolder is abstract; the page view is all it holds.
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            pages.bindView(holder.itemView, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
