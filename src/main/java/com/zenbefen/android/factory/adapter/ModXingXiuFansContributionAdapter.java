/*
 * Shows a ranked list of fan contributions in a RecyclerView through BaseSimpleRecycleAdapter. The
 * first three positions show a medal image, and later ones show their rank as text. The avatar is
 * 48dp for the top three and 40dp after that. The shared width field is set by the rank branch
 * just before the avatar is requested. Each row also shows the nickname, the contribution count
 * and a gender icon.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.xxlivebase.R;

public class ModXingXiuFansContributionAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;
    private Context mContext;
    /**
     * Rewritten on every bind by the rank branch before the avatar uses it, so it carries no
     * lasting state.
     */
    private int width;

    public ModXingXiuFansContributionAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mod_xx_fanscontributionlist_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // When items is null or too short for this position, the row keeps its previous content.
        if (items == null || items.size() <= position) {
            return;
        }
        XXUserBean bean = (XXUserBean) items.get(position);
        // Positions 0, 1 and 2 get the first, second and third medal images. Each branch sets both
        // the medal and the rank-text visibility because holders are recycled.
        if (position == 0) {
            holder.setVisibiity(R.id.iv_fans_top_n, true);
            holder.setVisibiity(R.id.tv_fans_top_n, false);
            holder.setImageResource(R.id.iv_fans_top_n, R.mipmap.xx_core_icon_contribution_first);
            width = Util.dip2px(48);
        } else if (position == 1) {
            holder.setVisibiity(R.id.iv_fans_top_n, true);
            holder.setVisibiity(R.id.tv_fans_top_n, false);
            holder.setImageResource(R.id.iv_fans_top_n, R.mipmap.xx_core_icon_contribution_second);
            width = Util.dip2px(48);
        } else if (position == 2) {
            holder.setVisibiity(R.id.iv_fans_top_n, true);
            holder.setVisibiity(R.id.tv_fans_top_n, false);
            holder.setImageResource(R.id.iv_fans_top_n, R.mipmap.xx_core_icon_contribution_third);
            width = Util.dip2px(48);
        } else if (position > 2) {
            holder.setVisibiity(R.id.iv_fans_top_n, false);
            holder.setVisibiity(R.id.tv_fans_top_n, true);
            holder.setTextView(R.id.tv_fans_top_n, String.valueOf(position + 1));
            width = Util.dip2px(40);
        }
        holder.setTextView(R.id.tv_fans_name, bean.getNick_name());
        // The contribution value is inserted as text into the contribution-count string resource.
        holder.setTextView(R.id.tv_fans_contributioncount, mContext.getString(R.string.core_text_component_contribution_num, String.valueOf(bean.getValue())));
        // A null or empty avatar is passed as "" with the default anchor icon, at the width chosen
        // by the rank branch above.
        holder.setImageView(R.id.iv_fans_icon, Util.isEmpty(bean.getAvatar()) ? "" : bean.getAvatar(), width, width, R.mipmap.xx_icon_anchor_40);
        // A sex of 1 shows the man icon, 2 shows the woman icon, and any other value hides the
        // icon.
        if (bean.getSex() == 1) {
            holder.setVisibiity(R.id.iv_fans_sex, true);
            holder.setImageResource(R.id.iv_fans_sex, R.mipmap.icon_livelist_man);
        } else if (bean.getSex() == 2) {
            holder.setVisibiity(R.id.iv_fans_sex, true);
            holder.setImageResource(R.id.iv_fans_sex, R.mipmap.icon_livelist_woman);
        } else {
            holder.setVisibiity(R.id.iv_fans_sex, false);
        }
        // A new listener replaces the previous one on each bind.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {

            }
        });
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Returns 0 for positions 0 to 2 and 1 for the rest. The RecyclerView keeps holders of
        // different types in separate recycle pools, even though onCreateViewHolder inflates the
        // same layout for both types.
        if (position>=0&&position<3){
            return 0;
        }else {
            return 1;
        }
    }
}
