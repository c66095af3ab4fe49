/*
 * Shows each CommunityBBSBean item as a card with an avatar, a title, a brief and a join button,
 * sized for two cards per row. onBindViewHolder fills the views and sets two click listeners. The
 * button calls attentionAction, which asks CommunityAttentionUtil to add or remove the forum
 * attention. On success it posts a "forum_attention_action" event carrying the new state. A tap on
 * the card opens the forum detail page for the item's id and title, using the sign passed to the
 * constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.bean.CommunityAttentionEvent;
import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.CommunityAttentionUtil;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

public class CommunityAnchorAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private Map<String, String> api_data;
    private String sign;
    private int itemWidth;
    private int picSize;

    /**
     * api_data is handed unchanged to CommunityAttentionUtil, and sign is used only for the detail
     * navigation.
     */
    public CommunityAnchorAdapter(Context context, String sign, Map<String, String> api_data) {
        super(context);
        this.sign = sign;
        this.api_data = api_data;
        // Two cards share the width Variable.WIDTH minus three 12dp gaps. For example, with WIDTH
        // 1080 and 12dp = 36px, the width is (1080 - 108) / 2 = 486px per card.
        itemWidth = (Variable.WIDTH - SizeUtils.dp2px(12) * 3) / 2;
        picSize = SizeUtils.dp2px(50);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    /**
     * Every item uses the same layout, so viewType and canJoin are ignored; the view is inflated
     * against parent so it gets layout params that the bind step can resize.
     */
    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean canJoin) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community1_anchor_item_layout, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        // The cast assumes every entry in items is a CommunityBBSBean; any other type throws
        // ClassCastException here.
        CommunityBBSBean bean = (CommunityBBSBean) items.get(position);
        CircleImageView anchor_item_avatar = (CircleImageView) holder.retrieveView(R.id.anchor_item_avatar);
        CommunityStyle1Util.loadImage(mContext, bean.getPicUrl(),
                anchor_item_avatar, picSize, picSize, R.drawable.community_module_list_default);

        // The avatar is forced to picSize in both directions only when params exist, matching the
        // size requested from loadImage above.
        if (anchor_item_avatar.getLayoutParams() != null) {
            anchor_item_avatar.getLayoutParams().width = picSize;
            anchor_item_avatar.getLayoutParams().height = picSize;
        }

        holder.setTextView(R.id.anchor_item_name, bean.getTitle());
        holder.setTextView(R.id.anchor_item_brief, bean.getBrief());

        TextView anchor_item_join_action = (TextView) holder.retrieveView(R.id.anchor_item_join_action);
        // isCare is read once per bind and captured by the click listener, so a click acts on the
        // state shown at bind time. This adapter does not change the bean, so the button look
        // changes only when the item is bound again.
        boolean isCare = ConvertUtils.toBoolean(bean.getIs_my_care());
        showAttentionState(isCare, anchor_item_join_action);

        // A new listener replaces the old one on every bind, so a recycled view never acts on the
        // item it showed before.
        anchor_item_join_action.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                attentionAction(isCare, bean.getId());
            }
        });

        ConstraintLayout anchor_item_layout = (ConstraintLayout) holder.retrieveView(R.id.anchor_item_layout);
        // Only the width is set; the height stays as given by the layout.
        if (anchor_item_layout.getLayoutParams() != null) {
            anchor_item_layout.getLayoutParams().width = itemWidth;
        }
        anchor_item_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The detail page receives just the item's id and title under the keys "id" and
                // "title".
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                bundle.putString("title", bean.getTitle());
                CommunityStyle1Util.goCircleForumDetail(mContext, sign, bundle);
            }
        });
    }

    /**
     * Picks one of two text, colour and background sets. Both branches set all three properties,
     * so a recycled button never keeps the look of the other state.
     */
    private void showAttentionState(boolean isCare, TextView anchor_item_join_action) {
        if (isCare) {
            anchor_item_join_action.setText(R.string.community1_anchor_item_joined);
            anchor_item_join_action.setTextColor(ContextCompat.getColor(mContext, R.color.community1_anchor_item_joined));
            anchor_item_join_action.setBackgroundResource(R.drawable.community1_anchor_item_joined);
        } else {
            anchor_item_join_action.setText(R.string.community1_anchor_item_join_in);
            anchor_item_join_action.setTextColor(ContextCompat.getColor(mContext, R.color.community1_anchor_item_join_in));
            anchor_item_join_action.setBackgroundResource(R.drawable.community1_anchor_item_join_in);
        }
    }

    private void attentionAction(boolean isCare, String id) {
        // Nothing is requested for an empty or null id.
        if (TextUtils.isEmpty(id)) return;
        // A followed forum is unfollowed and an unfollowed one is followed. The event's care flag
        // is the opposite of isCare and is posted only from goNext, so listeners see it only after
        // the utility reports success.
        if (isCare) {
            CommunityAttentionUtil.removeForumAttention(mContext, api_data, id,
                    new CommunityAttentionUtil.ICommunityAttentionListener() {
                        @Override
                        public void goNext() {
                            CommunityAttentionEvent event = new CommunityAttentionEvent();
                            event.setId(id);
                            event.setCare(false);
                            EventUtil.getInstance().post(
                                    "community_forum_attention",
                                    "forum_attention_action", event);
                        }
                    });
        } else {
            CommunityAttentionUtil.addForumAttention(mContext, api_data, id,
                    new CommunityAttentionUtil.ICommunityAttentionListener() {
                        @Override
                        public void goNext() {
                            CommunityAttentionEvent event = new CommunityAttentionEvent();
                            event.setId(id);
                            event.setCare(true);
                            EventUtil.getInstance().post(
                                    "community_forum_attention",
                                    "forum_attention_action", event);
                        }
                    });
        }
    }
}
