/*
 * A RecyclerView adapter whose every item view is an XXItemView4 built in code rather than
 * inflated. Each view receives sign and isHost when constructed and a BaseBean through setData
 * when bound. getAdapterItemViewType reports VIEWTYPE_NORMAL for all positions, so every bound
 * position receives data.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.BaseBean;
import com.zenbefen.android.factory.itemview.XXBaseItemView;
import com.zenbefen.android.factory.itemview.XXItemView4;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;

/**
 * 主播库
 */
public class ModXingXiuAnchorRecordAdapter extends BaseSimpleRecycleAdapter {
    public String sign;
    public boolean isHost;
    /**
     * The single view type this adapter reports for every position.
     */
    public final int VIEWTYPE_NORMAL = 112;

    public ModXingXiuAnchorRecordAdapter(Context mContext,String sign,boolean isHost) {
        super(mContext);
        this.sign = sign;
        this.isHost=isHost;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // Each call creates a new item view in code. AnchorViewHolder then runs its setup.
        XXItemView4 view = new XXItemView4(mContext, sign, isHost);
        return new AnchorViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        // Wraps a supplied view in a holder that binds nothing.
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // This check always passes, because every position reports VIEWTYPE_NORMAL. The bean at
        // the same position in items is handed to the item view.
        if (getAdapterItemViewType(position) == VIEWTYPE_NORMAL) {
            ((XXBaseItemView) holder.itemView).setData(position, (BaseBean) items.get(position));
        }
    }

    @Override
    public int getAdapterItemCount() {
        // The item count is exactly the size of items.
        return items.size();
    }

    class AnchorViewHolder extends RecyclerView.ViewHolder {
        XXBaseItemView itemView;

        public AnchorViewHolder(View inflate) {
            super(inflate);
            // The view must be an XXBaseItemView. initView runs before setListener, once per
            // holder.
            itemView = (XXBaseItemView) inflate;
            itemView.initView();
            itemView.setListener();
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return VIEWTYPE_NORMAL;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
