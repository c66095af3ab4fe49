/*
 * Binds SpotLiveBean cards showing a cover image, a status tag, a click count, a title and a
 * creation time. The tag's text and background come from the bean's time status. Tapping a card
 * opens the configured inner link with the item's id, or does nothing when no link was given.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.core.model.SpotLiveBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.HashMap;
import java.util.Map;

public class MixMedia21SpotLiveAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    private String innerLink;

    public MixMedia21SpotLiveAdapter(Context context, String sign, String innerLink) {
        super(context);
        this.sign = sign;
        this.innerLink = innerLink;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int position, boolean enableDarkModel) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia21_spot_live_item, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        // The base class items are untyped, so every item must be a SpotLiveBean.
        final SpotLiveBean liveBean = (SpotLiveBean) items.get(position);
        ImageView iv_spot_live_img = (ImageView) holder.retrieveView(R.id.iv_spot_live_img);
        SpotLiveBean.MediaInfo indexpic = liveBean.getIndexpic();
        if (indexpic != null) {
            // The cover address is the MediaInfo's toString() result. When indexpic is null the
            // image view is left unchanged, so a recycled view may still show an earlier cover.
            String s = indexpic.toString();
            ImageLoaderUtil.loadingImg(mContext, s, iv_spot_live_img, R.drawable.default_logo_loading_400);
        }
        TextView tv_spot_live_tag = (TextView) holder.retrieveView(R.id.tv_spot_live_tag);
        Util.setText(tv_spot_live_tag, liveBean.getTimeStatusText());
        String textString;
        //0 直播预告，1 正在直播，2 正在回播
        if (liveBean.getTimeStatus() == 0) {
            textString = mContext.getResources().getString(R.string.mixmedia21_tag_live_forcast);
            tv_spot_live_tag.setBackgroundResource(R.drawable.mixmedia21_spot_live_prepare_bg);
        } else if (liveBean.getTimeStatus() == 1) {
            textString = mContext.getResources().getString(R.string.mixmedia21_tag_live_alive);
            tv_spot_live_tag.setBackgroundResource(R.drawable.mixmedia21_spot_live_bg);
        } else {
            textString = mContext.getResources().getString(R.string.mixmedia21_tag_live_catchup);
            tv_spot_live_tag.setBackgroundResource(R.drawable.mixmedia21_spot_live_preview_bg);
        }
        Util.setText(tv_spot_live_tag, textString);
        TextView tv_spot_live_click_num = (TextView) holder.retrieveView(R.id.tv_spot_live_click_num);
        // An empty or null count hides the view. Otherwise the count is shown in the shortened
        // form from getNum.
        if (TextUtils.isEmpty(liveBean.getClickNum())) {
            Util.setVisibility(tv_spot_live_click_num, View.GONE);
        } else {
            Util.setVisibility(tv_spot_live_click_num, View.VISIBLE);
            Util.setText(tv_spot_live_click_num, getNum(liveBean.getClickNum()));
        }
        TextView tv_spot_live_title = (TextView) holder.retrieveView(R.id.tv_spot_live_title);
        Util.setText(tv_spot_live_title, liveBean.getTitle());
        TextView tv_spot_live_time = (TextView) holder.retrieveView(R.id.tv_spot_live_time);
        Util.setText(tv_spot_live_time, liveBean.getFormatCreateTime());
        LinearLayout ll_content = (LinearLayout) holder.retrieveView(R.id.ll_content);
        ll_content.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Without an inner link the tap is ignored, so cards are not clickable in that
                // setup.
                if (TextUtils.isEmpty(innerLink)) {
                    return;
                }
                Map<String, String> statisticsMap = new HashMap<>();
                statisticsMap.put("title", liveBean.getTitle());

                Bundle bundle = new Bundle();
                bundle.putString("id", liveBean.getId());
                // The target comes only from innerLink. The item is identified by the "id" entry
                // in the bundle.
                Go2Util.goTo(mContext, "", innerLink, "", bundle);
            }
        });
    }

    /**
     * Turns a count string into display text. Values above 10000 are divided by 10000, passed to
     * ConvertUtils.round with precision 1 and suffixed with "w"; for example, 25300 gives 2.53
     * before rounding. Exactly 10000 stays "10000" because the test is strict. Negative values
     * show "0".
     */
    public String getNum(String num) {
        int n = ConvertUtils.toInt(num);
        if (n > 10000) {
            float b = (float) (n * 1.0 / 10000);
            return ConvertUtils.round(b, 1) + "w";
        } else if (n >= 0) {
            return n + "";
        } else {
            return "0";
        }
    }
}
