/*
 * Binds each ChannelBean into a list_item_substation row, setting its name and loading its
 * thumbnail through ImageLoader with a default square placeholder.
 */
package app.home.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.channel.ImageLoader;
import adapter.BaseListAdapter;

public class ChannelListAdapter extends BaseListAdapter<ChannelBean, BaseViewHolder> {


    public ChannelListAdapter() {
        super(R.layout.list_item_substation);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChannelBean channelBean) {
        TextView name = baseViewHolder.getView(R.id.tv_name);
        name.setText(channelBean.getName());
        ImageView image = baseViewHolder.getView(R.id.iv_img);
        // The placeholder is set before load, so it shows until the thumbnail arrives.
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_1_1).load(channelBean.getThumb()).into(image);
    }
}
