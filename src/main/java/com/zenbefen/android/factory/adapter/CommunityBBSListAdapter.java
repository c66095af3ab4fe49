/*
 * Binds forum beans from the inherited items list into recycled rows, each showing the forum's
 * picture, title and brief. The sign given at construction goes with every tap to
 * CommunityStyle1Util.goCircleForumDetail, along with a Bundle holding the row's id and title.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/** The rows of a forum list: the forum's picture, title and brief; a tap opens the forum. */
public class CommunityBBSListAdapter extends DataListAdapter {
    private final Context mContext;
    private final String sign;
    /**
     * The picture's width and height in px, converted from 50 dp once per adapter and passed to
     * the image loader for every row.
     */
    private final int picSize = SizeUtils.dp2px(50);

    public CommunityBBSListAdapter(Context context, String sign, Map<String, String> module_data, boolean fromModule) {
        this.mContext = context;
        this.sign = sign;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.community1_anchor_item_layout, parent, false);
            // Hidden only when the row is first inflated. Recycled rows keep it hidden, since
            // nothing here shows it again.
            convertView.findViewById(R.id.anchor_item_join_action).setVisibility(View.GONE);
        }
        // The cast expects appendData to have been given CommunityBBSBean objects; any other type
        // throws ClassCastException here.
        final CommunityBBSBean bean = (CommunityBBSBean) items.get(position);
        CommunityStyle1Util.loadImage(mContext, bean.getPicUrl(), (ImageView) convertView.findViewById(R.id.anchor_item_avatar),
                picSize, picSize, R.drawable.community_module_list_default);
        ((TextView) convertView.findViewById(R.id.anchor_item_name)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.anchor_item_brief)).setText(bean.getBrief());
        // A new listener is set on each bind and replaces the one from the row's earlier position,
        // so a recycled row always opens the forum it now shows.
        convertView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", bean.getId());
            bundle.putString("title", bean.getTitle());
            CommunityStyle1Util.goCircleForumDetail(mContext, sign, bundle);
        });
        return convertView;
    }
}
