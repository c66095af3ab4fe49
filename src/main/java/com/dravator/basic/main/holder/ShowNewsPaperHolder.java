/*
 * Binds one newspaper issue to a row, showing its cover image and its name.
 */
package com.dravator.basic.main.holder;

import app.channel.ImageLoader;

import com.dravator.basic.dao.utils.ImageLoadUtils;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.holder.BaseDataHolder;
import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.main.R;

import app.home.ui.NewsPaperAdapter;

public class ShowNewsPaperHolder extends BaseDataHolder<NewsPaperAdapter
        , XYBaseViewHolder, LastPeriodBean> {
    public ShowNewsPaperHolder(NewsPaperAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, LastPeriodBean lastPeriodBean, int index) {
        // The style is applied to the cover view before the image load starts.
        ImageLoader.getInstance().applyStyle(holder.getContext(), holder.getImageView(R.id.iv_read_pic));
        // The same 4:3 default drawable serves as both the placeholder and the error image. The
        // leading 5 is passed to ImageLoadUtils unchanged.
        ImageLoadUtils.loadImage(5, holder.getContext(), holder.getImageView(R.id.iv_read_pic),
                lastPeriodBean.getPeriodImg(), R.drawable.vc_default_image_4_3, R.drawable.vc_default_image_4_3);
        holder.setText(R.id.tv_name, lastPeriodBean.getName());
    }

}
