// Stand-in for LRecyclerView's CustomRefreshHeader: the pull-to-refresh row at the top of an LRecyclerView,
// growing with the pull and showing an arrow, the refresh animation and a status text.
package com.github.jdsjlzx.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomRefreshHeader extends LinearLayout {
    /** Colour of the status text of every header (the app's theme colour); 0 keeps grey. */
    public static int themeColor;
    /** Drawable shown (and started, when animatable) while refreshing; 0 keeps the arrow. */
    public static int refreshDrawable;

    static final int STATE_NORMAL = 0, STATE_RELEASE_TO_REFRESH = 1, STATE_REFRESHING = 2, STATE_DONE = 3;

    private final ImageView arrow;
    private final TextView status;
    private final int refreshHeight;
    private int state = STATE_NORMAL;
    private int arrowRes;
    /** Set by the app: the header sits on a dark status area and draws its text white. */
    private boolean darkBackground;

    public CustomRefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        arrow = new ImageView(context);
        status = new TextView(context);
        status.setTextSize(13);
        status.setPadding(refreshHeight / 6, 0, 0, 0);
        addView(arrow, new LayoutParams(refreshHeight / 2, refreshHeight / 2));
        addView(status);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setStatus(boolean darkBackground) {
        this.darkBackground = darkBackground;
        setState(state);
    }

    public void setArrowImageView(int resId) {
        arrowRes = resId;
        setState(state);
    }

    public void setState(int state) {
        this.state = state;
        status.setText(state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新" : state == STATE_REFRESHING ? "正在刷新..."
                : state == STATE_DONE ? "刷新完成" : "下拉刷新");
        status.setTextColor(darkBackground ? Color.WHITE : themeColor != 0 ? themeColor : Color.GRAY);
        int res = state == STATE_REFRESHING && refreshDrawable != 0 ? refreshDrawable : arrowRes;
        if (res != 0) arrow.setImageResource(res);
        arrow.setRotation(state == STATE_RELEASE_TO_REFRESH && res == arrowRes ? 180f : 0f);
        Drawable d = arrow.getDrawable();
        if (d instanceof Animatable) {
            if (state == STATE_REFRESHING) ((Animatable) d).start();
            else ((Animatable) d).stop();
        }
    }

    public int getVisibleHeight() {
        return getLayoutParams() == null ? 0 : Math.max(0, getLayoutParams().height);
    }

    public void setVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = Math.max(0, height);
        setLayoutParams(lp);
    }

    /** Follows the finger by {@code delta} pixels; true while the header shows. */
    public boolean onMove(float delta) {
        if (state == STATE_REFRESHING || (getVisibleHeight() <= 0 && delta <= 0)) return false;
        setVisibleHeight(getVisibleHeight() + (int) delta);
        setState(getVisibleHeight() > refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
        return getVisibleHeight() > 0;
    }

    /** On release: true when pulled far enough to refresh, which then starts. */
    public boolean releaseAction() {
        boolean refresh = state == STATE_RELEASE_TO_REFRESH;
        if (refresh) {
            setState(STATE_REFRESHING);
            smoothTo(refreshHeight);
        } else if (state != STATE_REFRESHING) {
            smoothTo(0);
        }
        return refresh;
    }

    /** Shows the header refreshing without a pull. */
    public void startRefreshing() {
        setState(STATE_REFRESHING);
        smoothTo(refreshHeight);
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        postDelayed(() -> {
            smoothTo(0);
            setState(STATE_NORMAL);
        }, 200);
    }

    private void smoothTo(int height) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height).setDuration(300);
        animator.addUpdateListener(a -> setVisibleHeight((Integer) a.getAnimatedValue()));
        animator.start();
    }
}
