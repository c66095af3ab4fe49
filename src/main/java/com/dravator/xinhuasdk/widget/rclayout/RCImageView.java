/*
 * An image view whose drawing is clipped to a rounded rectangle. A RoundCorners helper keeps the
 * radii, and the setters change one or all corners through it, which redraws the view.
 */
package com.dravator.xinhuasdk.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners, each corner with its own radius (px).
 */
public class RCImageView extends AppCompatImageView {

    private final RoundCorners corners = new RoundCorners(this);

    public RCImageView(Context context) {
        super(context);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        corners.setRadius(radius);
    }

    public void setBottomLeftRadius(int radius) {
        corners.setCorner(RoundCorners.BOTTOM_LEFT, radius);
    }

    public void setBottomRightRadius(int radius) {
        corners.setCorner(RoundCorners.BOTTOM_RIGHT, radius);
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip is saved before drawing and restored to its save count afterwards, so it does
        // not reach later drawing on the same canvas.
        int count = corners.clip(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
