package com.dravator.basic.core.widget;

import android.content.Context;

import com.blankj.utilcode.util.SizeUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/** The channel bar's line under the selected tab: a short rounded line of fixed width. */
public class CustomLinePageIndicator extends LinePagerIndicator {

    public CustomLinePageIndicator(Context context) {
        super(context);
        setMode(MODE_EXACTLY);
        setLineWidth(SizeUtils.dp2px(16));
        setLineHeight(SizeUtils.dp2px(3));
        setRoundRadius(SizeUtils.dp2px(1.5f));
    }
}
