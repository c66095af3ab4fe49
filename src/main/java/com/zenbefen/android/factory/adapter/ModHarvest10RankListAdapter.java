/*
 * Builds the rows of a ranked subscription list from Harvest10SubscribeBean items. The first three
 * rows show a medal image and later rows show their 1-based rank. Each row shows an avatar, a
 * name, a count and a subscribe button. The button's label, text color and background follow the
 * bean's subscribe flag. The constructor reads the button labels from the module configuration for
 * the sign, and reads the button background color from the global configuration. A tap on the
 * button hands a Bundle to SubscribeActionUtil.goSubscribe. A tap on the row opens a user-center
 * detail page for the bean's site id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Harvest10IndexPic;
import com.zenbefen.android.factory.bean.Harvest10SubscribeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle10.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class ModHarvest10RankListAdapter extends BaseSimpleSmartRecyclerAdapter<Harvest10SubscribeBean, RVBaseViewHolder> {

    /**
     * Module sign, used for the configuration lookup and passed on in the subscribe and navigation
     * calls.
     */
    private String mSign;
    /**
     * Custom label for the unsubscribed state; when it is empty, showSubscribeView falls back to a
     * string resource.
     */
    private String subscriptionCopy;
    /**
     * Custom label for the subscribed state, with the same empty-means-resource fallback.
     */
    private String subscribedCopy;
    /**
     * Color string for the unsubscribed button fill, read from the global config_map rather than
     * the module data, with "#ffffff" as the default.
     */
    private String subscribed_button_bg_color;

    public ModHarvest10RankListAdapter(Context context, String sign) {
        super(context);
        this.mSign = sign;
        Map<String,String> moduleData = ConfigureUtils.getModuleData(sign);
        subscriptionCopy = ConfigureUtils.getMultiValue(moduleData, "attrs/subscriptionCopy", "");
        subscribedCopy = ConfigureUtils.getMultiValue(moduleData, "attrs/subscribedCopy", "");
        subscribed_button_bg_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribed_button_bg_color", "#ffffff");

    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    /**
     * Every row inflates the same layout, because neither viewType nor isItem is consulted.
     */
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest10_subscribe_rank_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem){
        Harvest10SubscribeBean bean = items.get(position);
        RelativeLayout harvest10_subscribe_rank_list_item_container = (RelativeLayout) holder.retrieveView(R.id.ll_harvest10_subscribe_rank_list_item_container);
        // Row 0 gets only 15dp of bottom padding, so the list starts flush at the top; every later
        // row gets 15dp above and below.
        if (position == 0){
            harvest10_subscribe_rank_list_item_container.setPadding(0,0,0, Util.dip2px(15));

        }else {
            harvest10_subscribe_rank_list_item_container.setPadding(0,Util.dip2px(15),0,Util.dip2px(15));
        }
        ImageView harvest10_subscribe_rank_list_item_medal= (ImageView) holder.retrieveView(R.id.iv_harvest10_subscribe_rank_list_item_medal);
        TextView harvest10_subscribe_rank_list_item_num = (TextView) holder.retrieveView(R.id.tv_harvest10_subscribe_rank_list_item_num);

        // Both branches set both views explicitly, because a recycled holder may still carry the
        // visibility from another position.
        if (position<3){
            Util.setVisibility(harvest10_subscribe_rank_list_item_medal, View.VISIBLE);
            Util.setVisibility(harvest10_subscribe_rank_list_item_num, View.GONE);
        }else {
            Util.setVisibility(harvest10_subscribe_rank_list_item_medal, View.GONE);
            Util.setVisibility(harvest10_subscribe_rank_list_item_num, View.VISIBLE);
        }

        // Positions 0, 1 and 2 each choose a medal drawable. Any other position writes position+1
        // as text, so position 3 shows "4". The number view is hidden for the top three rows, so
        // their leftover text is never seen.
        switch (position){
            case 0:
                ThemeUtil.setImageResource(harvest10_subscribe_rank_list_item_medal, R.drawable.harvest10_subscribe_rank_item_medal_1);
                break;
            case 1:
                ThemeUtil.setImageResource(harvest10_subscribe_rank_list_item_medal, R.drawable.harvest10_subscribe_rank_item_medal_2);
                break;
            case 2:
                ThemeUtil.setImageResource(harvest10_subscribe_rank_list_item_medal, R.drawable.harvest10_subscribe_rank_item_medal_3);
                break;
            default:
                Util.setText(harvest10_subscribe_rank_list_item_num,""+(position+1));
                break;
        }

        Harvest10IndexPic indexPic = bean.getIndexpic();
        // A null indexpic is turned into an empty URL instead of being dereferenced, and
        // default_avatar is passed as the fallback image; the image is sized to 41dp square.
        holder.setImageView( R.id.iv_harvest10_subscribe_rank_list_item_avatar, indexPic!=null?indexPic.getUrl():"", SizeUtils.dp2px(41), SizeUtils.dp2px(41), ImageLoaderUtil.default_avatar);
        holder.setTextView( R.id.tv_harvest10_subscribe_rank_list_item_name, bean.getName() );
        // Concatenating with "" turns the count into text, whatever its type.
        holder.setTextView( R.id.tv_harvest10_subscribe_rank_list_item_care_num, ""+bean.getNum()) ;
        showSubscribeView(holder,bean);
        // The state passed here is read when the tap happens, but the callbacks below are empty,
        // so this adapter does not redraw the button after the action.
        holder.retrieveView( R.id.tv_harvest10_subscribe_rank_list_item_care).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle b =new Bundle();
                b.putString("sign", mSign);
                b.putString("id", bean.getSiteId()+"");
                b.putString("name", bean.getName());
                // The flag goes through string form and then ConvertUtils.toBoolean. The key
                // "isSubsbried" is used exactly as spelled, so the code that reads it must use the
                // same key.
                b.putBoolean("isSubsbried", ConvertUtils.toBoolean(bean.getIsSubscribe()+""));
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
        // A row tap sends only the site id to the "ModHarvestStyle10UserCenter" page.
        harvest10_subscribe_rank_list_item_container.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle b = new Bundle();
                b.putString("id", bean.getSiteId()+"");
                Go2Util.startDetailActivity(mContext, mSign, "ModHarvestStyle10UserCenter", null, b);
            }
        });

    }

    /**
     * Treats the bean as subscribed when its flag, as text, is neither "0" nor empty. For example,
     * 1 gives the subscribed style and 0 gives the unsubscribed style.
     */
    private void showSubscribeView(RVBaseViewHolder holder,Harvest10SubscribeBean bean) {


        if (!TextUtils.equals("0", bean.getIsSubscribe()+"") && !Util.isEmpty(bean.getIsSubscribe()+"")) {

            //已订阅
            holder.setTextView(R.id.tv_harvest10_subscribe_rank_list_item_care, TextUtils.isEmpty(subscribedCopy)? ResourceUtils.getString(R.string.harvest_subscribe) : subscribedCopy);
            holder.setTexColor(R.id.tv_harvest10_subscribe_rank_list_item_care, ColorUtil.getColor("#A4A4A4"));
            // Subscribed style: a white pill with an 11.5dp radius, a 1dp "#E7E7E7" border and
            // gray text.
            holder.retrieveView(R.id.tv_harvest10_subscribe_rank_list_item_care).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), ColorUtil.getColor("#FFFFFF"), SizeUtils.dp2px(1), ColorUtil.getColor("#E7E7E7")));

        } else {
            //未订阅
            holder.setTextView(R.id.tv_harvest10_subscribe_rank_list_item_care, TextUtils.isEmpty(subscriptionCopy)? ResourceUtils.getString(R.string.harvest_unsubscribe) : subscriptionCopy);
            holder.setTexColor(R.id.tv_harvest10_subscribe_rank_list_item_care, ColorUtil.getColor("#E95506"));
            // Unsubscribed style: a borderless pill filled with the configured color, with the
            // label falling back to a string resource.
            holder.retrieveView(R.id.tv_harvest10_subscribe_rank_list_item_care).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), ColorUtil.getColor(subscribed_button_bg_color)));
        }
    }

}
