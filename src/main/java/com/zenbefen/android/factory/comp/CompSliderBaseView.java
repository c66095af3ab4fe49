/*
 * Shows the style's pages in a SlideViewPager found in its layout and turns them on a timer.
 * `initModuleData` sets the interval. `initBaseView` finds the pager and adds the wrap-around
 * jump. `show` sets the adapter over `views` and starts the play. Attaching to and detaching from
 * the window restart and stop the play. All turning goes through one main-thread handler and one
 * runnable, so stopping always cancels the same posting that starting made.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.comp.slider.SliderImageViewBase;

/**
 * The slider components' common part: the pager found in the style's layout, its pages, and the
 * play that turns them. With more than two pages the first and last are the wrap-around copies of
 * the last and first real page: reaching one jumps to the page it copies.
 */
public abstract class CompSliderBaseView extends SliderImageViewBase {
    /**
     * Bound to the main looper so `turn` runs on the UI thread. `setPageStart` and `setPageStop`
     * share this handler, so `removeCallbacks` reaches the posted `turn`.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The turning interval in milliseconds. When it is zero or less, `setPageStart` never posts,
     * so the pages stay still.
     */
    private int interval;
    /**
     * Each run moves one page forward with animation and posts itself again, so a single posting
     * loops until `removeCallbacks`. Reaching the trailing copy lets the idle listener jump back
     * to item 1.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            handler.postDelayed(this, interval);
        }
    };

    public CompSliderBaseView(Context context) {
        super(context);
    }

    @Override
    public void initModuleData() {
        super.initModuleData();
        // The setting is in seconds: the default 4 becomes 4000 ms, and a setting of 0 turns off
        // the auto play.
        interval = ConfigureUtils.getMultiNum(module_data, "attrs/CompSlider/slide_interval", 4) * 1000;
    }

    @Override
    public void initBaseView() {
        // `findPager` returns null when the layout holds no SlideViewPager, so the style's layout
        // must contain one before the listener is added.
        viewPager = findPager(slideView);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump waits until the scroll settles, so it happens after the animation ends.
                // With mCount 5 (three real pages at items 1 to 3), landing on item 0 jumps to 3
                // and landing on item 4 jumps to 1, without animation.
                if (state != ViewPager.SCROLL_STATE_IDLE || mCount <= 2) return;
                int current = viewPager.getCurrentItem();
                if (current == 0) viewPager.setCurrentItem(mCount - 2, false);
                else if (current == mCount - 1) viewPager.setCurrentItem(1, false);
            }
        });
    }

    /**
     * Searches depth-first in child order and returns the first pager found, or null.
     */
    private static SlideViewPager findPager(View view) {
        if (view instanceof SlideViewPager) return (SlideViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SlideViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) return pager;
            }
        }
        return null;
    }

    @Override
    public void show(Context context) {
        // The adapter serves `views` as they are. Each page is the view itself, so
        // `isViewFromObject` compares by identity and `destroyItem` removes that same view.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views == null ? 0 : views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = views.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Starts on item 1, the first real page, skipping the leading copy.
        if (mCount > 2) viewPager.setCurrentItem(1, false);
        setPageStart(context);
    }

    /** The real page (among those that are no copies) that the pager shows. */
    protected int getRealPosition() {
        // Example with mCount 5 (real 3): item 0 gives position -1 and so 2; item 4 gives 3, which
        // is at least real, and so 0; item 2 gives 1. With mCount 2 or less the result is 0.
        int real = mCount - 2;
        if (real <= 0) return 0;
        int position = viewPager.getCurrentItem() - 1;
        return position < 0 ? real - 1 : position >= real ? 0 : position;
    }

    /** Starts turning the pages (when there is more than one real page). */
    public void setPageStart(Context context) {
        // Stopping first keeps repeated calls from stacking two loops. mCount > 3 means at least
        // two real pages besides the two copies.
        setPageStop();
        if (mCount > 3 && interval > 0) handler.postDelayed(turn, interval);
    }

    public void setPageStop() {
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a reattach the play starts again, but only once `show` has set an adapter.
        if (viewPager != null && viewPager.getAdapter() != null) setPageStart(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the self-posting loop so it does not keep turning a view that is off the window.
        setPageStop();
    }
}
