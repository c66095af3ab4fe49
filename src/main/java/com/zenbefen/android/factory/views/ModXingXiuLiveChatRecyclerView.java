/*
 * A chat list that reports a tap to an optional listener while still scrolling as usual. The
 * touch-down point is stored, and on release a move smaller than 100 dp on both axes counts as a
 * tap.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ModXingXiuLiveChatRecyclerView extends RecyclerView {
    public ModXingXiuLiveChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private float x;
    private float y;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.x = event.getX();
                this.y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // At density 3, 100 dp is 300 px, so a 250 px drag still fires onClick.
                if (Math.abs(event.getX() - this.x) < dpToPx(ONCLICK_OFFSET)
                        && Math.abs(event.getY() - this.y) < dpToPx(ONCLICK_OFFSET)) {
                    if (this.mOnclickClistener != null) {
                        this.mOnclickClistener.onClick();
                    }
                }
                break;
        }
        // Every event is still passed to RecyclerView, so scrolling works whether or not a tap was
        // reported.
        return super.onTouchEvent(event);
    }

    public int dpToPx(float dp) {
        // The result is truncated to int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    private static final float ONCLICK_OFFSET = 100.0f;
    private OnclickClistener mOnclickClistener;

    public void setOnclickClistener(OnclickClistener mOnclickClistener) {
        this.mOnclickClistener = mOnclickClistener;
    }

    public interface OnclickClistener {
        void onClick();
    }
}
