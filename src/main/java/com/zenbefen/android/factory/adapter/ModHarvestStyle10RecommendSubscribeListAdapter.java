/*
 * Binds recommended subscription rows, each showing an avatar, a name, a brief and a subscribe
 * button, from untyped base-adapter items cast to SubscribeBean. A bind call with payloads only
 * refreshes the button. A bind without payloads fills every view and attaches the click listeners.
 * Button labels come from the Variable fields, and the unsubscribed style uses
 * Variable.MAIN_COLOR. A row tap opens the "ModHarvestStyle6UserCenter" page, and a button tap
 * passes sign, className, id and the current state to SubscribeActionUtil.goSubscribe.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle10.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;

public class ModHarvestStyle10RecommendSubscribeListAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;
    /**
     * Passed through in the subscribe Bundle under "className"; it has no other use here.
     */
    private String className;

    public ModHarvestStyle10RecommendSubscribeListAdapter(Context context, String sign, String className) {
        super(context);
        this.sign = sign;
        this.className = className;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest10_recommend_subscribe_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    /**
     * Header and footer positions are skipped. Empty payloads fall through to a full bind.
     * Otherwise only the button is restyled, with the header count subtracted from the adapter
     * position: with one header, position 3 reads item index 2.
     */
    public void onBindViewHolder(RVBaseViewHolder holder, int position, List<Object> payloads) {
        int mHeaderCount = getStart();
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SubscribeBean subscribeBean = (SubscribeBean) items.get(position - mHeaderCount);
            showSubscribeView(holder, subscribeBean);
        }
    }


    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // The base class holds untyped items, so any entry that is not a SubscribeBean throws
        // ClassCastException here.
        final SubscribeBean subscribeBean = (SubscribeBean) items.get(position);
        // indexpic is used directly as the image URL, with a 44dp square size and default_avatar
        // as the fallback.
        holder.setImageView(R.id.harvest10_recommend_subscribe_list_civ, subscribeBean.getIndexpic(), SizeUtils.dp2px(44), SizeUtils.dp2px(44), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest10_recommend_subscribe_list_name_tv, subscribeBean.getName());
        holder.setTextView(R.id.harvest10_recommend_subscribe_list_brief_tv, subscribeBean.getBrief());
        showSubscribeView(holder, subscribeBean);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                    Bundle b = new Bundle();
                    // The row tap forwards both site_id and sort_id to the detail page.
                    b.putString("id", subscribeBean.getSite_id());
                    b.putString("sort_id", subscribeBean.getSort_id());
                    Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle6UserCenter", null, b);
            }
        });

        holder.retrieveView(R.id.harvest10_recommend_subscribe_list_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle b = new Bundle();
                b.putString("sign", sign);
                b.putString("className", className);
                b.putString("id", subscribeBean.getSite_id());
                // The stored is_subscribe string is converted to the boolean the subscribe action
                // receives; the empty callbacks leave the row as it is.
                b.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, b, new ISubscribeCallback() {
                    @Override
                    public void subscribeSuccess(boolean subscribe, String des) {
                    }

                    @Override
                    public void subscribeError(boolean subscribe, String des) {

                    }

                    @Override
                    public void startSubscribe(boolean subscribe) {

                    }
                });

            }
        });


    }

    private void showSubscribeView(RVBaseViewHolder holder, SubscribeBean bean) {
        // A flag that is neither "0" nor empty counts as subscribed; "0" or an empty value selects
        // the subscribe style.
        if (!TextUtils.equals("0", bean.getIs_subscribe()) && !Util.isEmpty(bean.getIs_subscribe())) {

            //已订阅
            holder.setTextView(R.id.harvest10_recommend_subscribe_list_subscribe_tv, Variable.subscribed_button_title);
            holder.setTexColor(R.id.harvest10_recommend_subscribe_list_subscribe_tv, ColorUtil.getColor("#999999"));
            // Subscribed style: gray "#999999" text and a 1dp gray border on a white pill with an
            // 11.5dp radius.
            holder.retrieveView(R.id.harvest10_recommend_subscribe_list_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1), ColorUtil.getColor("#999999")));

        } else {
            //未订阅
            holder.setTextView(R.id.harvest10_recommend_subscribe_list_subscribe_tv, Variable.subscribe_button_title);
            holder.setTexColor(R.id.harvest10_recommend_subscribe_list_subscribe_tv,Variable.MAIN_COLOR);
            // Unsubscribed style: the same white pill, but with text and border in the main theme
            // color.
            holder.retrieveView(R.id.harvest10_recommend_subscribe_list_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), Color.WHITE, SizeUtils.dp2px(1), Variable.MAIN_COLOR));
        }
    }

}
