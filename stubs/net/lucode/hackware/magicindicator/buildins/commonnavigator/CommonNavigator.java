// Stand-in for MagicIndicator's CommonNavigator: a row of the adapter's title views over its indicator,
// scrolling horizontally (or spread evenly in adjust mode) and following the pager's scroll and selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private boolean attached;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    /** How far each title is selected (0..1); -1 until first told. */
    private float[] entered = new float[0];
    /** Whether each title was last told it is selected; null until told. */
    private Boolean[] selected = new Boolean[0];
    private int currentIndex;
    /** The left and right padding (px) of each title, set by setTabItemPadding; -1: the title's own. */
    private int itemPaddingLeft = -1, itemPaddingRight = -1;
    private int lastPosition;
    private float lastOffset;
    private final List<PositionData> positions = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) return;
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        if (attached) build();
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    /** In adjust mode the titles share the whole width and nothing scrolls. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        if (attached) build();
    }

    /** The row of title views; it exists once the navigator is set on a MagicIndicator. */
    /** The left and right padding (px) of each title from the next build on. */
    public void setTabItemPadding(int left, int right) {
        itemPaddingLeft = left;
        itemPaddingRight = right;
        if (adapter != null) build();
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    @Override
    public void onAttachToMagicIndicator() {
        attached = true;
        build();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        attached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        if (attached) build();
    }

    private void build() {
        removeAllViews();
        titles.clear();
        indicator = null;
        int count = adapter == null ? 0 : adapter.getCount();
        FrameLayout content = new FrameLayout(getContext());
        LinearLayout oldContainer = titleContainer;
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        if (oldContainer != null) {
            // Dividers and padding that callers set on the container survive a rebuild.
            titleContainer.setShowDividers(oldContainer.getShowDividers());
            titleContainer.setDividerDrawable(oldContainer.getDividerDrawable());
            titleContainer.setPadding(oldContainer.getPaddingLeft(), oldContainer.getPaddingTop(),
                    oldContainer.getPaddingRight(), oldContainer.getPaddingBottom());
        }
        if (adapter != null) {
            IPagerIndicator ind = adapter.getIndicator(getContext());
            if (ind instanceof View) {
                indicator = ind;
                content.addView((View) ind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            for (int i = 0; i < count; i++) {
                IPagerTitleView title = adapter.getTitleView(getContext(), i);
                titles.add(title);
                if (!(title instanceof View)) continue;
                View view = (View) title;
                if (itemPaddingLeft >= 0) view.setPadding(itemPaddingLeft, view.getPaddingTop(), itemPaddingRight, view.getPaddingBottom());
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titleContainer.addView(view, lp);
            }
        }
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        if (adjustMode) {
            scrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(getContext());
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        entered = new float[count];
        selected = new Boolean[count];
        java.util.Arrays.fill(entered, -1f);
        currentIndex = count == 0 ? 0 : Math.min(currentIndex, count - 1);
        lastPosition = currentIndex;
        lastOffset = 0f;
        select(currentIndex);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) return;
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = titleContainer.getLeft() + v.getLeft();
            data.top = v.getTop();
            data.right = titleContainer.getLeft() + v.getRight();
            data.bottom = v.getBottom();
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(lastPosition, lastOffset, 0);
        }
        if (changed) scrollToTitle(currentIndex, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        lastPosition = position;
        lastOffset = positionOffset;
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int n = titles.size();
        for (int i = 0; i < n; i++) {
            float target = i == position ? 1f - positionOffset : i == position + 1 ? positionOffset : 0f;
            moveTo(i, target, i > currentIndex);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (indicator != null) indicator.onPageSelected(position);
        scrollToTitle(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    private void select(int position) {
        int n = titles.size();
        if (n == 0) return;
        currentIndex = Math.max(0, Math.min(position, n - 1));
        lastPosition = currentIndex;
        lastOffset = 0f;
        for (int i = 0; i < n; i++) {
            moveTo(i, i == currentIndex ? 1f : 0f, i > currentIndex);
            boolean isSelected = i == currentIndex;
            if (selected[i] != null && selected[i] == isSelected) continue;
            selected[i] = isSelected;
            if (isSelected) titles.get(i).onSelected(i, n);
            else titles.get(i).onDeselected(i, n);
        }
    }

    /** Tells title i how far it is selected, only when that changed. */
    private void moveTo(int i, float target, boolean leftToRight) {
        if (entered[i] == target) return;
        boolean first = entered[i] < 0;
        if (first && target == 0f) {
            titles.get(i).onLeave(i, titles.size(), 1f, leftToRight);
        } else if (first || target > entered[i]) {
            titles.get(i).onEnter(i, titles.size(), target, leftToRight);
        } else {
            titles.get(i).onLeave(i, titles.size(), 1f - target, leftToRight);
        }
        entered[i] = target;
    }

    /** Scrolls the row so that title i stands in the middle. */
    private void scrollToTitle(int i, boolean smooth) {
        if (scrollView == null || i < 0 || i >= positions.size()) return;
        int x = positions.get(i).horizontalCenter() - scrollView.getWidth() / 2;
        if (smooth) scrollView.smoothScrollTo(x, 0);
        else scrollView.scrollTo(x, 0);
    }
}
