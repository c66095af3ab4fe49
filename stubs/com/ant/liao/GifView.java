// Stand-in for GifView (ant.liao): a view that plays a GIF resource, scaled to the size set by setShowDimension.
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {
    private Movie movie;
    /** What is drawn when the resource is no GIF (a still drawable). */
    private Drawable still;
    private long movieStart;
    private int showWidth = -1;
    private int showHeight = -1;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Shows the GIF (or other drawable) resource {@code resId}, playing from its first frame. */
    public void setGifImage(int resId) {
        movie = null;
        still = null;
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            movie = null;
        }
        if (movie == null || movie.width() <= 0) {
            movie = null;
            still = getContext().getDrawable(resId);
        }
        movieStart = 0;
        requestLayout();
        invalidate();
    }

    /** Draws the image at {@code width} x {@code height} pixels. */
    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = showWidth > 0 ? showWidth : movie != null ? movie.width() : still != null ? Math.max(0, still.getIntrinsicWidth()) : 0;
        int h = showHeight > 0 ? showHeight : movie != null ? movie.height() : still != null ? Math.max(0, still.getIntrinsicHeight()) : 0;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        if (still != null) {
            still.setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
            still.draw(canvas);
        } else if (movie != null) {
            long now = android.os.SystemClock.uptimeMillis();
            if (movieStart == 0) movieStart = now;
            int duration = movie.duration();
            movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.scale((float) w / movie.width(), (float) h / movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (duration > 0 && getVisibility() == VISIBLE) postInvalidateOnAnimation();
        }
    }
}
