package com.dravator.basic.main.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** A channel tab's title: its normal and selected colours, bold when selected if asked, and a mark on its right. */
public class Main2ChannelTitleView extends SimplePagerTitleView {

    private boolean needBold;
    private boolean selectChangeDrawableColor = true;

    public Main2ChannelTitleView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    }

    public void setNeedBold(boolean needBold) {
        this.needBold = needBold;
    }

    public void setDrawableRight(int resId) {
        setDrawableRight(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }

    /** The mark on the right (a channel's logo), or none. */
    public void setDrawableRight(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setCompoundDrawables(null, null, drawable, null);
    }

    /** The right mark keeps its own colours, or takes the text's when selected. */
    public void setSelectChangeDrawableColor(boolean selectChangeDrawableColor) {
        this.selectChangeDrawableColor = selectChangeDrawableColor;
    }

    public Drawable getDrawable() {
        return getCompoundDrawables()[2];
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(needBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tintDrawable(getSelectedColor());
    }

    private void tintDrawable(int color) {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        if (selectChangeDrawableColor) drawable.setTint(color);
        else drawable.setTintList(null);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
        tintDrawable(getNormalColor());
    }
}
