/*
 * Binds fan rows in a RecyclerView through BaseSimpleRecycleAdapter. Each row shows an avatar, a
 * nickname, a gender icon, an amount with the currency name, and a relative time. Rows read from
 * the base class's items list, casting each entry to XXUserBean. The avatar size is computed once
 * from the screen width.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.xxlivebase.R;

/**
 * 主播粉丝
 */
public class ModXXFansAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;
    private Context mContext;
    private int width;

    public ModXXFansAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        // The avatar side is 10.7% of Variable.WIDTH, truncated. For example, 1080 gives 115.56,
        // which becomes 115.
        width = (int) (Variable.WIDTH * 0.107);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Returns whatever type the base class assigns, unchanged.
        return super.getAdapterItemViewType(position);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // With a null root, the item layout's own root layout params are not resolved against the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mod_xx_fans_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base class binds first, then the fan data is applied on top.
        super.onBindViewHolder(holder, position, isItem);
        // When items is null or too short for this position, binding stops after the base call and
        // the row keeps its previous content.
        if (items != null && items.size() > position) {
            XXUserBean bean = (XXUserBean) items.get(position);
            // A null or empty avatar is passed as "" together with the default user icon resource,
            // at the computed square size.
            holder.setImageView(R.id.iv_fans_icon, Util.isEmpty(bean.getAvatar()) ? "" : bean.getAvatar(), width, width
                    , R.mipmap.xx_core_icon_user_40);
            
            holder.setTextView(R.id.tv_fans_name, bean.getNick_name());

            // A sex of 1 shows the man icon, 2 shows the woman icon, and any other value hides the
            // icon. Visibility is set in every branch because holders are reused.
            if (bean.getSex() == 1) {
                holder.setVisibiity(R.id.iv_fans_sex, true);
                holder.setImageResource(R.id.iv_fans_sex, R.mipmap.xx_core_icon_home_man);
            } else if (bean.getSex() == 2) {
                holder.setVisibiity(R.id.iv_fans_sex, true);
                holder.setImageResource(R.id.iv_fans_sex, R.mipmap.xx_core_icon_home_woman);
            } else {
                holder.setVisibiity(R.id.iv_fans_sex, false);
            }
            // The text is the value followed by the currency name. For example, 35 shows as "35"
            // plus the name.
            holder.setTextView(R.id.tv_fans_coin, (bean.getValue() == 0 ? bean.getValue() : bean.getValue()) + Variable.MOD_XX_CURRENCY_NAME);
            holder.setTextView(R.id.tv_fans_time, bean.getAgo_time());
        }
    }

}
