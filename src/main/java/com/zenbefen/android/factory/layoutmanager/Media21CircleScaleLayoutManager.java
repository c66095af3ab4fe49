package com.zenbefen.android.factory.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The pages on a wheel: each item sits on an arc of the radius (px), angleInterval degrees a page
 * from the middle, bending away from the gravity's side (even: down, odd: up); the middle one is
 * centerScale times its size and, with a z alignment, drawn over its neighbours.
 */
public class Media21CircleScaleLayoutManager extends Media21ViewPagerLayoutManager {
    private int radius = 300;
    private int angleInterval = 30;
    private float centerScale = 1.2f;
    private int gravity;
    private int zAlignment;

    public Media21CircleScaleLayoutManager(Context context) {
        super(context);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setAngleInterval(int angleInterval) {
        this.angleInterval = angleInterval;
    }

    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setZAlignment(int zAlignment) {
        this.zAlignment = zAlignment;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        placeOnWheel();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        placeOnWheel();
        return scrolled;
    }

    private void placeOnWheel() {
        int middle = getWidth() / 2;
        int direction = gravity % 2 == 0 ? 1 : -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = Math.max(1, getDecoratedMeasuredWidth(child));
            float pages = ((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - middle) / width;
            double angle = Math.toRadians(Math.min(Math.abs(pages) * angleInterval, 90));
            child.setTranslationY(direction * (float) (radius * (1 - Math.cos(angle))));
            float scale = 1 + (centerScale - 1) * Math.max(0, 1 - Math.abs(pages));
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (zAlignment != 0) child.setTranslationZ(-Math.abs(pages));
        }
    }
}
