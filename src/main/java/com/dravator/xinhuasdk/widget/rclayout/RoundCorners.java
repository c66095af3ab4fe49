package com.dravator.xinhuasdk.widget.rclayout;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.Arrays;

/**
 * The corner radii of a round-cornered view, and the clip that applies them while it draws.
 */
final class RoundCorners {

    static final int BOTTOM_RIGHT = 2;
    static final int BOTTOM_LEFT = 3;

    /** x and y radius of each corner: top left, top right, bottom right, bottom left. */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final View view;

    RoundCorners(View view) {
        this.view = view;
    }

    void setRadius(int radius) {
        Arrays.fill(radii, radius);
        view.invalidate();
    }

    void setCorner(int corner, int radius) {
        radii[2 * corner] = radius;
        radii[2 * corner + 1] = radius;
        view.invalidate();
    }

    /** Clips the canvas to the rounded outline; the caller restores it after drawing. */
    int clip(Canvas canvas) {
        int count = canvas.save();
        path.reset();
        rect.set(0, 0, view.getWidth(), view.getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
        return count;
    }
}
