/*
 * Shows notice entries (cover image, title and formatted start time) in a list through a
 * BaseAdapter. One LayoutParams object, sized from the screen width in the constructor, is shared
 * by every row's cover icon. getView inflates a row once and keeps its child views in a ViewHolder
 * set as the tag. appendData swaps in a new list and calls notifyDataSetChanged, which makes the
 * list ask getCount and getView again.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.modxingxiuhoststyle1new.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxutil.XXUtil;

import java.util.ArrayList;

/**
 * 主播 -- 通知里面的适配器
 */

public class ModXXAnchorNoticeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<XXNoticesBean> mNoticesBeanList;//获取到的通知数据集合
    /**
     * Shared by all cover icons. The side is 13% of Variable.WIDTH, so a width of 1080 gives 140.
     */
    private final RelativeLayout.LayoutParams iconParams;//通知封面
    /**
     * Reassigned on every getView call, so it holds only the holder of the row bound most
     * recently.
     */
    private ViewHolder holder;
    private Context mContext;

    public ModXXAnchorNoticeAdapter(Context context, ArrayList<XXNoticesBean> noticeDataList) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mNoticesBeanList = noticeDataList;

        int iconWidth = (int) (Variable.WIDTH * 0.13);
        iconParams = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
    }

    /**
     * This replaces the data rather than adding to it. clear() empties the list held until now,
     * which is the same object the caller passed earlier, unless that same list is passed again.
     */
    public void appendData(ArrayList<XXNoticesBean> noticeDataList) {
        if (mNoticesBeanList != noticeDataList) {
            mNoticesBeanList.clear();
        }
        mNoticesBeanList = noticeDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNoticesBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0. Callers that need a notice
        // must read it from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mod_xx_host_notice_item, parent, false);
            holder = new ViewHolder();
            holder.mIv_mynotice_icon = (ImageView) convertView.findViewById(R.id.iv_mynotice_icon);
            holder.mIv_mynotice_name = (TextView) convertView.findViewById(R.id.iv_mynotice_name);
            holder.mIv_mynotice_time = (TextView) convertView.findViewById(R.id.iv_mynotice_time);
            // Every icon receives the same params instance, so all covers share one size.
            holder.mIv_mynotice_icon.setLayoutParams(iconParams);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A non-empty cover URL is loaded with the default anchor image as placeholder. Otherwise
        // the default image is set directly, so a recycled row does not keep an earlier cover.
        if (!Util.isEmpty(mNoticesBeanList.get(position).getCover())) {
            ImageLoaderUtil.loadingImg(mContext,
                    mNoticesBeanList.get(position).getCover(), holder.mIv_mynotice_icon, R.mipmap.xx_host_icon_anchor_375, iconParams.width, iconParams.height);
        } else {
            holder.mIv_mynotice_icon.setImageResource(R.mipmap.xx_host_icon_anchor_375);
        }
        holder.mIv_mynotice_name.setText(mNoticesBeanList.get(position).getTitle());
        // The start time is formatted by XXUtil.fromISOTimeOne. It is then passed as the format
        // argument of the notice-time string resource.
        String noticeTime = XXUtil.fromISOTimeOne(mNoticesBeanList.get(position).getStart_time());
        holder.mIv_mynotice_time.setText(mContext.getString(R.string.core_text_component_mynotice_time, noticeTime));

        return convertView;
    }

    class ViewHolder {
        ImageView mIv_mynotice_icon;
        TextView mIv_mynotice_name;
        TextView mIv_mynotice_time;
    }
}
