/*
 * Binds a text-only ranked list item. initView caches the rank header, heat count, title, source
 * and date views, and initData fills them for one Harvest10ItemBean and its list position. The
 * position drives the rank label and its styling, and contentRank decides whether that header is
 * shown at all. A click on the container hands the item to the inherited goTo.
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

import com.zenbefen.android.factory.bean.Harvest10ItemBean;
import com.zenbefen.android.factory.modharveststyle10.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.DataConvertUtil;

public class Harvest10ViewHolder1 extends Harvest10BaseHolder {

    private LinearLayout llContainer1;
    private RelativeLayout rlRankContainer;
    private ImageView ivRankBg;
    private TextView tvRank;
    private TextView tvNum;
    private TextView tvContent;
    private TextView tvSource;
    private TextView tvDate;

    public Harvest10ViewHolder1(Context context, ViewGroup parent) {
        super(context, LayoutInflater.from(context).inflate(R.layout.harvest10_home_item_1_layout, parent, false));
    }

    @Override
    public void initView() {
        llContainer1 = (LinearLayout) retrieveView(R.id.ll_harvest10_item1_container);
        rlRankContainer = (RelativeLayout) retrieveView(R.id.rl_harvest10_item_header_rank);
        ivRankBg = (ImageView) retrieveView(R.id.iv_harvest10_item_header_rank_bg);
        tvRank = (TextView) retrieveView(R.id.tv_harvest10_item_header_rank);
        tvNum = (TextView) retrieveView(R.id.tv_harvest10_item_header_num);
        tvContent = (TextView) retrieveView(R.id.tv_harvest10_item1_content);
        tvSource = (TextView) retrieveView(R.id.tv_harvest10_item_bottom_source);
        tvDate = (TextView) retrieveView(R.id.tv_harvest10_item_bottom_date);
    }

    @Override
    public void initData(final Harvest10ItemBean item, int position) {
        // The rank text is still computed when contentRank is false; only its container is hidden.
        Util.setVisibility(rlRankContainer, contentRank ? View.VISIBLE : View.GONE);
        // Labels count from one: position 0 reads TOP 1, and position 4 reads NO.5.
        if (position == 0) {
            Util.setText(tvRank, "TOP 1");
        } else {
            Util.setText(tvRank, "NO." + (position + 1));
        }
        // Positions 0 to 2 get white 13sp text over the background image, and later positions get
        // orange 12sp text with no image. Both branches set every property because the same views
        // are reused across binds and would otherwise keep the previous item's style.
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
        Util.setText(tvSource, item.getSource());
        Util.setText(tvDate, DataConvertUtil.standard_MixList(item.getPublishTime(), "yyyy-MM-dd HH:mm:ss"));
        // A new listener is set on every bind, so a click always refers to the item currently
        // shown.
        llContainer1.setOnClickListener(new View.OnClickListener() {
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
