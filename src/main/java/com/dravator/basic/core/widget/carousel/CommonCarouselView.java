/*
 * All pages and dots read one shared item list that init refills, so init or setData must run
 * before any page shows. A page-change callback registered in the constructor repaints the dots on
 * every selection. Auto-play is one Runnable that posts itself again on the view's message queue.
 * The autoPlaying flag records whether that loop should run, so pause, resume and window attach or
 * detach can stop it and start it again without losing that state.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import app.channel.ImageLoader;

/**
 * The banner of a channel: its items as pages (the cover with the title over it), a row of dots in
 * the theme colour marking the page shown, and auto-play that turns the pages every few seconds
 * (back to the first after the last) while it is not paused.
 */
public class CommonCarouselView<T> extends FrameLayout {
    /**
     * Milliseconds between turns, and also the wait before the first turn after any restart.
     */
    public static final long AUTO_PLAY_DELAY = 4000L;

    private final ViewPager2 pager;
    private final LinearLayout dots;
    /**
     * init refills this list with the caller's elements, so later changes to the caller's own list
     * do not reach the pager.
     */
    private final List<T> items = new ArrayList<>();
    private final PageAdapter pageAdapter = new PageAdapter();
    private OnItemClickListener<T> onItemClickListener;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    private int themeColor = Color.RED;
    private boolean autoPlaying;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                // The modulo wraps the last page back to the first: with 3 items on page 2, (2 +
                // 1) % 3 = 0, and the pager animates back.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            // It posts again even with one item, so the loop runs until removeCallbacks stops it.
            postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public CommonCarouselView(Context context) {
        this(context, null);
    }

    public CommonCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setAdapter(pageAdapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        dotsParams.setMargins(0, 0, dp(10), dp(10));
        addView(dots, dotsParams);
        // This callback stays registered for the view's life, apart from the single extra one that
        // setOnPageChangeCallback swaps.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    /** Shows the items from the first page and starts auto-play (the style is the theme's carousel type). */
    public void init(Context context, List<T> list, int style, int themeColor) {
        this.themeColor = themeColor;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The adapter is told of the new list before the jump to page 0 below.
        pageAdapter.notifyDataSetChanged();
        dots.removeAllViews();
        // The size test stops the loop at once for zero or one item, so a single page gets no
        // dots; otherwise there is one dot per item, and dot i stands for page i.
        for (int i = 0; items.size() > 1 && i < items.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(4);
            dots.addView(new ImageView(context), params);
        }
        pager.setCurrentItem(0, false);
        // The new dot views have no background yet, so they are painted here directly.
        markDot(0);
        restartAutoPlay();
    }

    /** As init, the dots in the colour last given. */
    public void setData(Context context, List<T> list, int style) {
        init(context, list, style, themeColor);
    }

    /** The colour of the dot of the page shown. */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        markDot(pager.getCurrentItem());
    }

    /** The banner's height when nothing pulls it. */
    public void setOriginalBannerHeight(int height) {
        // Before the view is added to a parent it has no layout params, and the call does nothing.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    /** The list above is pulled down by offset pixels: the pages move down with it. */
    public void setPullOffset(int offset) {
        // Only the pager moves; the dot row stays where it is laid out.
        pager.setTranslationY(offset);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /** One extra listener of the page changes; a later one takes its place. */
    public void setOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        // The previous extra listener is removed first, so two of them never run at once.
        if (pageChangeCallback != null) {
            pager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = callback;
        pager.registerOnPageChangeCallback(callback);
    }

    /** The pages turn again, the next one a whole delay from now. */
    public void restartAutoPlay() {
        removeCallbacks(nextPage);
        // With zero or one item this stays false and nothing is posted.
        autoPlaying = items.size() > 1;
        if (autoPlaying) {
            postDelayed(nextPage, AUTO_PLAY_DELAY);
        }
    }

    public void pauseAutoPlay() {
        autoPlaying = false;
        removeCallbacks(nextPage);
    }

    public void resumeAutoPlay() {
        // A running carousel is left alone, so resuming does not reset its timer.
        if (!autoPlaying) {
            restartAutoPlay();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlaying) {
            // Removing first avoids a second copy of the loop being posted.
            removeCallbacks(nextPage);
            postDelayed(nextPage, AUTO_PLAY_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // autoPlaying is left unchanged here, so onAttachedToWindow can restart the turns later.
        removeCallbacks(nextPage);
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The dots of the other pages are semi-transparent white (ARGB 0x99FFFFFF).
            dot.setColor(i == position ? themeColor : 0x99FFFFFF);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds dp to pixels: at density 3, dp(6) gives 18.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout page = new FrameLayout(parent.getContext());
            page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // onBindViewHolder reads the cover as child 0 and the title as child 1, so this order
            // of addView calls must hold.
            ImageView cover = new ImageView(parent.getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView title = new TextView(parent.getContext());
            title.setTextColor(Color.WHITE);
            title.setBackgroundColor(0x66000000);
            title.setSingleLine(true);
            // The wide right padding keeps the title text out of the bottom-end corner, where the
            // dot row lies over the pages.
            title.setPadding(dp(12), dp(8), dp(70), dp(8));
            page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FrameLayout page = (FrameLayout) holder.itemView;
            T item = items.get(position);
            // Only NewsItemBean items get a cover and a title; items of any other type leave the
            // page views as they are.
            if (item instanceof NewsItemBean) {
                NewsItemBean news = (NewsItemBean) item;
                ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_16_9)
                        .load(news.getMCoverImg_s()).into((ImageView) page.getChildAt(0));
                ((TextView) page.getChildAt(1)).setText(news.getTitle());
            }
            page.setOnClickListener(v -> {
                // The position is read when the tap happens. A holder that is no longer bound
                // gives -1, which the bounds check turns away.
                int index = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && index >= 0 && index < items.size()) {
                    onItemClickListener.onItemClick(items.get(index), index);
                }
            });
        }
    }
}
