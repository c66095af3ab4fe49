package com.dravator.xinhuasdk.widget.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose background and children are clipped to rounded corners.
 */
public class RCRelativeLayout extends RelativeLayout {

    private final RoundCorners corners = new RoundCorners(this);

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // draw() runs, and clips, even without a background
        setWillNotDraw(false);
    }

    public void setRadius(int radius) {
        corners.setRadius(radius);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = corners.clip(canvas);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
