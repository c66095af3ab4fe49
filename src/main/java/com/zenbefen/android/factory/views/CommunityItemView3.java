/*
 * Shows one community event item: a label, title, picture, time and join count, filling the
 * parent's width. Calls must come in this order: setImageSize, then initView (which finds the
 * views and sizes the picture), then setData and setListener. getLabel is the one hook a subclass
 * overrides to change the label text.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.CommunityUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * A community list's event item: its label, title, picture (16:9 across the list), date and how
 * many joined; a tap opens the event's detail.
 */
public class CommunityItemView3 extends LinearLayout {
    protected Map<String, String> module_data;
    /**
     * Both stay 0 until setImageSize runs, and initView applies them as they are.
     */
    protected int imageWidth, imageHeight;

    public CommunityItemView3(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.community_item_view3, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
    }

    public void setImageSize() {
        // Example: with WIDTH 1080 and density 3, 24dp is 72 pixels, so the width is 1008 and the
        // height is 1008*9/16 = 567, using integer division.
        imageWidth = Variable.WIDTH - SizeUtils.dp2px(24);
        imageHeight = imageWidth * 9 / 16;
    }

    /** The label of the item's kind. */
    protected int getLabel() {
        return R.string.community_item_event;
    }

    public void initView(CommunityItemViewHolder holder, View view, boolean fromList) {
        holder.title = view.findViewById(R.id.community_item_title);
        holder.indexPic = view.findViewById(R.id.community_item_indexpic);
        holder.label = view.findViewById(R.id.community_item_label);
        holder.time = view.findViewById(R.id.community_item_time);
        holder.joinNum = view.findViewById(R.id.community_item_join_num);
        // Writes into the LayoutParams the inflated layout already gave the picture.
        holder.indexPic.getLayoutParams().width = imageWidth;
        holder.indexPic.getLayoutParams().height = imageHeight;
    }

    public void setData(CommunityItemViewHolder holder, CommunityDataBean bean) {
        holder.label.setText(getLabel());
        Util.setText(holder.title, bean.getTitle());
        Util.setText(holder.time, CommunityStyle1Util.getFormatTime(bean.getCreate_time()));
        // A null join count is shown as "0" in the formatted string.
        Util.setText(holder.joinNum, getContext().getString(R.string.community_item_join_num, bean.getJoin_num() == null ? "0" : bean.getJoin_num()));
        // Only the first image is used. A null or empty list hides the picture and loads nothing.
        boolean hasPic = bean.getImages() != null && !bean.getImages().isEmpty();
        holder.indexPic.setVisibility(hasPic ? VISIBLE : GONE);
        if (hasPic) CommunityStyle1Util.loadImage(getContext(), bean.getImages().get(0), holder.indexPic, imageWidth, imageHeight, 0);
    }

    public void setListener(CommunityItemViewHolder holder, final CommunityDataBean bean, boolean fromList) {
        // The listener is set on this item view itself, not on a view from the holder.
        setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // With null module_data, the sign becomes an empty string while null is still
                // passed on as the map. fromList is sent as "1" or "0".
                CommunityUtil.go2Detail1(getContext(), bean.getId(), module_data == null ? "" : module_data.get("sign"),
                        module_data, bean.getIs_activity(), bean.getSource(), fromList ? "1" : "0");
            }
        });
    }
}
