/*
 * Binds a subscription list whose rows show an avatar, a name, a brief and a subscribe button. The
 * button labels are configurable through the module configuration, and the unsubscribed fill color
 * is read from the global configuration. A call with payloads only restyles the button, while a
 * full bind also resets the row's appearance and attaches the listeners. A row tap goes to an
 * external link, another app, or a user-center page, depending on the bean. A button tap runs
 * SubscribeActionUtil.goSubscribe; in "my" mode, a successful action removes the row from the
 * list.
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.SpecialGo2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.fusion.ISubscribeCallback;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ShapeUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.List;
import java.util.Map;

public class ModHarvestStyle10SubscribeListAdapter extends BaseSimpleSmartRecyclerAdapter<SubscribeBean, RVBaseViewHolder> {

    private String sign;
    /**
     * When true, a successful subscribe action removes the tapped row, as used for a list of the
     * user's own subscriptions.
     */
    private boolean isMy;
    private String className;
    /**
     * Empty labels fall back to string resources in showSubscribeView.
     */
    private String subscriptionCopy;
    private String subscribedCopy;
    /**
     * Fill color for the unsubscribed button, read from the global config_map with a default of
     * "#ffffff".
     */
    private String subscribed_button_bg_color;
    public ModHarvestStyle10SubscribeListAdapter(Context context, String sign, boolean isMy, String className) {
        super(context);
        this.sign = sign;
        this.isMy = isMy;
        this.className = className;
        Map<String,String> moduleData = ConfigureUtils.getModuleData(sign);
        subscriptionCopy = ConfigureUtils.getMultiValue(moduleData, "attrs/subscriptionCopy", "");
        subscribedCopy = ConfigureUtils.getMultiValue(moduleData, "attrs/subscribedCopy", "");

        subscribed_button_bg_color = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/subscribed_button_bg_color", "#ffffff");

    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest10_subscribe_list_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    /**
     * Header and footer positions are ignored, and empty payloads mean a full bind. Otherwise the
     * header count is subtracted before the item lookup, and only the button state is redrawn.
     */
    public void onBindViewHolder(RVBaseViewHolder holder, int position, List<Object> payloads){
        int mHeaderCount = getStart();
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SubscribeBean subscribeBean = items.get(position - mHeaderCount);
            showSubscribeView(holder, subscribeBean);
        }


    }


    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final SubscribeBean subscribeBean = items.get(position);
        holder.setImageView(R.id.harvest10_subscribe_list_civ, subscribeBean.getIndexpic(), SizeUtils.dp2px(44), SizeUtils.dp2px(44), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.harvest10_subscribe_list_name_tv, subscribeBean.getName());
        holder.setTextView(R.id.harvest10_subscribe_list_brief_tv, subscribeBean.getBrief());
        // The button visibility and the white row background are set on every bind, so a recycled
        // holder cannot keep an older state.
        holder.retrieveView(R.id.harvest10_subscribe_list_subscribe_tv).setVisibility(View.VISIBLE);
        holder.itemView.setBackgroundColor(Color.WHITE);
        showSubscribeView(holder, subscribeBean);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Bundle b = new Bundle();
                //判断是否是外链跳转
                if (ConvertUtils.toBoolean(subscribeBean.getIs_outlink())) {
                    Go2Util.goTo(mContext, "", subscribeBean.getMcrosite_url(), "", null);
                } else if (!Util.isEmpty(subscribeBean.getApp_uuid())) {
                    SpecialGo2Util.appSwitchByUuid(mContext, subscribeBean.getApp_uuid());
                } else {
                    b.putString("id", subscribeBean.getSite_id());
                    b.putString("sort_id", subscribeBean.getSort_id());
                    Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle10UserCenter", null, b);
                }
            }
        });

        holder.retrieveView(R.id.harvest10_subscribe_list_subscribe_tv).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

                Bundle b = new Bundle();
                b.putString("sign", sign);
                b.putString("className", className);
                b.putString("id", subscribeBean.getSite_id());
                b.putString("name", subscribeBean.getName());
                // The Bundle carries "name" as well as the fields sent by the recommend list; the
                // key "isSubsbried" is used exactly as spelled.
                b.putBoolean("isSubsbried", ConvertUtils.toBoolean(subscribeBean.getIs_subscribe()));
                SubscribeActionUtil.goSubscribe(mContext, b, new ISubscribeCallback() {
                    @Override
                    public void subscribeSuccess(boolean subscribe, String des) {
                        if (isMy) {
                            // Removes the row at the captured position and then marks every row
                            // from 0 as changed. The rebind reattaches the listeners, so rows that
                            // shifted up pick up their new positions. Outside "my" mode, a success
                            // leaves the list unchanged.
                            items.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(0,getAdapterItemCount());
                        }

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
        // A flag that is neither "0" nor empty counts as subscribed; for example, "1" gives the
        // gray subscribed style, and "0" or an empty value gives the subscribe style.
        if (!TextUtils.equals("0", bean.getIs_subscribe()) && !Util.isEmpty(bean.getIs_subscribe())) {

            //已订阅
            holder.setTextView(R.id.harvest10_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscribedCopy)? ResourceUtils.getString(R.string.harvest_subscribe) : subscribedCopy);
            holder.setTexColor(R.id.harvest10_subscribe_list_subscribe_tv, ColorUtil.getColor("#A4A4A4"));
            // Subscribed style: gray text on a white pill with an 11.5dp radius and a 1dp
            // "#E7E7E7" border.
            holder.retrieveView(R.id.harvest10_subscribe_list_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), ColorUtil.getColor("#FFFFFF"), SizeUtils.dp2px(1), ColorUtil.getColor("#E7E7E7")));

        } else {
            //未订阅
            holder.setTextView(R.id.harvest10_subscribe_list_subscribe_tv, TextUtils.isEmpty(subscriptionCopy)? ResourceUtils.getString(R.string.harvest_unsubscribe) : subscriptionCopy);
            holder.setTexColor(R.id.harvest10_subscribe_list_subscribe_tv, ColorUtil.getColor("#E95506"));
            // Unsubscribed style: a borderless pill filled with the configured color, with the
            // label from subscriptionCopy or a string resource.
            holder.retrieveView(R.id.harvest10_subscribe_list_subscribe_tv).setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(11.5f), ColorUtil.getColor( subscribed_button_bg_color)));
        }
    }

}
