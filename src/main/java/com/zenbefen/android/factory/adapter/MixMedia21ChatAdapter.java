/*
 * Shows chat messages in a list built on BaseSimpleSmartRecyclerAdapter, which supplies the items
 * list and mContext. Each batch passed to appendData goes in front of the existing messages rather
 * than after them. Every row shows the sender's avatar, name and message, and the message bubble
 * background depends on whether the sender id matches the current user's id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.MixMediaMessageBean;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.ui.views.imageview.CircleImageView;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.ArrayList;

public class MixMedia21ChatAdapter extends BaseSimpleSmartRecyclerAdapter<MixMediaMessageBean, RVBaseViewHolder> {
    private String sign;
    public MixMedia21ChatAdapter(Context context,String sign) {
        super(context);
        this.sign = sign;
    }


    @Override
    public void appendData(ArrayList<? extends MixMediaMessageBean> data) {
        if (data == null) {
            return;
        }
        items.addAll(0, data);
        notifyItemRangeInserted(getStart(), data.size());
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mixmedia21_video_chat_item,null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder( RVBaseViewHolder holder,final int position, boolean isItem) {
        // The base class bind runs first, before this row's content is filled in.
        super.onBindViewHolder(holder, position, isItem);
        final MixMediaMessageBean bean = items.get(position);
        // A message counts as the user's own when its send_uid equals Variable.SETTING_USER_ID,
        // and it gets the owner bubble background; all others get the normal one.
        if(bean.getSend_uid().equals(Variable.SETTING_USER_ID)){
            holder.retrieveView(R.id.chat_left_content).setBackgroundResource(R.drawable.media21_chat_content_ower_bg);
        }else{
            holder.retrieveView(R.id.chat_left_content).setBackgroundResource(R.drawable.media21_chat_content_bg);
        }
        holder.setTextView(R.id.chat_left_content,bean.getMessage());
        holder.setTextView(R.id.chat_left_username,bean.getSend_uname());
        // The avatar is cast to CircleImageView, uses ImageLoaderUtil.default_avatar as the
        // fallback image, and is requested at 30x30 dp.
        ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getSend_uavatar(), (CircleImageView)holder.retrieveView(R.id.chat_left_avatar), ImageLoaderUtil.default_avatar, Util.toDip(30), Util.toDip(30));
    }
}
