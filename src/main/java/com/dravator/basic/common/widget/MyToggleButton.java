/*
 * A custom View that draws an on/off switch as a pill-shaped track with a white round thumb. A
 * click flips the checked field, redraws and then calls the listener with the new state.
 * setChecked and setColorBackLayerOn only change the fields and redraw, so setting the state from
 * code never triggers the listener.
 */
package com.dravator.basic.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A switch drawn as a rounded track with a round thumb. A tap flips it and tells the listener;
 * setChecked only sets the state.
 */
public class MyToggleButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyToggleButton buttonView, boolean isChecked);
    }

    private static final int COLOR_BACK_LAYER_OFF = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * The track colour while checked, replaceable through setColorBackLayerOn.
     */
    private int colorBackLayerOn = 0xFF4CD964;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public MyToggleButton(Context context) {
        this(context, null);
    }

    public MyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // The state is flipped first, so the listener receives the new value.
            setChecked(!checked);
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
        });
    }

    public void setColorBackLayerOn(int color) {
        colorBackLayerOn = color;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50 by 30 dp. resolveSize lets an exact spec win and caps the default at an
        // AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // A corner radius of half the height turns the track's ends into semicircles.
        float radius = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(checked ? colorBackLayerOn : COLOR_BACK_LAYER_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float inset = h / 15;
        // The thumb's centre sits one radius in from the left or right end, shrunk by h/15. At a
        // height of 90px the radius is 45 and the inset is 6, giving a thumb radius of 39.
        canvas.drawCircle(checked ? getWidth() - radius : radius, radius, radius - inset, paint);
    }
}
