package com.dravator.basic.main.widget;

import android.content.Context;

import androidx.core.graphics.ColorUtils;

/** A channel tab's title whose colour blends from normal to selected as the pager moves onto it. */
public class MainChannelTitleView extends Main2ChannelTitleView {

    public MainChannelTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ColorUtils.blendARGB(getNormalColor(), getSelectedColor(), enterPercent));
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ColorUtils.blendARGB(getSelectedColor(), getNormalColor(), leavePercent));
    }
}
