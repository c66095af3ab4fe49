/*
 * Builds the bar in code as a 48dp white RelativeLayout holding a left row, a right row, a centred
 * single-line title and a bottom divider. Right-row views are tagged with their index and found
 * again by that tag, so a later addMenu with the same index replaces the earlier view. All clicks
 * go to the single OnMenuClickListener as (index, view). The back button is created on the first
 * setBackView and sits first in the left row. The progress bar is also created lazily and only
 * returned, never added to the bar. The bar only stores hide_actionBar for pages and never reads
 * it itself.
 */
package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;

/**
 * The factory's title bar: a back button on the left (menu index {@value #BACK}), the title in the
 * middle, menu views on the right (their own indexes), a divider and a progress bar under it.
 */
public class HogeActionBar extends BaseActionBar {
    /**
     * The index reported for the back button, both on click and on long click.
     */
    public static final int BACK = -2;
    /**
     * The bar's height in dp, and also the width and height given to each menu view and left view.
     */
    public static final int HEIGHT_DP = 48;

    public interface OnMenuClickListener {
        void onMenuClick(int index, View view);
    }

    public interface OnBackLongClickListener {
        void OnBackLongClickListener(int index, View view);
    }

    private final LinearLayout left;
    private final LinearLayout right;
    private final TextView title;
    private final View divider;
    private ImageView back;
    private ProgressBar progressBar;
    private OnMenuClickListener menuClickListener;
    private OnBackLongClickListener backLongClickListener;
    private boolean hide_actionBar;

    public HogeActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(HEIGHT_DP)));
        setBackgroundColor(Color.WHITE);
        left = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(left, lp);
        right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rp);
        title = new TextView(context);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The title is capped at 220dp wide and ends in an ellipsis beyond that.
        title.setMaxWidth(Util.toDip(220));
        LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tp.addRule(CENTER_IN_PARENT);
        addView(title, tp);
        divider = new View(context);
        // The divider is 1 pixel tall, not 1dp, and is pinned to the bottom edge.
        LayoutParams dp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dp.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dp);
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public void setOnBackLongClickListener(OnBackLongClickListener listener) {
        backLongClickListener = listener;
    }

    /** The back button with this image; a click is the menu index BACK. */
    public void setBackView(int resId) {
        // The listeners and the position are set only once; later calls just change the image.
        if (back == null) {
            back = new ImageView(getContext());
            back.setScaleType(ImageView.ScaleType.CENTER);
            back.setContentDescription("back");
            back.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (menuClickListener != null) menuClickListener.onMenuClick(BACK, v);
                }
            });
            back.setOnLongClickListener(v -> {
                if (backLongClickListener != null) backLongClickListener.OnBackLongClickListener(BACK, v);
                // The long click is consumed only when a listener is set. Without one it falls
                // through to the default handling.
                return backLongClickListener != null;
            });
            // Index 0 puts the back button ahead of any left views added before it.
            left.addView(back, 0, new LinearLayout.LayoutParams(Util.toDip(HEIGHT_DP), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        back.setImageResource(resId);
    }

    /**
     * The view is added with the row's default layout params and no click wiring.
     */
    public void addLeftView(View view) {
        left.addView(view);
    }

    /** A view on the left whose click is the menu index (BACK for a back button). */
    public void addLeftView(final int index, View view, boolean clickEffective) {
        // addMenu sets the tag and the click handler and puts the view in the right row; it is
        // then moved to the left row at the same size. Because removeMenu searches only the right
        // row, a later left view with the same index does not replace this one.
        addMenu(index, view, clickEffective);
        right.removeView(view);
        left.addView(view, new LinearLayout.LayoutParams(Util.toDip(HEIGHT_DP), LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** Removes the left views, the back button included. */
    public void removeAllLeftView() {
        left.removeAllViews();
        // back is cleared so that the next setBackView builds and adds a new button.
        back = null;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The title cut to ten characters and an ellipsis. */
    public void setTitleWithLength(String text) {
        // Text longer than ten characters becomes its first ten plus an ellipsis; a 12-character
        // title shows 10 characters and "…". Null or shorter text is set as it is.
        title.setText(text != null && text.length() > 10 ? text.substring(0, 10) + "…" : text);
    }

    public String getTitle() {
        // Returns the text as shown, so after setTitleWithLength it includes the cut and the
        // ellipsis.
        return title.getText().toString();
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    public void setTitleTextSize(float sp) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /** A menu view on the right; a click is its index (debounced where clickEffective). */
    public void addMenu(int index, View view) {
        addMenu(index, view, true);
    }

    /** A menu of the image resource, padded within the bar's height. */
    public void addMenu(int index, int resId) {
        android.widget.ImageView image = new android.widget.ImageView(getContext());
        int padding = Util.toDip(12);
        // 12dp padding on each side of the 48dp square leaves a 24dp area for the image.
        image.setPadding(padding, padding, padding, padding);
        image.setImageResource(resId);
        addMenu(index, image);
    }

    /** A menu under an index that is already there takes its place. */
    public void addMenu(final int index, View view, boolean clickEffective) {
        // Removing first makes the new view take over the index, though it goes to the end of the
        // row rather than the old view's position.
        removeMenu(index);
        // The tag is the boxed Integer index. findViewWithTag matches by equals, so the same int
        // finds the view in removeMenu.
        view.setTag(index);
        if (clickEffective) {
            view.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    if (menuClickListener != null) menuClickListener.onMenuClick(index, v);
                }
            });
        } else {
            view.setOnClickListener(v -> {
                if (menuClickListener != null) menuClickListener.onMenuClick(index, v);
            });
        }
        right.addView(view, new LinearLayout.LayoutParams(Util.toDip(HEIGHT_DP), LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void removeMenu(int index) {
        View view = right.findViewWithTag(index);
        if (view != null) right.removeView(view);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void hideDivider() {
        setDividerVisible(false);
    }

    public void setHide_actionBar(boolean hide) {
        hide_actionBar = hide;
    }

    public boolean isHide_actionBar() {
        return hide_actionBar;
    }

    /** A thin progress bar for the page to place under the bar. */
    public ProgressBar initActionBarProgressBar() {
        if (progressBar == null) {
            // The bar is built with the horizontal style, full width and 2dp tall; the caller
            // places it in its own layout.
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(2)));
        }
        return progressBar;
    }

    public void hideProgress() {
        if (progressBar != null) progressBar.setVisibility(GONE);
    }
}
