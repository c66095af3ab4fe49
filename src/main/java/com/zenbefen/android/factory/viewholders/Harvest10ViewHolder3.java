/*
 * Binds a ranked list item with up to three thumbnails. The rank header, heat count, title, source
 * and date are filled as in the other ranked holders, and the first three entries of the item's
 * pics list go to three image views in order. initData relies on the views cached by initView. A
 * click on the container hands the item to the inherited goTo.
 */
package com.zenbefen.android.factory.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Harvest10IndexPic;
import com.zenbefen.android.factory.bean.Harvest10ItemBean;
import com.zenbefen.android.factory.modharveststyle10.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.ArrayList;

public class Harvest10ViewHolder3 extends Harvest10BaseHolder {

    private LinearLayout llContainer3;
    private RelativeLayout rlRankContainer;
    private ImageView ivRankBg;
    private TextView tvRank;
    private TextView tvNum;
    private TextView tvContent;
    private ImageView ivPic1;
    private ImageView ivPic2;
    private ImageView ivPic3;
    private TextView tvSource;
    private TextView tvDate;

    public Harvest10ViewHolder3(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.harvest10_home_item_3_layout, parent, false));
    }

    @Override
    public void initView() {
        llContainer3 = (LinearLayout) retrieveView(R.id.ll_harvest10_item3_container);
        rlRankContainer = (RelativeLayout) retrieveView(R.id.rl_harvest10_item_header_rank);
        ivRankBg = (ImageView) retrieveView(R.id.iv_harvest10_item_header_rank_bg);
        tvRank = (TextView) retrieveView(R.id.tv_harvest10_item_header_rank);
        tvNum = (TextView) retrieveView(R.id.tv_harvest10_item_header_num);
        tvContent = (TextView) retrieveView(R.id.tv_harvest10_item3_content);
        ivPic1 = (ImageView) retrieveView(R.id.iv_harvest10_item_3_pic1);
        ivPic2 = (ImageView) retrieveView(R.id.iv_harvest10_item_3_pic2);
        ivPic3 = (ImageView) retrieveView(R.id.iv_harvest10_item_3_pic3);
        tvSource = (TextView) retrieveView(R.id.tv_harvest10_item_bottom_source);
        tvDate = (TextView) retrieveView(R.id.tv_harvest10_item_bottom_date);
    }

    @Override
    public void initData(final Harvest10ItemBean item, int position) {
        // contentRank only toggles the header container; the label and its style are computed
        // either way.
        Util.setVisibility(rlRankContainer, contentRank ? View.VISIBLE : View.GONE);
        // Label example: position 0 gives TOP 1, and position 2 gives NO.3.
        if (position == 0) {
            Util.setText(tvRank, "TOP 1");
        } else {
            Util.setText(tvRank, "NO." + (position + 1));
        }
        // Positions below 3 show white 13sp text with the background image. From position 3 on,
        // the text turns orange #FF7024 at 12sp and the image is hidden. Every branch sets all
        // three properties, so nothing carries over from an earlier bind.
        if (position < 3) {
            tvRank.setTextColor(Color.WHITE);
            tvRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            Util.setVisibility(ivRankBg, View.VISIBLE);
        } else {
            tvRank.setTextColor(Color.parseColor("#FF7024"));
            tvRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            Util.setVisibility(ivRankBg, View.GONE);
        }
        Util.setText(tvNum, item.getClickNum() + "热度");
        Util.setText(tvContent, item.getTitle());
        ArrayList<Harvest10IndexPic> pics = item.getPics();
        // With a non-empty list, the first picture always goes to ivPic1. A null entry in any slot
        // gets the default loading drawable instead of a network load.
        if (!ListUtils.isEmpty(pics)) {
            Harvest10IndexPic pic = pics.get(0);
            if (pic != null) {
                ImageLoaderUtil.loadingImg(mContext, pic.getUrl(), ivPic1, Util.dip2px(110), Util.dip2px(75));
            } else {
                ThemeUtil.setImageResource(ivPic1, R.drawable.default_logo_loading_400);
            }
            // The size checks guard the get calls: with two pictures, slots one and two are filled
            // and the third branch is skipped.
            if (pics.size() > 1) {
                pic = pics.get(1);
                if (pic != null) {
                    // Each slot is requested at the same 110 by 75 dp size, converted to pixels.
                    ImageLoaderUtil.loadingImg(mContext, pic.getUrl(), ivPic2, Util.dip2px(110), Util.dip2px(75));
                } else {
                    ThemeUtil.setImageResource(ivPic2, R.drawable.default_logo_loading_400);
                }
            }
            if (pics.size() > 2) {
                pic = pics.get(2);
                if (pic != null) {
                    ImageLoaderUtil.loadingImg(mContext, pic.getUrl(), ivPic3, Util.dip2px(110), Util.dip2px(75));
                } else {
                    ThemeUtil.setImageResource(ivPic3, R.drawable.default_logo_loading_400);
                }
            }
        } else {
            // When ListUtils reports no pictures, all three image views are hidden rather than
            // shown with placeholders.
            Util.setVisibility(ivPic1, View.GONE);
            Util.setVisibility(ivPic2, View.GONE);
            Util.setVisibility(ivPic3, View.GONE);
        }
        Util.setText(tvSource, item.getSource());
        Util.setText(tvDate, DataConvertUtil.standard_MixList(item.getPublishTime(), "yyyy-MM-dd HH:mm:ss"));
        llContainer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(item);
            }
        });
    }

    @Override
    public void initListener() {

    }

}
