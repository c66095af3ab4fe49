/*
 * Shows VodBean episodes as cover cards with titles, sized so that two fit across the screen. Each
 * tap opens the bean's outlink through Go2Util, with a target joined from sign and
 * "ModMixMediaStyle21VodPlay", and passes the bean id in a Bundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/**
 * 电视剧 item
 */
public class MixMedia21VodColumnTVAdapter extends BaseSimpleSmartRecyclerAdapter<VodBean, RVBaseViewHolder> {

    private String sign;
    private int picWidth, picHeight;

    public MixMedia21VodColumnTVAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        // Two cards share the screen width less 36 dp, and the height keeps a 0.565 ratio. On a
        // 1080 px screen where 36 dp is 108 px, width is 972 / 2 = 486 and height is (int)(486 ×
        // 0.565) = 274.
        picWidth = (Variable.WIDTH - Util.toDip(36)) / 2;
        picHeight = (int) (picWidth * 0.565);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isLocal) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia21_list_tv_item, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isLocal) {
        super.onBindViewHolder(holder, position, isLocal);
        final VodBean bean = items.get(position);

        // The cover's parent must be a RelativeLayout for this cast. The params are changed in
        // place, before the image load, so the view and the loader use the same size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.retrieveView(R.id.list_item_tv_index).getLayoutParams();
        params.width = picWidth;
        params.height = picHeight;

        // The same picWidth and picHeight are passed so the loader requests the size the view was
        // just given.
        holder.setImageView(R.id.list_item_tv_index, bean.getLogo(), picWidth, picHeight);
        holder.setTextView(R.id.list_item_tv_name, bean.getTitle());

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                // The id travels in the Bundle, while the outlink is passed to Go2Util separately.
                bundle.putString("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModMixMediaStyle21VodPlay", null),
                        bean.getOutlink(), "", bundle);
            }
        });
    }

}
