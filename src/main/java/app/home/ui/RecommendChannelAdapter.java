/*
 * Binds each ChannelBean into a list_item_recommend_substation cell. The thumbnail loads into
 * ivItemIcon with a default square placeholder, and the name goes into tvItemTitle.
 */
package app.home.ui;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.channel.ImageLoader;
import adapter.BaseListAdapter;

public class RecommendChannelAdapter extends BaseListAdapter<ChannelBean, BaseViewHolder> {

    public RecommendChannelAdapter() {
        super(R.layout.list_item_recommend_substation);
    }

    @Override
    public void convert(BaseViewHolder holder, ChannelBean channelBean) {
        ImageView image = holder.getView(R.id.ivItemIcon);
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_1_1).load(channelBean.getThumb()).into(image);
        holder.setText(R.id.tvItemTitle, channelBean.getName());
    }
}
