/*
 * Binds a ranked list item with one thumbnail. The rank header, heat count, title, source and date
 * are filled exactly as in the text-only holder, and the first entry of the item's pics list is
 * loaded into a single image view. initView has to run before initData, which reads the cached
 * views. A click on the container hands the item to the inherited goTo.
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

public class Harvest10ViewHolder2 extends Harvest10BaseHolder {

    private LinearLayout llContainer2;
    private RelativeLayout rlRankContainer;
    private ImageView ivRankBg;
    private TextView tvRank;
    private TextView tvNum;
    private TextView tvContent;
    private ImageView ivPic;
    private TextView tvSource;
    private TextView tvDate;

    public Harvest10ViewHolder2(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.harvest10_home_item_2_layout, parent, false));
    }

    @Override
    public void initView() {
        llContainer2 = (LinearLayout) retrieveView(R.id.ll_harvest10_item2_container);
        rlRankContainer = (RelativeLayout) retrieveView(R.id.rl_harvest10_item_header_rank);
        ivRankBg = (ImageView) retrieveView(R.id.iv_harvest10_item_header_rank_bg);
        tvRank = (TextView) retrieveView(R.id.tv_harvest10_item_header_rank);
        tvNum = (TextView) retrieveView(R.id.tv_harvest10_item_header_num);
        tvContent = (TextView) retrieveView(R.id.tv_harvest10_item2_content);
        ivPic = (ImageView) retrieveView(R.id.iv_harvest10_item_2_pic);
        tvSource = (TextView) retrieveView(R.id.tv_harvest10_item_bottom_source);
        tvDate = (TextView) retrieveView(R.id.tv_harvest10_item_bottom_date);
    }

    @Override
    public void initData(final Harvest10ItemBean item, int position) {
        // The header is hidden when contentRank is false, but the label below is set regardless.
        Util.setVisibility(rlRankContainer, contentRank ? View.VISIBLE : View.GONE);
        if (position == 0) {
            Util.setText(tvRank, "TOP 1");
        } else {
            Util.setText(tvRank, "NO." + (position + 1));
        }
        // The top three positions (0, 1, 2) use white 13sp text with the background image.
        // Position 3 and beyond switch to orange #FF7024 at 12sp and hide the image. Each branch
        // sets all three properties, so a reused view drops the previous bind's style.
        if (position < 3) {
            tvRank.setTextColor(Color.WHITE);
            tvRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            Util.setVisibility(ivRankBg, View.VISIBLE);
        } else {
            tvRank.setTextColor(Color.parseColor("#FF7024"));
            tvRank.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            Util.setVisibility(ivRankBg, View.GONE);
        }
        // The heat text is the click number followed by a fixed suffix.
        Util.setText(tvNum, item.getClickNum() + "热度");
        Util.setText(tvContent, item.getTitle());
        ArrayList<Harvest10IndexPic> pics = item.getPics();
        // Only the first picture is used; later entries are ignored.
        if (!ListUtils.isEmpty(pics)) {
            Harvest10IndexPic pic = pics.get(0);
            if (pic != null) {
                // The image is requested at 110 by 75 dp, converted to pixels.
                ImageLoaderUtil.loadingImg(mContext, pic.getUrl(), ivPic, Util.dip2px(110), Util.dip2px(75));
            } else {
                // A null first entry and an empty list both fall back to the default loading
                // drawable, which replaces whatever image a previous bind left in the view.
                ThemeUtil.setImageResource(ivPic, R.drawable.default_logo_loading_400);
            }
        } else {
            ThemeUtil.setImageResource(ivPic, R.drawable.default_logo_loading_400);
        }
        Util.setText(tvSource, item.getSource());
        Util.setText(tvDate, DataConvertUtil.standard_MixList(item.getPublishTime(), "yyyy-MM-dd HH:mm:ss"));
        llContainer2.setOnClickListener(new View.OnClickListener() {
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
