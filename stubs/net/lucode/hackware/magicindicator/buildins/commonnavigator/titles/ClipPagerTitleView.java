// Stand-in for MagicIndicator's ClipPagerTitleView: a text title drawn in its text colour, with the part
// the selection has swept over drawn in the clip colour.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library's class, which implements IMeasurablePagerTitleView and reports its text's
 * content bounds, this stub implements only IPagerTitleView.
 */
public class ClipPagerTitleView extends View implements IPagerTitleView {
    private String text = "";
    private int textColor;
    private int clipColor;
    /** How much of the width shows the clip colour, 0..1. */
    private float clipPercent;
    private boolean clipFromLeft = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public ClipPagerTitleView(Context context) {
        super(context);
        paint.setTextSize(UIUtil.dip2px(context, 16));
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        int w = (int) Math.ceil(paint.measureText(text)) + getPaddingLeft() + getPaddingRight();
        int h = textBounds.height() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = (getWidth() - paint.measureText(text)) / 2;
        float y = (getHeight() - fm.ascent - fm.descent) / 2;
        paint.setColor(textColor);
        canvas.drawText(text, x, y, paint);
        if (clipPercent <= 0f) return;
        canvas.save();
        float clipWidth = getWidth() * clipPercent;
        if (clipFromLeft) canvas.clipRect(0, 0, clipWidth, getHeight());
        else canvas.clipRect(getWidth() - clipWidth, 0, getWidth(), getHeight());
        paint.setColor(clipColor);
        canvas.drawText(text, x, y, paint);
        canvas.restore();
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        clipFromLeft = leftToRight;
        clipPercent = 1f - leavePercent;
        invalidate();
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        clipFromLeft = !leftToRight;
        clipPercent = enterPercent;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getClipColor() {
        return clipColor;
    }

    public void setClipColor(int clipColor) {
        this.clipColor = clipColor;
        invalidate();
    }
}
